/*
 * Follows the path to the privacy page under Robolectric: the login item in the results screen's
 * menu, the intro screen, its sign-up button and the link in the sign-up note. Each screen is
 * built from the intent the previous one started, since Robolectric records started activities and
 * does not run them. It ends by checking the URL loaded into the page's WebView and that the page
 * has no options menu items.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cz.evravan.android.Runs;
import cz.ulikeit.reality.R;

/** Job 36: the privacy page, linked from the sign-up note. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a fresh server state before any screen is built.
        Runs.server();
    }

    @Test
    public void theSignUpNoteOpensThePrivacyPageInItsWebView() {
        SearchResultsActivity results = Runs.results();
        Menu menu = shadowOf(results).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Titles are CharSequences, so the login item is found by comparing its text with
            // contentEquals.
            if (results.getString(R.string.menu_item_login).contentEquals(menu.getItem(i).getTitle())) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
            }
        }
        IntroLoginActivity intro = Robolectric.buildActivity(IntroLoginActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.button_sign_up).performClick();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        TextView note = signUp.findViewById(R.id.text_note);
        // Collects every clickable span across the whole note; exactly one link is expected.
        ClickableSpan[] links = ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Calling the span's onClick with the note does what tapping the link would, starting the
        // next activity.
        links[0].onClick(note);

        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, shadowOf(signUp).getNextStartedActivity()).setup().get();
        assertEquals("https://api.listings.example/info/mobilni/zpracovani-osobnich-udaju/", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The privacy page adds no items to the options menu.
        assertEquals(0, shadowOf(page).getOptionsMenu().size());
    }
}
