/*
 * Static activity helper: prepareSearch only hands the activity to KeyboardHelper.
 */
package app.common;

import android.app.Activity;

public class ActivityUtils {

    /**
     * Closes the keyboard of the search form before the results are shown.
     */
    public static void prepareSearch(Activity activity) {
        KeyboardHelper.hideKeyboard(activity);
    }
}
