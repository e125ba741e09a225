/*
 * Small helpers for boolean arrays and for an inclusive range of ints.
 */
package app.common;

public final class BooleanArrays {
    public static boolean[] createAllTrue(int count) {
        boolean[] array = new boolean[count];
        fillTrue(array);
        return array;
    }

    /**
     * An empty array gives true here, and noneTrue also gives true for it.
     */
    public static boolean allTrue(boolean[] values) {
        for (boolean value : values) {
            if (!value) return false;
        }
        return true;
    }

    public static void fillTrue(boolean[] array) {
        for (int i = 0; i < array.length; i++) {
            array[i] = true;
        }
    }

    public static boolean noneTrue(boolean[] values) {
        for (boolean value : values) {
            if (value) {
                return false;
            }
        }
        return true;
    }

    public static int[] rangeOf(int beginInclusive, int endInclusive) {
        // The size is end minus begin plus one, so rangeOf(3, 5) gives {3, 4, 5} and rangeOf(5, 4)
        // gives an empty array.
        int[] array = new int[endInclusive - beginInclusive + 1];
        for (int value = beginInclusive; value <= endInclusive; value++) {
            array[value - beginInclusive] = value;
        }
        return array;
    }
}
