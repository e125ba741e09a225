/*
 * Tests the forgotten-password screen that the login screen's link opens. The forgotten helper
 * walks from the intro to the login screen and then through its link, and send fills the e-mail
 * field and taps the send button. A known e-mail must bring the server's confirmation as a toast
 * and open no new alert dialog. An empty field must be stopped by the form's own error before any
 * dialog appears, and an unknown e-mail must bring an error dialog that quotes the server.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import cz.ulikeit.reality.R;

/** Job 28: forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class ForgottenPasswordActivityTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    /** The login screen's forgotten-password link. */
    static ForgottenPasswordActivity forgotten() {
        LoginActivity login = LoginActivityTest.login();
        LoginActivityTest.tapLink(login.mTextNote);
        // The login screen's next started intent is turned into a live activity, because
        // Robolectric only records the start.
        return Robolectric.buildActivity(ForgottenPasswordActivity.class, IntroLoginActivityTest.next(login)).setup().get();
    }

    static void send(ForgottenPasswordActivity screen, String email) {
        screen.mEmailView.setText(email);
        screen.findViewById(R.id.send_password_button).performClick();
        Runs.waitFor(() -> true);
    }

    @Test
    public void knownEmailGetsTheResetAndTheServersMessage() {
        ForgottenPasswordActivity screen = forgotten();
        // The dialog already showing is kept so that later checks can tell whether a new one
        // appeared, since the intro may show one of its own first.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        send(screen, Runs.SEED_EMAIL);
        String message = "Na adresu " + Runs.SEED_EMAIL + " jsme poslali odkaz pro nastavení nového hesla.";
        Runs.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void emptyOrUnknownEmailShowsTheError() {
        ForgottenPasswordActivity screen = forgotten();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        send(screen, "");
        // The empty address is refused by the field's error, and the unchanged latest dialog shows
        // that no server error followed.
        assertEquals(screen.getString(R.string.email_must_be_filled), screen.mEmailView.getError().toString());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        send(screen, "nikdo@example.cz");
        AlertDialog dialog = LoginActivityTest.awaitDialog(before);
        assertEquals(screen.getString(R.string.error_occurred), shadowOf(dialog).getTitle());
        assertEquals("Uživatel s e-mailem nikdo@example.cz není registrován.", shadowOf(dialog).getMessage());
        // The failure path shows no toast at all, so the confirmation toast of the known-e-mail
        // case must not appear.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
