/*
 * These Robolectric tests feed data-only RemoteMessages straight into MyFirebaseMessagingService,
 * then check what the service leaves behind. They look at broadcasts recorded on the shadow
 * application, notifications posted to the shadowed NotificationManager, and push tokens that the
 * test server holds for the seeded account. push builds a new service for each message, and
 * newNotifBroadcasts counts broadcasts that carry the app's NEW_NOTIF action. The token test
 * instead starts and ends results screens through results(). setUp calls Runs.server() before each
 * test, so the server-side checks depend on it running before any screen or service.
 */
package cz.evravan.android.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import cz.evravan.android.Runs;
import cz.evravan.android.activity.EstateDetailActivity;
import cz.evravan.android.activity.SearchResultsActivity;

/** Job 37: push messages, the launcher badge and the push token on the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application under test; shadowOf(app) records every broadcast that the
     * service and screens send.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void anOfferMessageShowsANotificationThatOpensTheOffer() {
        push(Map.of("id", "pra-b10001", "title", "Nová nabídka", "body", "Byt 2+kk, Praha 5"));

        // Exactly one NEW_NOTIF broadcast is expected for a single offer message.
        assertEquals(1, newNotifBroadcasts());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The test takes the first posted notification, so it relies on this message being the
        // only one posted.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nová nabídka", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Byt 2+kk, Praha 5", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The lookup returns a channel only if the app created one under the id that the
        // notification uses.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));

        // The PendingIntent's saved intent goes through Runs.launch, and the results screen must
        // then start the detail with the pushed id in the advertisement_id extra.
        Intent splash = shadowOf(notification.contentIntent).getSavedIntent();
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, Runs.launch(splash)).setup().get();
        assertEquals("pra-b10001", Runs.started(results, EstateDetailActivity.class.getName()).getStringExtra("advertisement_id"));
    }

    @Test
    public void aBadgeMessageOnlySetsTheLauncherBadgeAndAMessageWithoutOfferShowsNothing() {
        // A fake launcher receiver is registered with the BADGE_COUNT_UPDATE filter, so a badge
        // broadcast has a receiver to match.
        ComponentName launcher = new ComponentName("org.example.launcher", "org.example.launcher.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));

        push(Map.of("badge", "3", "id", "pra-b10001", "title", "Nová nabídka"));
        push(Map.of("badge", "150"));
        push(Map.of("title", "Bez nabídky", "body", "Nic"));

        List<Integer> badges = shadowOf(app).getBroadcastIntents().stream().filter(i -> i.hasExtra("badge_count"))
                .map(i -> i.getIntExtra("badge_count", -1)).collect(Collectors.toList());
        // A badge of 3 passes through unchanged, while 150 comes out as 99, so the count is
        // capped.
        assertEquals(List.of(3, 99), badges);
        // Each of the three messages still sends NEW_NOTIF. Yet none posts a notification: one
        // with a badge key posts none even with an id and title, and one without an id posts
        // nothing.
        assertEquals(3, newNotifBroadcasts());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void theResultsScreenSendsTheTokenOnlyWhenLoggedIn() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // The first results screen runs its whole lifecycle while logged out, and only then does
        // the user log in.
        results().pause().stop().destroy();
        Runs.login(app);
        // The server must still lack the token after login, which shows the token goes up when a
        // results screen starts, not at login.
        assertFalse(Runs.pushTokens(Runs.SEED_EMAIL).contains(token));

        results();
        // A new results screen, now logged in, must get the token onto the server; waitFor polls
        // until it appears.
        Runs.waitFor(() -> Runs.pushTokens(Runs.SEED_EMAIL).contains(token));
    }

    /** The launcher's start, as Runs.results() does it, keeping the controller to end the screen as a new one replaces it. */
    private static ActivityController<SearchResultsActivity> results() {
        Intent next = Runs.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return Robolectric.buildActivity(SearchResultsActivity.class, next).setup();
    }

    private void push(Map<String, String> data) {
        // setupService creates and initialises a new service instance for each message. The
        // message carries only a data map.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
    }

    private long newNotifBroadcasts() {
        // Counts only the broadcasts with the app's NEW_NOTIF action, out of all intents broadcast
        // since the test began.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "cz.evravan.android.NEW_NOTIF".equals(i.getAction())).count();
    }
}
