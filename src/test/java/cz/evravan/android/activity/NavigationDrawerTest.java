/*
 * Checks the navigation drawer under Robolectric against the server started by Runs.server(), both
 * with and without a logged-in user. Static helpers read the drawer's rows as text, the toolbar's
 * menu icon resource, the avatar's bitmap width and the last badge count broadcast to the home
 * screen. The logged-in test compares these with the counts it asks the server for directly, marks
 * news read on the server, sends the app's notification broadcast and waits for the drawer and
 * badge to follow. The logged-out test checks the plain rows and that the rows needing an account
 * lead to the login screen.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import cz.evravan.android.Runs;
import cz.evravan.client.entities.MyAdvertisements;
import cz.evravan.client.entities.NotificationCount;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

/** Job 24: the drawer's rows, its counts from the server, the menu icon and the launcher badge. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    /**
     * Each test starts from a fresh server state before any screen is built.
     */
    @Before
    public void setUp() {
        Runs.server();
    }

    /** A home screen that takes badge counts, as launchers that show them do. */
    static void launcher() {
        // Adds a receiver under a made-up launcher package with a filter for the badge action, so
        // asking the package manager who handles that action finds one.
        ShadowPackageManager pm = shadowOf(getApplication().getPackageManager());
        ComponentName receiver = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        pm.addReceiverIfNotPresent(receiver);
        pm.addIntentFilterForReceiver(receiver, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
    }

    /** The count that the launcher was last given, null if none. */
    static Integer badge() {
        // Stays null when no badge broadcast was sent, which the logged-in test waits to see
        // change.
        Integer count = null;
        // Keeps the last match, so with broadcasts of 5 and then 3 the result is 3; a missing
        // extra reads as -1.
        for (Intent i : shadowOf(getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) {
                count = i.getIntExtra("badge_count", -1);
            }
        }
        return count;
    }

    /** The title (and the count when shown) of each drawer row. */
    static List<String> rows(ListView drawer) {
        // Makes the ListView create its child rows, which a list that is never drawn would not
        // have.
        shadowOf(drawer).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            TextView count = row.findViewById(R.id.count);
            // The count view may be missing, as on the login row, or hidden when there is nothing
            // to show; only a visible count is appended, giving e.g. "Uložené nabídky 2".
            texts.add(((TextView) row.findViewById(android.R.id.text1)).getText()
                    + (count != null && count.getVisibility() == View.VISIBLE ? " " + count.getText() : ""));
        }
        return texts;
    }

    static Toolbar bar(Activity activity) {
        // The toolbar is found in the window's decor view by the appcompat action-bar id.
        return activity.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar);
    }

    static int menuIcon(Activity activity) {
        // Gives the drawable resource the navigation icon was made from, so tests tell menu_notif
        // from menu.
        return shadowOf(bar(activity).getNavigationIcon()).getCreatedFromResId();
    }

    /** The width of the avatar's picture on the login row, 0 while it has none. */
    static int avatarWidth(ListView drawer) {
        shadowOf(drawer).populateItems();
        Drawable avatar = ((ImageView) drawer.getChildAt(0).findViewById(android.R.id.icon)).getDrawable();
        // Any drawable other than RoundedDrawable counts as no picture yet and gives 0.
        return avatar instanceof RoundedDrawable ? ((RoundedDrawable) avatar).getSourceBitmap().getWidth() : 0;
    }

    static void tapRow(NavigationDrawerActivity activity, int position) {
        shadowOf(activity.drawerList).populateItems();
        // The position also serves as the item id in the click.
        activity.drawerList.performItemClick(activity.drawerList.getChildAt(position), position, position);
    }

    @Test
    public void loggedInDrawerShowsTheUserAndTheServersCountsAndANewNotificationReloadsThem() {
        // The badge receiver must be in place before the app starts sending counts.
        launcher();
        Runs.login(getApplication());
        SearchResultsActivity results = Runs.results();
        Runs.Answer<NotificationCount> server = new Runs.Answer<>();
        Runs.get(UserService.class).countAllNotification(server);
        // The expected counts come from the server, so the test holds whatever numbers the server
        // has.
        NotificationCount n = server.await().result;

        // The badge is sent asynchronously, so its arrival marks that the counts have been loaded.
        Runs.waitFor(() -> badge() != null);
        // Saved offers show the changes count and saved searches the news count, each after a
        // space.
        assertEquals(List.of("Ing. Jana Nováková", "Prodej", "Pronájem", "Uložené nabídky " + n.getCount_changes(),
                "Uložená hledání " + n.getCount_news(), "O aplikaci"), rows(results.drawerList));
        assertEquals(R.drawable.menu_notif, menuIcon(results));
        // The badge carries the total count, not either part.
        assertEquals(n.getCount(), (int) badge());
        // the profile's picture, the server's placeholder 320 px wide
        Runs.waitFor(() -> avatarWidth(results.drawerList) == 320);

        // the news are read elsewhere, and a push message tells the app
        Runs.Answer<MyAdvertisements> read = new Runs.Answer<>();
        // Marking the news read on the server alone does not change the app; the broadcast below
        // makes it reload.
        Runs.get(UserService.class).setNotificationsAdvertisementsRead(read);
        read.await();
        getApplication().sendBroadcast(new Intent("cz.evravan.android.NEW_NOTIF"));
        // With no news left, the saved-searches row loses its count suffix.
        Runs.waitFor(() -> rows(results.drawerList).get(4).equals("Uložená hledání"));
        // The total left for the badge is now the changes count alone.
        assertEquals(n.getCount_changes(), (int) badge());
    }

    @Test
    public void loggedOutDrawerOffersLoginAndSendsMyOffersAndMySearchesToIt() {
        SearchResultsActivity results = Runs.results();
        assertEquals(List.of("Přihlásit se", "Prodej", "Pronájem", "Uložené nabídky", "Uložená hledání", "O aplikaci"),
                rows(results.drawerList));
        // Without a user the plain menu icon is shown, not menu_notif.
        assertEquals(R.drawable.menu, menuIcon(results));

        // Rows 0, 3 and 4 are login, saved offers and saved searches; each needs an account and
        // leads to the login screen.
        for (int row : new int[]{0, 3, 4}) {
            tapRow(results, row);
            assertEquals(IntroLoginActivity.class.getName(), IntroLoginActivityTest.next(results).getComponent().getClassName());
        }
    }
}
