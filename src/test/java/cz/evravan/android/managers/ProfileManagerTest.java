/*
 * Checks that a server answer carrying a profile crc that differs from the stored one reloads the
 * stored profile. The first trigger is a bookmark call; the second is a new-notification broadcast
 * after another session of the same account changed a setting. Each test logs in the seed account
 * and reads the profile from SessionManager. It then triggers the change and waits until the
 * profile's counters, crc or period move.
 */
package cz.evravan.android.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cz.evravan.android.Runs;
import cz.evravan.client.entities.Bookmark;
import cz.evravan.client.entities.Profile;
import cz.evravan.client.services.UserService;

/** Job 39: a response whose profile crc differs from the stored one reloads the profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileManagerTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void aResponseWithAnotherCrcReloadsTheStoredProfile() {
        Runs.login(RuntimeEnvironment.getApplication());
        SessionManager session = Runs.get(SessionManager.class);
        // The crc and the count of 3 are the logged-in profile's state before the bookmark.
        String crc = session.getProfile().getCrc();
        assertEquals(3, session.getProfile().getAdvertisements());

        // Answer receives the asynchronous bookmark result and await blocks until it is delivered;
        // the profile reload is polled separately, since it follows the response.
        Runs.Answer<Bookmark> answer = new Runs.Answer<>();
        Runs.get(UserService.class).bookmark("pra-b10002", answer);
        answer.await();
        Runs.waitFor(() -> session.getProfile().getAdvertisements() == 4);
        assertNotEquals(crc, session.getProfile().getCrc());
        // The reload must also reach the preferences, where the count is stored under
        // profile_advertisements.
        assertEquals(4, session.getPreferences().getInt("profile_advertisements", 0));
    }

    @Test
    public void aNotificationCountWithAnotherCrcReloadsTheStoredProfile() throws Exception {
        Runs.login(RuntimeEnvironment.getApplication());
        cz.evravan.android.activity.SearchResultsActivity results = Runs.results();
        // the search and the push token that the screen sends at its start are answered with the old crc
        Runs.waitFor(() -> results.loadedEvent != null && !Runs.pushTokens(Runs.SEED_EMAIL).isEmpty());
        SessionManager session = Runs.get(SessionManager.class);
        String crc = session.getProfile().getCrc();
        // Immediately is the starting period; the other session's period=3 must turn it into
        // Weekly.
        assertEquals(Profile.Period.Immediately, session.getProfile().getPeriod());

        // another session of the same account changes a setting, as the account's other phone does
        String sid = java.net.HttpCookie.parse(post("/moje-reality/prihlasit2/", "mrregemail=" + Runs.SEED_EMAIL + "&mrregh=" + Runs.SEED_PASSWORD, "")
                .getHeaderField("Set-Cookie")).get(0).getValue();
        assertEquals(200, post("/ajax/profil/", "period=3", sid).getResponseCode());

        // The broadcast makes the app fetch the notification count, whose answer carries the
        // changed crc.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cz.evravan.android.NEW_NOTIF"));
        Runs.waitFor(() -> !crc.equals(session.getProfile().getCrc()));
        assertEquals(Profile.Period.Weekly, session.getProfile().getPeriod());
    }

    /**
     * Writes the form body with the sid cookie; the request completes when the caller reads
     * getResponseCode or a header.
     */
    static HttpURLConnection post(String path, String form, String sid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.listings.example" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", "sid=" + sid);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return c;
    }
}
