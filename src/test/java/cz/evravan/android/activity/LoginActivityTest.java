/*
 * Tests e-mail login on the screen reached through the intro's link. login follows the intro to
 * this screen, submit fills a BaseLoginActivity form and presses its button, and awaitDialog waits
 * for an alert other than one captured earlier. The forgotten-password and intro tests reuse these
 * helpers. A correct password must log in, return to the results and register the device's push
 * token for the account. Empty fields must be refused by the form, and a wrong password by the
 * server.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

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

/** Job 26: e-mail login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    /** Taps the link in the text as a user does. */
    static void tapLink(TextView text) {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
    }

    /** The intro's "already have an account" link. */
    static LoginActivity login() {
        IntroLoginActivity intro = IntroLoginActivityTest.intro();
        tapLink(intro.loginText);
        return Robolectric.buildActivity(LoginActivity.class, IntroLoginActivityTest.next(intro)).setup().get();
    }

    /**
     * The parameter is the BaseLoginActivity type, so any screen built on that form can be
     * submitted with this helper.
     */
    static void submit(BaseLoginActivity form, String email, String password) {
        form.mEmail.setText(email);
        form.mPassword.setText(password);
        form.mButton.performClick();
        Runs.waitFor(() -> true);
    }

    /** Waits for an alert dialog other than the one shown before (the intro shows Play services' own where they are missing). */
    static AlertDialog awaitDialog(AlertDialog before) {
        // The comparison is by identity: the wait ends when the latest dialog is a different
        // object. That includes the first dialog appearing when before was null.
        Runs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rightPasswordLogsInWithThePushToken() {
        LoginActivity login = login();
        submit(login, Runs.SEED_EMAIL, Runs.SEED_PASSWORD);
        assertEquals(SearchResultsActivity.class.getName(), IntroLoginActivityTest.next(login).getComponent().getClassName());
        assertTrue(Runs.get(SessionManager.class).isLogged());
        assertEquals("Přihlášení proběhlo úspěšně.", ShadowToast.getTextOfLatestToast());
        // The token the device holds must now be among the tokens the server stores for the
        // account.
        assertTrue(Runs.pushTokens(Runs.SEED_EMAIL).contains(FirebaseInstanceId.getInstance().getToken()));
    }

    @Test
    public void emptyFieldsAreRefusedByTheFormAndAWrongPasswordByTheServer() {
        LoginActivity login = login();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        submit(login, "", "");
        assertEquals(login.getString(R.string.email_must_be_filled), login.mEmail.getError().toString());
        assertEquals(login.getString(R.string.password_must_be_filled), login.mPassword.getError().toString());
        // The form's field errors stop the request, so no server error dialog appears.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        submit(login, Runs.SEED_EMAIL, "heslo999");
        AlertDialog dialog = awaitDialog(before);
        assertEquals(login.getString(R.string.error_during_login), shadowOf(dialog).getTitle());
        assertEquals("Nesprávné heslo.", shadowOf(dialog).getMessage());
        // The server's refusal arrives as a dialog quoting its message and leaves no session
        // behind.
        assertFalse(Runs.get(SessionManager.class).isLogged());
    }
}
