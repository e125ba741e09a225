/*
 * Finds the nearest host of a given type for a fragment. It checks the fragment's activity first,
 * then each parent fragment going outward, and returns null when none matches.
 */
package app.common;

import androidx.fragment.app.Fragment;

public class FragmentUtils {

    public static <T> T findHost(Fragment fragment, Class<T> clazz) {
        Object current = fragment.getActivity();
        if (clazz.isInstance(current)) {
            return clazz.cast(current);
        }
        Fragment previous = fragment;
        current = fragment.getParentFragment();
        while (current != null) {
            if (clazz.isInstance(current)) {
                return clazz.cast(current);
            }
            previous = (Fragment) current;
            current = previous.getParentFragment();
        }
        return null;
    }
}
