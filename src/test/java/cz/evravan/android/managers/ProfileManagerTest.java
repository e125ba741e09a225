package cz.evravan.android.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.evravan.android.Runs;
import cz.evravan.client.entities.Bookmark;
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
        String crc = session.getProfile().getCrc();
        assertEquals(3, session.getProfile().getAdvertisements());

        Runs.Answer<Bookmark> answer = new Runs.Answer<>();
        Runs.get(UserService.class).bookmark("pra-b10002", answer);
        answer.await();
        Runs.waitFor(() -> session.getProfile().getAdvertisements() == 4);
        assertNotEquals(crc, session.getProfile().getCrc());
        assertEquals(4, session.getPreferences().getInt("profile_advertisements", 0));
    }
}
