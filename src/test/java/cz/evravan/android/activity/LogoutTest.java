/*
 * Tests logout from the results screen's options menu after a Facebook sign-in. The launcher runs
 * first and the user signs in. The test then waits for the drawer badge and checks that the
 * device's push token is registered for the account. Choosing the session menu item must clear the
 * stored session and preferences, drop the Facebook access token, zero the badge and unregister
 * the token. The results screen started again must show the logged-out drawer row, menu icon and
 * menu title.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.view.menu.MenuBuilder;

import com.facebook.AccessToken;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import cz.evravan.android.Runs;
import cz.evravan.android.managers.SessionManager;
import cz.ulikeit.reality.R;

/** Job 29: logout from the menu. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void logoutClearsTheSessionStopsPushesAndReturnsToTheResultsLoggedOut() {
        NavigationDrawerTest.launcher();
        String email = "petr.svoboda@example.cz";
        SearchResultsActivity results = IntroLoginActivityTest.facebook(email);
        String token = FirebaseInstanceId.getInstance().getToken();
        Runs.waitFor(() -> NavigationDrawerTest.badge() != null);
        assertTrue(Runs.pushTokens(email).contains(token));

        ((MenuBuilder) shadowOf(results).getOptionsMenu()).performItemAction(results.sessionMenuItem, 0);
        assertEquals("Byli jste úspěšně odhlášeni.", ShadowToast.getTextOfLatestToast());
        SessionManager session = Runs.get(SessionManager.class);
        assertFalse(session.isLogged());
        assertNull(session.getProfile());
        assertTrue(session.getPreferences().getAll().isEmpty());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(0, (int) NavigationDrawerTest.badge());
        // The token's removal is polled for, not checked once, so the test does not depend on when
        // the server drops it.
        Runs.waitFor(() -> !Runs.pushTokens(email).contains(token));

        Intent back = IntroLoginActivityTest.next(results);
        // The old results are paused before the new ones are built, the order in which Android
        // changes screens.
        IntroLoginActivityTest.pause(results);
        assertEquals(SearchResultsActivity.class.getName(), back.getComponent().getClassName());
        SearchResultsActivity after = Robolectric.buildActivity(SearchResultsActivity.class, back).setup().get();
        assertEquals("Přihlásit se", NavigationDrawerTest.rows(after.drawerList).get(0));
        assertEquals(R.drawable.menu, NavigationDrawerTest.menuIcon(after));
        assertEquals("Přihlásit se", after.sessionMenuItem.getTitle().toString());
    }
}
