/*
 * Helpers shared by the Robolectric tests, all driving the main looper from the test thread.
 * server prepares the listings server and Butter Knife before each test, while launch and results
 * repeat the start from the launcher. waitFor is the one polling loop, and Answer.await builds on
 * it. get, login and pushTokens reach into the app's object graph and the server's accounts.
 */
package cz.evravan.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import cz.evravan.android.activity.MainActivity;
import cz.evravan.android.activity.SearchResultsActivity;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import listings.ListingsServer;

/** What the tests share: the server, the app's own graph, the start from the launcher, and waiting for the app. */
public final class Runs {

    private Runs() {
    }

    /**
     * Starts the listings server (once) with its first data, as a fresh install meets it. Also sets
     * again Butter Knife's static click flag, which a click clears until the main looper runs: an
     * earlier test whose looper was dropped at its end would leave every @OnClick dead.
     */
    public static void server() {
        // reset restores the first data, so one test's writes don't reach the next test.
        ListingsServer.start();
        ListingsServer.reset();
        try {
            // Reflection is used because the field is not public; if the class or field is
            // missing, the test fails at once.
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static <T> T get(Class<T> type) {
        // Resolves from the application's own graph, so types come from the same bindings the app
        // injects from.
        return ((RealityApplication) RuntimeEnvironment.getApplication()).getObjectGraph().get(type);
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        // Uses a real-time deadline of 20 s. The condition is checked before each drain, so a
        // condition that already holds returns after a single idle.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            // Draining and then sleeping 20 ms gives work on other threads time to post back
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last drain runs whatever was queued by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the launcher icon, lets the splash pass and returns the intent that it starts. */
    public static Intent launch(Intent launcher) {
        Activity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // 2.1 s of simulated time lets the splash's delayed hand-off run; null comes back if the
        // splash started nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Starts the app from the launcher and returns the results screen that the splash opens. */
    public static SearchResultsActivity results() {
        Intent next = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return Robolectric.buildActivity(SearchResultsActivity.class, next).setup().get();
    }

    /** Logs the seed account in as LoginActivity does: the server's session and profile go to the SessionManager. */
    public static void login(android.content.Context context) {
        Answer<cz.evravan.client.entities.Login> answer = new Answer<>();
        get(cz.evravan.client.services.UserService.class).login(SEED_EMAIL, SEED_PASSWORD, null, answer);
        // If the login fails, result stays null and the next line ends the test with a
        // NullPointerException.
        cz.evravan.client.entities.Login login = answer.await().result;
        get(cz.evravan.android.managers.SessionManager.class).login(login.getSessionId(), login.getProfile(), context);
    }

    /** The text of the view with this id, in an activity or under a view. */
    public static String text(Object in, int id) {
        // Anything that is not an Activity is cast to View, and the view found must be a TextView.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The next activity that the screen started with this action or class, passing over the others (permission requests); null if none. */
    public static Intent started(Activity activity, String what) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Matches the action first, then the component class name. Each call consumes the
            // intents it passes over, so a later call won't see them.
            if (what.equals(i.getAction()) || i.getComponent() != null && i.getComponent().getClassName().equals(what)) return i;
        }
        return null;
    }

    /** The push tokens that the server keeps for the account. */
    @SuppressWarnings("unchecked")
    public static Set<String> pushTokens(String email) {
        try {
            Field accounts = ListingsServer.class.getDeclaredField("accounts");
            accounts.setAccessible(true);
            // Reads under the ListingsServer class monitor and returns a copy, so later changes on
            // the server don't show through.
            synchronized (ListingsServer.class) {
                Object account = ((Map<String, ?>) accounts.get(null)).get(email);
                Field fcm = account.getClass().getDeclaredField("fcm");
                fcm.setAccessible(true);
                return new HashSet<>((Set<String>) fcm.get(account));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static final String SEED_EMAIL = "jana.novakova@example.cz";
    public static final String SEED_PASSWORD = "heslo123";

    /** A callback that keeps what a service call answers. */
    public static class Answer<T> implements Callback<T> {
        public T result;
        public ClientError error;
        /**
         * done is set on both paths, so await also ends on failure; check error before using
         * result.
         */
        public boolean done;

        @Override
        public void success(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void failure(ClientError cause) {
            this.error = cause;
            done = true;
        }

        public Answer<T> await() {
            waitFor(() -> done);
            return this;
        }
    }
}
