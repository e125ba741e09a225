package app.common;

public class ObjectUtils {

    /**
     * Two nulls are equal through obj1 == obj2; otherwise obj1.equals decides.
     */
    public static boolean areEqual(Object obj1, Object obj2) {
        if (obj1 == null && obj2 != null) {
            return false;
        }
        if (obj1 != null && obj2 == null) {
            return false;
        }
        if ((obj1 == obj2) || obj1.equals(obj2)) {
            return true;
        } else {
            return false;
        }
    }
}
