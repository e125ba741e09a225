/*
 * Drives the saved-searches screen under Robolectric against the server started by Runs.server().
 * setUp logs in, opens the results screen from the launcher intent and waits for the session's
 * notification counts. It then goes through the drawer to the searches screen and waits for its
 * fragment to load. Tests read rows from the fragment's adapter and click rows, popup menus and
 * dialog buttons, then check the result in the UI and on the server, which onServer queries
 * directly. The static MyOffersActivityTest.controller is shared state: setUp points it at the
 * results controller before the drawer call, and tests later pause, recreate or destroy the
 * searches screen through it.
 */
package cz.evravan.android.activity;

import static cz.evravan.android.Runs.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cz.evravan.android.Runs;
import cz.evravan.android.fragments.MySearchesFragment;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.client.entities.MySearches;
import cz.evravan.client.entities.SearchCommon;
import cz.evravan.client.search.SearchProperties;
import cz.evravan.client.search.enumerations.OfferType;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;
import listings.ListingsServer;

@RunWith(RobolectricTestRunner.class)
public class MySearchesActivityTest {

    /**
     * Controller of the results screen; kept so tests can resume it after a search row is tapped,
     * because the started intent is only recorded, not run.
     */
    ActivityController<SearchResultsActivity> results;
    MySearchesActivity searches;
    MySearchesFragment fragment;

    @Before
    public void setUp() throws Exception {
        Runs.server();
        Runs.login(RuntimeEnvironment.getApplication());
        // Runs.launch turns the launcher intent into the intent for the next screen, which then
        // builds the results activity.
        Intent next = Runs.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        results = Robolectric.buildActivity(SearchResultsActivity.class, next).setup();
        // The saved-search count must be above zero before the searches screen opens;
        // withNewsWaitingTheDialogOffersThem expects a dialog already showing without doing
        // anything itself.
        Runs.waitFor(() -> Runs.get(SessionManager.class).getNotificationCounts().getSearchesCount() > 0);
        // Must be set before the drawer call; tests later pause, recreate and destroy the searches
        // screen through this same shared field, and cast what it recreates to MySearchesActivity.
        MyOffersActivityTest.controller = results;
        searches = (MySearchesActivity) MyOffersActivityTest.drawer(results.get(), 4);
        // The searches screen holds a single fragment; aRecreatedScreenShowsOneListAndLoadsIt
        // checks that this stays true after recreation.
        fragment = (MySearchesFragment) searches.getSupportFragmentManager().getFragments().get(0);
        // Every test reads the adapter, so the first load from the server has to finish here.
        Runs.waitFor(() -> fragment.searchesLoaded);
    }

    /** Runs the main looper with its clock going on (for animations) until the condition holds. */
    static void waitAnimated(BooleanSupplier condition) {
        // At most 400 rounds of 50 ms on the looper clock, so the condition gets 20 s of simulated
        // time and about 8 s of real sleep before the assertion fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep lets answers that arrive off the main thread land between looper
                // steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails with the condition's final value when the bound runs out without it holding.
        assertEquals(true, condition.getAsBoolean());
    }

    static MySearches onServer() {
        Runs.Answer<MySearches> answer = new Runs.Answer<>();
        // Asks the server itself, not the fragment's adapter, so tests can confirm what was really
        // stored or deleted.
        Runs.get(UserService.class).mySearches(answer);
        return answer.await().result;
    }

    View row(int position) {
        // A null convertView makes the adapter build a fresh row from its current data, so the row
        // can be read even when it is not laid out in the list.
        return fragment.mListView.getAdapter().getView(position, null, fragment.mListView);
    }

    /** Opens the row's popup menu and picks its item ("show" 1, "delete" 2). */
    void popup(int position, int item) {
        // Uses the laid-out child, so the row must already be on screen; row() would not work
        // here, because the click has to reach the list's own view.
        fragment.mListView.getChildAt(position).findViewById(R.id.options).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(item, 0);
        // Lets the menu action's posted work run, such as showing the confirm dialog, before the
        // test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsSavedSearchesWithCountsAndDescriptions() {
        // The server starts with two saved searches: a sale of flats first, then a rental of
        // flats.
        assertEquals(2, fragment.mListView.getAdapter().getCount());
        View first = row(0);
        assertEquals("Prodej: Byty", text(first, R.id.kind));
        assertEquals("Praha", text(first, R.id.locality));
        assertEquals("do 8 000 000 Kč", text(first, R.id.price));
        // The row's count is the search's number of listings, here written "2 nabídky".
        assertEquals("2 nabídky", text(first, R.id.count));
        assertEquals("Pronájem: Byty", text(row(1), R.id.kind));
    }

