package cz.evravan.client.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.common.PicassoProvider;
import cz.evravan.android.Runs;
import cz.evravan.android.Runs.Answer;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.Common;
import cz.evravan.client.entities.MyAdvertisements;
import cz.evravan.client.entities.MySearches;
import cz.evravan.client.entities.Similar;
import cz.evravan.client.images.ImageUrlBuilder;

/** Job 40: the client library's calls that no screen uses, against the listings server. */
@RunWith(RobolectricTestRunner.class)
public class ClientCallsTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void clearingAllSavedOffersAndSearchesEmptiesBothLists() {
        Runs.login(RuntimeEnvironment.getApplication());
        UserService users = Runs.get(UserService.class);
        Answer<Common> offers = new Answer<>();
        users.deleteAllAdvertisements(offers);
        assertNotNull(offers.await().result.getMessage());
        Answer<Common> searches = new Answer<>();
        users.deleteAllSearches(searches);
        assertNotNull(searches.await().result.getMessage());

        Answer<MyAdvertisements> myOffers = new Answer<>();
        users.myAdvertisements(myOffers);
        assertEquals(0, myOffers.await().result.advertisements.size());
        Answer<MySearches> mySearches = new Answer<>();
        users.mySearches(mySearches);
        assertEquals(0, mySearches.await().result.searchList.size());
    }

    @Test
    public void loggedOutTheClearCallsComeBackWithTheServersReason() {
        Answer<Common> answer = new Answer<>();
        Runs.get(UserService.class).deleteAllSearches(answer);
        assertNull(answer.await().result.getMessage());
        assertEquals("Pro tuto akci se musíte přihlásit.", answer.result.getError());
    }

    @Test
    public void similarTakesTheCountAskedFor() {
        AdvertisementService service = Runs.results().advertisementService;
        Answer<Similar> two = new Answer<>();
        service.similar("pra-b10001", 2, two);
        List<BasicAdvertisement> found = two.await().result.advertisements;
        assertEquals(2, found.size());
        Answer<Similar> five = new Answer<>();
        service.similar("pra-b10001", five);
        assertEquals(found.get(0).id, five.await().result.advertisements.get(0).id);
        assertTrue(five.result.advertisements.size() > 2);
    }

    @Test
    public void fillToGivesAnImageOfTheAskedSize() throws Exception {
        String url = ImageUrlBuilder.fillTo("/foto/pra-b10001/1.jpg", 120, 80);
        CompletableFuture<Bitmap> image = CompletableFuture.supplyAsync(() -> {
            try {
                return PicassoProvider.getPicasso(RuntimeEnvironment.getApplication()).load(url).get();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        Runs.waitFor(image::isDone);
        assertEquals(120, image.get().getWidth());
        assertEquals(80, image.get().getHeight());
    }
}
