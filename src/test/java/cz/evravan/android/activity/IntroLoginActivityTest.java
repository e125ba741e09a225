/*
 * Tests the login intro that the drawer's first row opens, with its Facebook and Google buttons.
 * Those buttons start sign-in screens for a result. signIn taps a button, skips started intents
 * until it finds one whose action has the app's stub prefix, and answers that one with the given
 * result code and data, so each test picks the sign-in outcome itself. next polls for the next
 * started intent that names a component, and the other login tests use it to follow screens. The
 * tests check the session, toasts and dialogs on success, cancel and failure, and that the intro
 * closes.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cz.evravan.android.Runs;
import cz.evravan.android.managers.SessionManager;
import cz.ulikeit.reality.R;

/** Job 25: the login intro with the Facebook and Google sign-in screens. */
@RunWith(RobolectricTestRunner.class)
public class IntroLoginActivityTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    /** The next screen of the app that is started (the system's permission request and the sign-in screens left aside). */
    static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        // Started intents without a component, such as the system's permission request, are taken
        // off the queue and skipped. The one-element array lets the lambda keep the last intent it
        // read.
        Runs.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** From the launcher to the results, then the drawer's login row. */
    static IntroLoginActivity intro() {
        SearchResultsActivity results = Runs.results();
        NavigationDrawerTest.tapRow(results, 0);
        // The results are paused before the intro is built, the order in which Android moves one
        // screen behind another.
        pause(results);
        return Robolectric.buildActivity(IntroLoginActivity.class, next(results)).setup().get();
    }

    /** An activity goes to the background as the next one comes up. */
    static void pause(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
    }

    /** Taps the button and answers the sign-in screen that it starts. */
    static void signIn(IntroLoginActivity intro, View button, int resultCode, Intent result) {
        button.performClick();
        Intent started;
        do {
            started = shadowOf(intro).getNextStartedActivityForResult().intent;
        } while (!String.valueOf(started.getAction()).startsWith("cz.ulikeit.reality.stub."));
        // receiveResult delivers the chosen answer to the intro as if the sign-in screen had
        // finished with it.
        shadowOf(intro).receiveResult(started, resultCode, result);
        Runs.waitFor(() -> true);
    }

    /** Signs in through Facebook and returns the results screen that the app goes back to. */
    static SearchResultsActivity facebook(String email) {
        IntroLoginActivity intro = intro();
        signIn(intro, intro.loginButton, Activity.RESULT_OK, new Intent().putExtra("email", email));
        Intent back = next(intro);
        assertEquals(SearchResultsActivity.class.getName(), back.getComponent().getClassName());
        return Robolectric.buildActivity(SearchResultsActivity.class, back).setup().get();
    }

    @Test
    public void facebookSignInMakesASessionAndReturnsToTheResultsLoggedIn() {
        SearchResultsActivity results = facebook("petr.svoboda@example.cz");
        SessionManager session = Runs.get(SessionManager.class);
        assertTrue(session.isLogged());
        assertEquals("petr.svoboda@example.cz", session.getProfile().getEmail());
        assertEquals("Přihlášení proběhlo úspěšně.", ShadowToast.getTextOfLatestToast());
        // Once signed in, the drawer's first row shows the account's e-mail in place of the login
        // entry.
        assertEquals("petr.svoboda@example.cz", NavigationDrawerTest.rows(results.drawerList).get(0));
    }

    @Test
    public void googleSignInOfTheSeedAccountStoresItsProfile() {
        IntroLoginActivity intro = intro();
        signIn(intro, intro.gplusLoginButton.getChildAt(0), Activity.RESULT_OK, new Intent().putExtra("email", Runs.SEED_EMAIL));
        assertEquals(SearchResultsActivity.class.getName(), next(intro).getComponent().getClassName());
        SessionManager session = Runs.get(SessionManager.class);
        assertTrue(session.isLogged());
        // The stored profile comes from the server's seed account, so its full name is checked,
        // not the address that was sent in.
        assertEquals("Ing. Jana Nováková", session.getProfile().getFullName());
    }

    @Test
    public void cancelledOrFailedSignInsShowTheirErrorsAndLeaveTheUserLoggedOut() {
        IntroLoginActivity intro = intro();
        // without Play services (as here) the intro shows their own dialog
        AlertDialog play = ShadowAlertDialog.getLatestAlertDialog();
        signIn(intro, intro.loginButton, Activity.RESULT_CANCELED, null);
        assertEquals(intro.getString(R.string.facebook_login_canceled), ShadowToast.getTextOfLatestToast());
        signIn(intro, intro.loginButton, Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "no network"));
        assertEquals(intro.getString(R.string.facebook_login_failed), ShadowToast.getTextOfLatestToast());

        // Google: cancelled, then failed; the code shows no message and hides its progress
        signIn(intro, intro.gplusLoginButton.getChildAt(0), Activity.RESULT_CANCELED, null);
        // A result of OK with a status extra is this test's failed Google case. Only the hidden
        // progress container shows that it was handled.
        signIn(intro, intro.gplusLoginButton.getChildAt(0), Activity.RESULT_OK, new Intent().putExtra("status", 12500));
        Runs.waitFor(() -> intro.containerLoginStatus.getVisibility() == View.GONE);
        // The latest dialog is still the one captured at the start, so neither Google case opened
        // a dialog.
        assertSame(play, ShadowAlertDialog.getLatestAlertDialog());

        // the server refuses a Facebook token that names no e-mail
        signIn(intro, intro.loginButton, Activity.RESULT_OK, new Intent().putExtra("email", "petr"));
        AlertDialog dialog = LoginActivityTest.awaitDialog(play);
        assertEquals(intro.getString(R.string.error_during_login), shadowOf(dialog).getTitle());
        assertEquals("Přihlášení přes Facebook se nezdařilo: neplatný token.", shadowOf(dialog).getMessage());
        assertFalse(Runs.get(SessionManager.class).isLogged());
    }

    @Test
    public void alreadyLoggedInGoesStraightToTheResults() {
        Runs.login(RuntimeEnvironment.getApplication());
        IntroLoginActivity intro = Robolectric.buildActivity(IntroLoginActivity.class).setup().get();
        assertEquals(SearchResultsActivity.class.getName(), next(intro).getComponent().getClassName());
        // With a session already stored, the intro goes straight to the results and finishes
        // itself.
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aSocialSignInClosesTheIntro() {
        IntroLoginActivity intro = intro();
        signIn(intro, intro.loginButton, Activity.RESULT_OK, new Intent().putExtra("email", "petr.svoboda@example.cz"));
        next(intro);
        // next is called only to wait until the intro has started the results. After that the
        // intro must be finishing.
        assertTrue(intro.isFinishing());
    }
}
