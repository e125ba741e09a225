package app.common;

import android.app.Activity;
import android.content.Context;

import cz.ulikeit.reality.R;

public class TabletUtils {

    public static void prepareActivity(final Activity a) {
    }

    public static boolean isTablet(final Context c) {
        // A null context counts as not a tablet.
        return c != null && c.getResources().getBoolean(R.bool.isTablet);
    }
}
