/*
 * Drives the rate prompt through real app starts. Each test seeds counters in the "common"
 * preferences, relaunches the splash and the results screen, and reads the AlertDialog that
 * appears. Together the tests pin the rules: a prompt once launches reach five and ten days have
 * passed, "later" (neutral) postponing the prompt by a day, and the other two buttons ending
 * prompts for good.
 */
package app.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cz.evravan.android.Runs;
import cz.evravan.android.activity.SearchResultsActivity;

/** The rate prompt (job 10): launches and days counted by the splash, shown on the results. */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    /**
     * One day in milliseconds: 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    final SharedPreferences common = RuntimeEnvironment.getApplication().getSharedPreferences("common", 0);
    ActivityController<SearchResultsActivity> open;

    @Before
    public void setUp() {
        Runs.server();
    }

    /** Closes the app's results screen if open, starts the app again and returns the rate prompt it shows, or null. */
    AlertDialog launch() {
        // Tears down the previous results screen first, so launches don't pile up screens.
        if (open != null) open.pause().stop().destroy();
        // Without this reset, getLatestAlertDialog could return the previous launch's prompt, and
        // null checks could never pass.
        ShadowAlertDialog.reset();
        Intent next = Runs.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        open = Robolectric.buildActivity(SearchResultsActivity.class, next).setup();
        // Waits until the results have loaded, then returns whatever dialog exists by then.
        Runs.waitFor(() -> open.get().loadedEvent != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void used(long launches, long daysAgo) {
        // Seeds the count one below the threshold, since the launch itself adds one. For example,
        // used(4, 11) gives 5 launches, with the first launch 11 days ago.
        common.edit().putLong("app_rater_launch_count", launches).putLong("app_rater_date_first_launch", System.currentTimeMillis() - daysAgo * DAY).commit();
    }

    static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptsAfterFiveLaunchesAndTenDaysAndLaterWaitsADay() {
        used(4, 11);
        AlertDialog prompt = launch();
        assertEquals("Hodnocení aplikace", shadowOf(prompt).getTitle().toString());
        assertFalse(shadowOf(prompt).isCancelable());
        tap(prompt, AlertDialog.BUTTON_NEUTRAL);
        assertNull(launch());
        // Backdates the last launch by just over a day, so the next launch prompts again.
        common.edit().putLong("app_rater_date_last_launch", System.currentTimeMillis() - DAY - 1000).commit();
        assertNotNull(launch());
    }

    @Test
    public void noThanksIsRememberedAndLaunchesAreNoLongerCounted() {
        used(4, 11);
        tap(launch(), AlertDialog.BUTTON_POSITIVE);
        assertNull(launch());
        // 4 seeded launches plus the first launch make 5; the launch after "no thanks" is not
        // counted.
        assertEquals(5, common.getLong("app_rater_launch_count", 0));
    }

    @Test
    public void rateOpensTheStoreAndIsNotAskedAgain() {
        used(4, 11);
        tap(launch(), AlertDialog.BUTTON_NEGATIVE);
        // Skips other started activities, such as permission requests, until the store's VIEW
        // intent comes up.
        Intent store = shadowOf(open.get()).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(store.getAction())) store = shadowOf(open.get()).getNextStartedActivity();
        assertEquals("market://details?id=cz.ulikeit.reality", store.getDataString());
        assertNull(launch());
    }

    @Test
    public void noPromptBeforeFiveLaunchesOrTenDays() {
        used(3, 11);
        assertNull(launch());
        used(4, 9);
        assertNull(launch());
    }
}
