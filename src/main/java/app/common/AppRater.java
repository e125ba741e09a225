/*
 * Decides when to ask the user to rate the app, and shows that dialog. countLaunch counts launches
 * and stores the time of the first launch. maybePromptRate reads the same keys from the manager's
 * preferences and shows the dialog after at least five launches and ten days since the first
 * launch, and at least one day after the last "later" choice. The rate and no-thanks buttons both
 * set a flag that stops further counting and prompting.
 */
package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;

import cz.evravan.android.managers.SharedPreferencesManager;
import cz.ulikeit.reality.R;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 10;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 5;//Min number of launches
    /**
     * The number of days that must pass after the user picks "later" before the dialog may show
     * again.
     */
    private final static int DAY_DELAY_BETWEEN_DIALOG = 1;

    public static void countLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                SharedPreferencesManager.getCommonPreferencesName(), Context.MODE_PRIVATE);
        if (prefs.getBoolean("app_rater_do_not_show_again", false)) {
            return ;
        }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launchCount = prefs.getLong("app_rater_launch_count", 0) + 1;
        editor.putLong("app_rater_launch_count", launchCount);

        // Get date of first launch
        long dateFirstLaunch = prefs.getLong("app_rater_date_first_launch", 0);
        // Zero means no first-launch time is stored yet, so the current time is saved only on the
        // first counted launch and kept after that.
        if (dateFirstLaunch == 0) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("app_rater_date_first_launch", dateFirstLaunch);
        }
        editor.apply();

    }

    public static void maybePromptRate(final Activity activity, SharedPreferencesManager sharedManager) {
        SharedPreferences prefs = sharedManager.getPreferences();
        if (prefs.getBoolean("app_rater_do_not_show_again", false)) {
            return ;
        }

        // Get launch count and date of first
        long launchCount = prefs.getLong("app_rater_launch_count", 0);
        long dateFirstLaunch = prefs.getLong("app_rater_date_first_launch", 0);
        long dateLastLaunch = prefs.getLong("app_rater_date_last_launch", 0);

        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            // Each day term is computed in int; ten days is 864,000,000 ms, which still fits. A
            // stored first-launch time of zero makes this check pass.
            if (System.currentTimeMillis() >= dateFirstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                // dateLastLaunch is written only by the "later" button, so it stays zero until
                // then and this check passes.
                if (System.currentTimeMillis() >= dateLastLaunch + (DAY_DELAY_BETWEEN_DIALOG * 24 * 60 * 60 * 1000)) {
                    showRateDialog(activity, prefs);
                }
            }
        }
    }

    /**
     * Shows the rate dialog
     */
    public static void showRateDialog(final Activity activity, SharedPreferences prefs) {
        // A missing or finishing activity cannot host a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.app_rater_message))
                .setTitle(activity.getString(R.string.app_rater_title))
                .setIcon(activity.getApplicationInfo().icon)
                .setCancelable(false)
                .setNeutralButton(activity.getString(R.string.app_rater_rate_later),
                        new DialogInterface.OnClickListener() {
                            // "Later" only restarts the one-day delay. The launch count and the
                            // first-launch time stay as they are.
                            public void onClick(DialogInterface dialog, int id) {
                                //update the timer day
                                editor.putLong("app_rater_date_last_launch", System.currentTimeMillis());
                                editor.apply();
                                dialog.dismiss();
                            }
                        });

        final String titleRate = activity.getString(R.string.app_rater_rate);
        DialogInterface.OnClickListener clickRate = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                editor.putBoolean("app_rater_do_not_show_again", true);
                editor.apply();
                // The flag is saved before PlayStoreOpener.open is called, so the dialog stays off
                // whatever the store opening does.
                PlayStoreOpener.open(activity);
                dialog.dismiss();
            }
        };

        final String titleNoThanks = activity.getString(R.string.app_rater_no_thanks);
        DialogInterface.OnClickListener clickNo = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                editor.putBoolean("app_rater_do_not_show_again", true);
                editor.apply();
                dialog.dismiss();
            }
        };

        // On API 14 and later, the rate action goes in the negative slot and no-thanks in the
        // positive slot. Older versions swap them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            builder.setNegativeButton(titleRate, clickRate)
                    .setPositiveButton(titleNoThanks, clickNo);
        } else {
            builder.setPositiveButton(titleRate, clickRate)
                    .setNegativeButton(titleNoThanks, clickNo);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
