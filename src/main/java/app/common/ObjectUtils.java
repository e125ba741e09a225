package app.common;

public class ObjectUtils {

    /**
     * Two nulls are equal through first == second; otherwise first.equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        if (first == null && second != null) {
            return false;
        }
        if (first != null && second == null) {
            return false;
        }
        if ((first == second) || first.equals(second)) {
            return true;
        } else {
            return false;
        }
    }
}
