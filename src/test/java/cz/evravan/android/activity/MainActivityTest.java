/*
 * Tests the splash screen and links that come from outside the app. The splash must count launches
 * in the common preferences, keep the first launch time and start the results after about two
 * seconds with the reorder-to-front flag. open checks that Android resolves a view link to the
 * splash, lets Runs.launch pass it on and builds the results from the returned intent, which must
 * carry the same data. The link tests cover an offer link, listing links run as searches, a link
 * arriving while the results already run, an empty result, an unknown page and a view intent with
 * no data.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cz.evravan.android.Runs;
import cz.ulikeit.reality.R;

/** The splash (job 1) and links opened in the app (job 38). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The intent that a launcher icon sends to start the app.
     */
    static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    /**
     * The launch counter and the first-launch time are kept in this preferences file. Mode 0 is
     * Context.MODE_PRIVATE.
     */
    final SharedPreferences common = RuntimeEnvironment.getApplication().getSharedPreferences("common", 0);

    @Before
    public void setUp() {
        Runs.server();
    }

    /** A link tapped elsewhere: Android finds the app's screen for it, and the splash hands the link on to the results. */
    static SearchResultsActivity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager checks the app's declared intent filters, not only
        // how the splash treats the link.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Intent next = Runs.launch(view);
        assertEquals(view.getData(), next.getData());
        return Robolectric.buildActivity(SearchResultsActivity.class, next).setup().get();
    }

    @Test
    public void splashCountsTheLaunchAndOpensTheResultsAfterTwoSeconds() {
        Activity splash = Robolectric.buildActivity(MainActivity.class, LAUNCHER).setup().get();
        // After 1900 ms nothing has started, and 200 ms more pass the start. This pins the delay
        // between 1.9 and 2.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared whole, so no other flag may be set along with reorder-to-front.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags());
        assertEquals(1, common.getLong("app_rater_launch_count", 0));
        long first = common.getLong("app_rater_date_first_launch", 0);
        assertTrue(first > 0);

        Runs.launch(LAUNCHER);
        assertEquals(2, common.getLong("app_rater_launch_count", 0));
        // A second launch raises the count to 2 but keeps the first-launch time unchanged.
        assertEquals(first, common.getLong("app_rater_date_first_launch", 0));
    }

    @Test
    public void offerLinkOpensThatOffer() {
        SearchResultsActivity results = open("https://www.listings.example/brn-b10017/");
        Intent detail = Runs.started(results, EstateDetailActivity.class.getName());
        assertEquals("brn-b10017", detail.getStringExtra("advertisement_id"));
    }

    @Test
    public void listingLinkRunsAsASearch() {
        SearchResultsActivity results = open("https://www.listings.example/pronajem/byty/Praha/");
        Runs.waitFor(() -> results.loadedEvent != null);
        assertEquals("3 nabídky", Runs.text(results.resultTitleContainer, R.id.tv_search_items));
        assertEquals("Pronájem: Byty, Praha", Runs.text(results.resultTitleContainer, R.id.tv_search_description));
        assertNull(Runs.started(results, EstateDetailActivity.class.getName()));
    }

    @Test
    public void linkOpenedWhileTheResultsRunReplacesTheirList() {
        ActivityController<SearchResultsActivity> results = SearchResultsActivityTest.start();
        Intent next = Runs.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.listings.example/pronajem/byty/Plze%C5%88/")));
        // pause, newIntent, resume is the order in which Android hands a new intent to a running
        // screen. The results must then run the new search.
        results.pause().newIntent(next).resume();
        Runs.waitFor(() -> results.get().runningSearch == null);
        assertEquals("1 nabídka", Runs.text(results.get().resultTitleContainer, R.id.tv_search_items));
        // Exactly one offer is left, so the earlier list was replaced, not added to.
        assertEquals(1, results.get().mAdvertisementsHolder.size());
        assertEquals("plz-b10024", results.get().mAdvertisementsHolder.get(0).id);
    }

    @Test
    public void linkWithoutOffersShowsTheServersNoteAndTheEmptyList() {
        SearchResultsActivity results = open("https://www.listings.example/pronajem/pozemky/");
        Runs.waitFor(() -> results.loadedEvent != null && results.listFragment.mContainerNoResults.getVisibility() == View.VISIBLE);
        assertEquals("0 nabídek", Runs.text(results.resultTitleContainer, R.id.tv_search_items));
        assertEquals("Hledání neodpovídá žádná nabídka.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkToAnUnknownPageShowsTheServersError() {
        SearchResultsActivity results = open("https://www.listings.example/kontakty/");
        Runs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Stránka nenalezena", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The title bar with the count stays invisible because no results arrived.
        assertEquals(View.INVISIBLE, results.resultTitleContainer.getVisibility());
    }

    @Test
    public void viewWithoutALinkClosesTheResults() {
        Intent next = Runs.launch(new Intent(Intent.ACTION_VIEW));
        // A view intent with no link gives the results nothing to show, so they finish at once.
        assertTrue(Robolectric.buildActivity(SearchResultsActivity.class, next).setup().get().isFinishing());
    }
}
