/*
 * Parses an int and returns the given default for an empty or non-integer string such as "12a".
 */
package app.common;

public class IntParser {

    public static int parseIntOrDefault(String s, int defaultValue) {
        int value = defaultValue;
        if (s.length() == 0) return defaultValue;
        try {
            value = Integer.parseInt(s);
        } catch (NumberFormatException e) {

        }
        return value;
    }
}
