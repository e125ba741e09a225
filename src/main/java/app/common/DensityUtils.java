/*
 * Converts dp to pixels using the system display density, or a density of 1 when no system
 * resources exist.
 */
package app.common;

import android.content.res.Resources;

public class DensityUtils {
    public static float getDensity() {
        Resources resources = Resources.getSystem();
        if (resources == null) {
            return 1f;
        }
        return resources.getDisplayMetrics().density;
    }

    public static int dpToPx(int dp) {
        // The product is truncated, so 3 dp at density 1.5 gives 4.5 and then 4 px.
        return (int) (dp * getDensity());
    }
}
