/*
 * Calls AdvertisementService, taken from Runs.results, against the server that Runs.server starts
 * before each test. Each outcome is read from an Answer, which carries either an error or a
 * result.
 */
package cz.evravan.client.services;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cz.evravan.android.Runs;
import cz.evravan.android.Runs.Answer;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.Advertisement;
import cz.evravan.client.entities.Search;

/** The client library's calls over HTTPS to the listings server, through the app's own graph. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void serverThatIsDownGivesAClientError() {
        Answer<Search> answer = new Answer<>();
        // Port 1 on localhost normally has no listener, so the connection fails. The answer then
        // carries a ClientError of type ConnectionUnavailable instead of a result.
        Runs.results().advertisementService.search("https://localhost:1/prodej/", answer);
        assertEquals(ClientError.Type.ConnectionUnavailable, answer.await().error.getErrorType());
    }

    @Test
    public void brokerOfUnknownGenderIsReadAsUnknown() {
        Answer<Advertisement> answer = new Answer<>();
        // The test expects the server's broker for this id to have a gender outside the known
        // values. The client must read it as Unknown rather than fail the parse.
        Runs.results().advertisementService.detail("plz-b10023", answer);
        assertEquals(Advertisement.Gender.Unknown, answer.await().result.contact.broker.gender);
    }
}
