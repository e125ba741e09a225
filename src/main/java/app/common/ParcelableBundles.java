package app.common;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * Utility class wrapping parcelable values using bundle
 */
public class ParcelableBundles {
    /**
     * Returns null when no inner bundle exists under name. The type is not checked, so a value of
     * another type fails at the caller's assignment.
     */
    public static <T extends Parcelable> T getParcelable(Bundle bundle, String name) {
        Bundle inner = bundle.getBundle(name);
        return inner != null ? inner.getParcelable(prefixed(name)) : null;
    }

    /**
     * Wraps the value in its own Bundle under name, keyed inside by the prefixed name, which is
     * the layout getParcelable reads.
     */
    public static void putParcelable(Bundle bundle, String name, Parcelable object) {
        Bundle inner = new Bundle();
        inner.putParcelable(prefixed(name), object);
        bundle.putBundle(name, inner);
    }

    private static String prefixed(String name) {
        return "bundle_parcelable_" + name;
    }
}
