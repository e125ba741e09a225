/*
 * Picks one of three word forms: 1 gives strOne, 2 to 4 give strFew, and 0, 5 and above, or
 * negative counts give strMany.
 */
package app.common;

public class PluralUtils {

    public static String pluralize(int count, String strOne, String strFew, String strMany) {
        if (count == 1) {
            return strOne;
        } else if (count >= 2 && count <= 4) {
            return strFew;
        } else {
            return strMany;
        }
    }
}
