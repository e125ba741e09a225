/*
 * Static hooks with empty bodies, so screens can call them at any point, in any order, with any
 * activity.
 */
package app.shared.core;

import android.app.Activity;

/**
 * Activity life-cycle hook of the screens, called from onCreate and onResume. The app keeps no
 * life-cycle state, so it changes nothing.
 */
public class ApplicationLifeCycle {

    public static void onActivityCreated(Activity activity) {
    }

    public static void onActivityResumed(Activity activity) {
    }
}
