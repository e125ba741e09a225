/*
 * Drives the About screen end to end under Robolectric. The results screen's drawer opens it, and
 * then each of its rows is tapped in turn to check the intent it starts. Robolectric only records
 * a start and launches nothing, so every started screen is rebuilt from the intent that the
 * previous activity's shadow recorded. The checks cover the version label, the help page loaded
 * into a web view, a feedback e-mail wrapped in another intent, the store rating link and a
 * privacy document opened for viewing.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.drawer.AboutItem;
import cz.evravan.android.Runs;
import cz.ulikeit.reality.R;

/** Job 35: About, opened from the drawer of the results screen. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void aboutShowsTheVersionAndOpensHelpFeedbackRatingAndPrivacy() {
        SearchResultsActivity results = Runs.results();
        // The row position is found by looking up the AboutItem entry in the drawer's item array,
        // so the tap still hits About if rows are reordered. indexOf would give -1 if the item
        // were missing.
        int about = Arrays.asList(results.drawerNavigation.getItems()).indexOf(results.drawerNavigation.findItem(AboutItem.class));
        results.drawerList.performItemClick(null, about, about);
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        assertEquals("Verze 1.0 (1)", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());

        screen.findViewById(R.id.nextInfo).performClick();
        NextInfoActivity help = Robolectric.buildActivity(NextInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("https://www.listings.example/info/mobilni/android/napoveda/", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());

        screen.findViewById(R.id.about_feedback_container).performClick();
        // The feedback row starts an intent that carries the e-mail intent in its EXTRA_INTENT
        // extra, as a chooser does, so the mail fields are read from that inner intent.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"android@listings.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only containment of the app name and version is checked, so any other text in the body
        // does not affect the test.
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("listings.example v1.0 (1)"));

        screen.findViewById(R.id.about_rate_container).performClick();
        assertEquals("market://details?id=cz.ulikeit.reality", shadowOf(screen).getNextStartedActivity().getDataString());

        screen.findViewById(R.id.linearLayoutTermsOfUse).performClick();
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://www.listings.example/soubory/ochrana-soukromi.pdf", pdf.getDataString());
    }
}
