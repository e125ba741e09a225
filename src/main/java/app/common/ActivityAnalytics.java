/*
 * Forwards activity start and stop to Google Analytics activity reporting. On pause, it sets the
 * application's debug mode flag to true when the flag is not already set.
 */
package app.common;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;

import cz.evravan.android.RealityApplication;

public class ActivityAnalytics {

    public static void markVisible(Activity activity) {
    }

    public static void reportStart(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    public static void reportStop(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    public static void onActivityPause(Activity activity) {
        if (RealityApplication.getDebugMode()) return;

        RealityApplication.setDebugMode(true);
    }
}
