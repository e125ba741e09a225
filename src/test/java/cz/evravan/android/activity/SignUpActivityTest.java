/*
 * Tests e-mail sign-up by opening it from the intro screen and reusing the intro and login tests'
 * helpers to submit the form and wait for dialogs. A successful sign-up logs the session in and
 * moves on to the results screen. A too-short password is caught on the device or by the server,
 * and an e-mail that is already taken is refused by the server.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cz.evravan.android.Runs;
import cz.evravan.android.managers.SessionManager;
import cz.ulikeit.reality.R;

/** Job 27: sign-up with an e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    /** The intro's sign-up button. */
    static SignUpActivity signUp() {
        IntroLoginActivity intro = IntroLoginActivityTest.intro();
        intro.findViewById(R.id.button_sign_up).performClick();
        // SignUpActivity is built from the intent that the intro's sign-up button started.
        return Robolectric.buildActivity(SignUpActivity.class, IntroLoginActivityTest.next(intro)).setup().get();
    }

    @Test
    public void newEmailCreatesTheAccountAndLogsIn() {
        SignUpActivity signUp = signUp();
        LoginActivityTest.submit(signUp, "eva.mala@example.cz", "tajneheslo");
        assertEquals(SearchResultsActivity.class.getName(), IntroLoginActivityTest.next(signUp).getComponent().getClassName());
        SessionManager session = Runs.get(SessionManager.class);
        assertTrue(session.isLogged());
        assertEquals("eva.mala@example.cz", session.getProfile().getEmail());
        assertEquals("Registrace proběhla úspěšně. Vítejte!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenEmailAndShortPasswordsAreRefused() {
        SignUpActivity signUp = signUp();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        LoginActivityTest.submit(signUp, "eva.mala@example.cz", "abc");
        // "abc" (3 characters) fails the check on the device: the password field shows an error
        // and no dialog appears, since the latest dialog is unchanged.
        assertEquals(signUp.getString(R.string.error_invalid_password), signUp.mPassword.getError().toString());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // "abcde" (5 characters) passes the device check but not the server's limit of 6, so the
        // two limits differ, and the refusal arrives as a dialog.
        LoginActivityTest.submit(signUp, "eva.mala@example.cz", "abcde");
        AlertDialog dialog = LoginActivityTest.awaitDialog(before);
        assertEquals(signUp.getString(R.string.error_during_sign_up), shadowOf(dialog).getTitle());
        assertEquals("Heslo musí mít alespoň 6 znaků.", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog is closed before the next submit, so the following awaitDialog(dialog) waits
        // for a new one.
        Runs.waitFor(() -> !dialog.isShowing());

        // The seed account's e-mail already exists, so the server refuses it and the session stays
        // logged out.
        LoginActivityTest.submit(signUp, Runs.SEED_EMAIL, "tajneheslo");
        assertEquals("Účet s e-mailem " + Runs.SEED_EMAIL + " už existuje. Přihlaste se.",
                shadowOf(LoginActivityTest.awaitDialog(dialog)).getMessage());
        assertFalse(Runs.get(SessionManager.class).isLogged());
    }
}
