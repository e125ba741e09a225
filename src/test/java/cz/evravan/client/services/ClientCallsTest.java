/*
 * Logs in against the test server that Runs.server sets up before each test. It then deletes all
 * of the user's saved advertisements and saved searches through UserService, and lists both to see
 * them empty. Each call reports through an Answer, whose await gives either a result or an error.
 * For the deletions, the test only checks that a message came back.
 */
package cz.evravan.client.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.evravan.android.Runs;
import cz.evravan.android.Runs.Answer;
import cz.evravan.client.entities.Common;
import cz.evravan.client.entities.MyAdvertisements;
import cz.evravan.client.entities.MySearches;

/** Job 40: the client library's calls that no screen uses, against the listings server. */
@RunWith(RobolectricTestRunner.class)
public class ClientCallsTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void clearingAllSavedOffersAndSearchesEmptiesBothLists() {
        // The deletions and lists work on the logged-in user's data, so the login must come before
        // any of them.
        Runs.login(RuntimeEnvironment.getApplication());
        UserService users = Runs.get(UserService.class);
        Answer<Common> offers = new Answer<>();
        users.deleteAllAdvertisements(offers);
        assertNotNull(offers.await().result.getMessage());
        Answer<Common> searches = new Answer<>();
        users.deleteAllSearches(searches);
        assertNotNull(searches.await().result.getMessage());

        // Both deletions are awaited before this, so the lists are read only after the server has
        // answered them.
        Answer<MyAdvertisements> myOffers = new Answer<>();
        users.myAdvertisements(myOffers);
        assertEquals(0, myOffers.await().result.advertisements.size());
        Answer<MySearches> mySearches = new Answer<>();
        users.mySearches(mySearches);
        assertEquals(0, mySearches.await().result.searchList.size());
    }
}
