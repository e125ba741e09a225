/*
 * Static helpers for activity setup and for detecting a tablet from a boolean resource.
 */
package app.common;

import android.app.Activity;
import android.content.Context;

import cz.ulikeit.reality.R;

public class TabletUtils {

    public static void prepareActivity(final Activity activity) {
    }

    public static boolean isTablet(final Context context) {
        // A null context returns false without reading resources.
        return context != null && context.getResources().getBoolean(R.bool.isTablet);
    }
}
