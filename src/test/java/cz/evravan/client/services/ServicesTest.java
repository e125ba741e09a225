package cz.evravan.client.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cz.evravan.android.Runs;
import cz.evravan.android.Runs.Answer;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.BaseProfile;
import cz.evravan.client.entities.Login;
import cz.evravan.client.entities.Search;
import cz.evravan.client.search.SearchProperties;
import cz.evravan.client.search.SearchRequest;

/** The client library's calls over HTTPS to the listings server, through the app's own graph. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void loginKeepsTheSessionCookieForTheNextCall() {
        UserService users = Runs.get(UserService.class);
        Answer<Login> answer = new Answer<>();
        users.login("jana.novakova@example.cz", "heslo123", "token", answer);
        Login login = answer.await().result;
        assertNull(login.getError());
        assertNotNull(login.getSessionId());
        assertEquals(login.getSessionId(), Runs.get(SessionManager.class).getSessionId());

        Answer<BaseProfile> profile = new Answer<>();
        users.profile(profile);
        assertEquals("jana.novakova@example.cz", profile.await().result.getProfile().email);
    }

    @Test
    public void wrongPasswordReachesTheCallerAsTheEntitysError() {
        Answer<Login> answer = new Answer<>();
        Runs.get(UserService.class).login("jana.novakova@example.cz", "wrong", null, answer);
        assertNotNull(answer.await().result.getError());
        assertNull(answer.result.getSessionId());
    }

    @Test
    public void secondPageFollowsTheFirst() {
        AdvertisementService service = Runs.results().advertisementService;
        SearchProperties sp = new SearchProperties();
        Answer<Search> first = new Answer<>();
        service.search(new SearchRequest(sp, 5, 0, null), first);
        Search one = first.await().result;
        assertEquals(5, one.advertisements.size());
        assertTrue(one.count > 5);

        Answer<Search> second = new Answer<>();
        service.search(new SearchRequest(sp, 5, 5, one.topped), second);
        Search two = second.await().result;
        assertEquals(Math.min(5, one.count - 5), two.advertisements.size());
        assertTrue(one.advertisements.stream().noneMatch(a -> two.advertisements.stream().anyMatch(b -> b.id.equals(a.id))));
    }

    @Test
    public void serverThatIsDownGivesAClientError() {
        Answer<Search> answer = new Answer<>();
        Runs.results().advertisementService.search("https://localhost:1/prodej/", answer);
        assertEquals(ClientError.Type.ConnectionUnavailable, answer.await().error.getErrorType());
    }
}
