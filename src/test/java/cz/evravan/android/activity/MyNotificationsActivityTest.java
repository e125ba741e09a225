/*
 * Tests the notifications screen opened from the menu of the fifth drawer row's screen. A
 * logged-in user waits for the search counts, opens that screen through the drawer and taps its
 * notification item, whose title must show the server's count of new offers. The notifications
 * screen must list that many offers. Once they are shown, the session's count, the drawer badge
 * and the server's count must all drop to zero.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.evravan.android.Runs;
import cz.evravan.android.managers.SessionManager;
import cz.ulikeit.reality.R;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationsActivityTest {

    @Before
    public void setUp() {
        // The controller used by MyOffersActivityTest's helpers is static, so it is cleared here.
        // That keeps follow from pausing an activity left over from an earlier test.
        MyOffersActivityTest.controller = null;
        Runs.server();
    }

    @Test
    public void notificationItemOpensTheNewsAndMarksThemRead() throws Exception {
        Runs.login(RuntimeEnvironment.getApplication());
        SearchResultsActivity results = Runs.results();
        Runs.waitFor(() -> Runs.get(SessionManager.class).getNotificationCounts().getSearchesCount() > 0);
        MySearchesActivity searches = (MySearchesActivity) MyOffersActivityTest.drawer(results, 4);
        int news = MyOffersActivityTest.counts().getCount_news();
        assertEquals(String.valueOf(news), searches.notificationMenuItem.getTitle().toString());
        searches.onOptionsItemSelected(searches.notificationMenuItem);
        MyNotificationsActivity notifications = (MyNotificationsActivity) MyOffersActivityTest.follow(searches);
        Runs.waitFor(() -> notifications.notificationsFragment.advertisements != null);
        assertEquals(news + " nové nabídky", Runs.text(notifications, R.id.count_active_advertisements));
        AbsListView list = notifications.notificationsFragment.listFragment.mListView;
        assertEquals(news, list.getAdapter().getCount());
        Runs.waitFor(() -> Runs.get(SessionManager.class).getNotificationCounts().getNewsCount() == 0);
        assertEquals(View.GONE, notifications.drawerList.getAdapter().getView(4, null, notifications.drawerList).findViewById(R.id.count).getVisibility());
        assertEquals(0, MyOffersActivityTest.counts().getCount_news());
    }
}
