/*
 * Tests the saved-offers screen and provides the drawer helpers that other screen tests use.
 * drawer taps a drawer row, and follow builds whatever activity was started last. The static
 * controller holds the current activity so that follow can pause it before building the next one,
 * and setUp resets it before each test. myOffers logs in, waits for the counts, opens the fourth
 * drawer row and waits for the list. onServer and counts ask the user service directly, so the
 * screen can be compared with the server. The tests cover the list with its ended offer apart, map
 * markers, removals, unread changes, logout and a failed load.
 */
package cz.evravan.android.activity;

import static cz.evravan.android.Runs.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cz.evravan.android.Runs;
import cz.evravan.android.fragments.AdvertisementsMapFragment;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.client.entities.MyAdvertisements;
import cz.evravan.client.entities.NotificationCount;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

@RunWith(RobolectricTestRunner.class)
public class MyOffersActivityTest {

    /**
     * Holds the controller of the activity that follow built last. It is static so helpers and
     * tests share it, which is why setUp clears it.
     */
    static ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        controller = null;
        Runs.server();
    }

    /** Taps a row of the drawer and starts the activity that it opens. */
    static Activity drawer(NavigationDrawerActivity from, int row) throws Exception {
        // getChildAt takes the row's laid-out view, so the row must be on screen when it is
        // tapped.
        from.drawerList.performItemClick(from.drawerList.getChildAt(row), row, row);
        return follow(from);
    }

    /** Starts the activity that the given one started last, pausing the one before as Android does. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only an activity built by this controller is paused. A screen built some other way is
        // left as it is.
        if (controller != null && controller.get() == from) {
            controller.pause();
        }
        // The class is looked up by name from the intent's component, so any started activity can
        // be followed without knowing its type in advance.
        controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        return controller.get();
    }

    /** Logs in, starts the app and opens "My offers" from the drawer once the drawer counts are in. */
    static MyOffersActivity myOffers() throws Exception {
        Runs.login(RuntimeEnvironment.getApplication());
        SearchResultsActivity results = Runs.results();
        Runs.waitFor(() -> Runs.get(SessionManager.class).getNotificationCounts().getAdvertisementsCount() > 0);
        MyOffersActivity offers = (MyOffersActivity) drawer(results, 3);
        Runs.waitFor(() -> offers.advertisementsFragment.advertisements != null);
        return offers;
    }

    static AbsListView list(MyOffersActivity offers) {
        return offers.advertisementsFragment.listFragment.mListView;
    }

    static MyAdvertisements onServer() {
        Runs.Answer<MyAdvertisements> answer = new Runs.Answer<>();
        Runs.get(UserService.class).myAdvertisements(answer);
        // The service is called with a Runs.Answer as its callback, and await() returns that
        // answer so its result can be read.
        return answer.await().result;
    }

    @Test
    public void listsSavedOffersWithCountsAndEndedOnesApart() throws Exception {
        MyOffersActivity offers = myOffers();
        assertEquals("2 uložené nabídky", text(offers, R.id.count_active_advertisements));
        assertEquals("+ 1 neaktivní", text(offers, R.id.count_inactive_advertisements));
        AbsListView list = list(offers);
        // Four rows: the two active offers, a header row for ended offers, and the one ended
        // offer.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("1 neaktivní", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
        list.performItemClick(list.getChildAt(3), 3, 3);
        // Tapping the ended offer in the last row shows the notice that it was withdrawn.
        assertEquals("Nabídka byla stažena inzerentem.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsSavedOffersOnTheMap() throws Exception {
        MyOffersActivity offers = myOffers();
        offers.findViewById(R.id.button_map_list).performClick();
        AdvertisementsMapFragment map = offers.advertisementsFragment.mapFragment;
        Runs.waitFor(() -> map.markersByAdvertisement != null && map.markersByAdvertisement.size() == 2);
        assertEquals(offers.getString(R.string.button_list), text(offers, R.id.button_map_list));
        // reloaded, the saved offers keep one marker each, and an offer no longer saved loses its pin
        Object before = offers.advertisementsFragment.advertisements;
        offers.reloadAdvertisements(); // what pulling the list down runs
        // The wait compares by identity and ends on a new list object, so the reload counts as
        // done even if the contents are unchanged.
        Runs.waitFor(() -> offers.advertisementsFragment.advertisements != before);
        assertEquals(2, map.markersByAdvertisement.size());
        Runs.Answer<cz.evravan.client.entities.Bookmark> dropped = new Runs.Answer<>();
        // Calling bookmark through the service on an offer that is already saved removes it on the
        // server. The next reload shows this by leaving one offer.
        Runs.get(UserService.class).bookmark(offers.advertisementsFragment.advertisements.get(0).id, dropped);
        dropped.await();
        offers.reloadAdvertisements();
        Runs.waitFor(() -> offers.advertisementsFragment.advertisements.size() == 1);
        assertEquals(1, map.markersByAdvertisement.size());
    }

    @Test
    public void removingAnOfferAsksThenRemovesItOnTheServerAndFromTheList() throws Exception {
        MyOffersActivity offers = myOffers();
        AbsListView list = list(offers);
        list.getChildAt(0).findViewById(R.id.bookmark).performClick();
        Runs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Runs.waitFor(() -> offers.advertisementsFragment.advertisements.size() == 1);
        assertEquals("1 uložená nabídka", text(offers, R.id.count_active_advertisements));
        assertEquals(1, onServer().advertisements.size());
        // Three rows remain: one active offer, the header and the ended offer.
        Runs.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void removingTheEndedOfferDropsItsRowAndTheInactiveCount() throws Exception {
        MyOffersActivity offers = myOffers();
        AbsListView list = list(offers);
        // Row 3 is the ended offer, and its view is built through the adapter to reach its
        // bookmark button.
        list.getAdapter().getView(3, null, list).findViewById(R.id.bookmark).performClick();
        Runs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Runs.waitFor(() -> offers.advertisementsFragment.outdatedAdvertisements.isEmpty());
        assertEquals(View.GONE, offers.findViewById(R.id.count_inactive_advertisements).getVisibility());
        assertEquals(0, onServer().outdatedAdvertisements.size());
        // Two rows remain: the active offers, with no ended header.
        Runs.waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void notificationItemOpensTheUnreadChangesAndMarksThemRead() throws Exception {
        MyOffersActivity offers = myOffers();
        assertEquals("2", offers.notificationMenuItem.getTitle().toString());
        offers.onOptionsItemSelected(offers.notificationMenuItem);
        MyOffersUnreadActivity unread = (MyOffersUnreadActivity) follow(offers);
        Runs.waitFor(() -> unread.unreadAdvertisementsFragment.advertisements != null);
        // One changed offer and one ended one make up the two unread items that the menu title
        // showed.
        assertEquals("1 změněná nabídka", text(unread, R.id.count_active_advertisements));
        assertEquals("+ 1 neaktivní", text(unread, R.id.count_inactive_advertisements));
        Runs.waitFor(() -> Runs.get(SessionManager.class).getNotificationCounts().getChangesCount() == 0);
        // Row 3 is the saved-offers drawer row, and its count badge must be hidden once the
        // changes are read.
        assertEquals(View.GONE, unread.drawerList.getAdapter().getView(3, null, unread.drawerList).findViewById(R.id.count).getVisibility());
        assertEquals(0, counts().getCount_changes());
    }

    static NotificationCount counts() {
        Runs.Answer<NotificationCount> answer = new Runs.Answer<>();
        Runs.get(UserService.class).countAllNotification(answer);
        return answer.await().result;
    }

    @Test
    public void loggedOutTheScreenGoesBackToTheResults() throws Exception {
        MyOffersActivity offers = myOffers();
        // The screen is paused, the user is logged out, and the screen is resumed. On resume the
        // screen must notice the missing session and start the results.
        controller.pause();
        Runs.get(SessionManager.class).logout(offers);
        controller.resume();
        assertEquals(SearchResultsActivity.class.getName(), shadowOf(offers).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoadThatFailsEndsTheLoading() throws Exception {
        Runs.login(RuntimeEnvironment.getApplication());
        // the network is down
        Runs.get(UserService.class).httpClient.interceptors().add(chain -> {
            throw new java.io.IOException("offline");
        });
        MyOffersActivity offers = Robolectric.buildActivity(MyOffersActivity.class).setup().get();
        // Even after a failed load the loading flag must clear and the loading container must be
        // hidden.
        Runs.waitFor(() -> !offers.advertisementsFragment.loading);
        assertEquals(View.GONE, offers.advertisementsFragment.listFragment.mLoadingContainer.getVisibility());
    }
}