    @Test
    public void tappingASearchOpensItsResults() {
        ListView list = fragment.mListView;
        // The item id comes from the adapter, so the click reaches the list's listener with the
        // same values a real tap would.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        Intent next = shadowOf(searches).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the flag shows it is set whatever other flags are present; the flag makes
        // the existing results screen come to the front.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MyOffersActivityTest.controller.pause();
        // Robolectric does not bring the results activity back on its own, so the test pauses the
        // searches screen and resumes the existing results controller by hand.
        results.resume();
        TextView description = results.get().findViewById(R.id.tv_search_description);
        // startsWith because the description can go on after kind, place and price.
        Runs.waitFor(() -> description.getText().toString().startsWith("Prodej: Byty, Praha, do 8 000 000 Kč"));
        int count = fragment.mAdapter.getItem(0).advertisements;
        // The results list must hold as many listings as the saved search's count shows, here 2.
        Runs.waitFor(() -> results.get().mAdvertisementsHolder.size() == count);
    }

    @Test
    public void aSearchWithFullTextOpensWithIt() {
        SearchProperties saved = new SearchProperties();
        saved.setOfferType(OfferType.Sale);
        // The text mixes a percent sign, a plus and a Czech letter to check that it comes through
        // the round trip unchanged.
        saved.setFulltext("sleva 10% 3+1 garáž");
        Runs.Answer<SearchCommon> answer = new Runs.Answer<>();
        Runs.get(UserService.class).saveSearch(saved, answer);
        // Saving straight on the server leaves the fragment unaware, so it must be told to reload.
        answer.await();
        fragment.invalidateSearches();
        // The new search is expected as the third row, index 2, after the two searches the server
        // starts with.
        Runs.waitFor(() -> fragment.searchesLoaded && fragment.mAdapter.getCount() == 3);
        fragment.mListView.performItemClick(fragment.mListView.getChildAt(2), 2, fragment.mAdapter.getItemId(2));
        assertEquals(SearchResultsActivity.class.getName(), shadowOf(searches).getNextStartedActivity().getComponent().getClassName());
        MyOffersActivityTest.controller.pause();
        results.resume();
        TextView description = results.get().findViewById(R.id.tv_search_description);
        // The fulltext ends the description inside Czech quotation marks „…“.
        Runs.waitFor(() -> description.getText().toString().endsWith("„sleva 10% 3+1 garáž“"));
    }

    @Test
    public void deletingASearchAsksThenDeletesItOnTheServerAndAnimatesItOut() {
        // Item 2 is "delete" on the second row, the rental search.
        popup(1, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row leaves through an animation, so the count only drops once the animation has run
        // on the looper clock.
        waitAnimated(() -> fragment.mAdapter.getCount() == 1);
        assertEquals("Hledání bylo smazáno.", ShadowToast.getTextOfLatestToast());
        // One search left on the server shows the deletion reached it, not just the list.
        assertEquals(1, onServer().searchList.size());
        // The sale search now sits at position 0.
        assertEquals("Prodej: Byty", text(row(0), R.id.kind));
    }

    @Test
    public void aSearchGoneFromTheServerShowsItsErrorAndStaysListed() {
        // Deleting the rental search on the server first makes the app's later delete find
        // nothing.
        int id = fragment.mAdapter.getItem(1).id;
        Runs.Answer<SearchCommon> gone = new Runs.Answer<>();
        Runs.get(UserService.class).deleteSearch(id, gone);
        gone.await();
        popup(1, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The not-found toast comes from the server's answer, which arrives asynchronously, so the
        // test waits for it.
        Runs.waitFor(() -> "Hledání nebylo nalezeno.".equals(ShadowToast.getTextOfLatestToast()));
        // On that error both rows stay listed.
        assertEquals(2, fragment.mAdapter.getCount());
    }

    @Test
    public void withNewsWaitingTheDialogOffersThem() {
        // The dialog was opened during setUp because the session's search count is above zero.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(searches.getString(R.string.my_notification_text), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyNotificationsActivity.class.getName(), shadowOf(searches).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedScreenShowsOneListAndLoadsIt() {
        // Recreation goes through the shared controller, which by now drives the searches screen.
        MySearchesActivity again = (MySearchesActivity) MyOffersActivityTest.controller.recreate().get();
        // A restored fragment plus a newly added one would make two here.
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
        // The restored fragment must load its searches again.
        Runs.waitFor(() -> ((MySearchesFragment) again.getSupportFragmentManager().getFragments().get(0)).searchesLoaded);
    }

    @Test
    public void aDeleteAnsweredAfterTheScreenClosedIsDropped() {
        // Opens the delete confirmation on the rental search row.
        popup(1, 2);
        // The server answers only after the screen is gone.
        synchronized (ListingsServer.class) {
            // While the lock on ListingsServer is held, the click is confirmed and the screen is
            // paused, stopped and destroyed before the delete answer can arrive.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MyOffersActivityTest.controller.pause().stop().destroy();
        }
        // Leaving the block lets the server go on; the delete still happens on the server.
        assertEquals(1, onServer().searchList.size());
        // The answer reaches the fragment after its activity is gone; the test passes if handling
        // it throws nothing and the adapter ends with one row.
        waitAnimated(() -> fragment.mAdapter.getCount() == 1);
    }
}
