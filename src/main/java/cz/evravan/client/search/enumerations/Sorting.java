/*
 * Assigns each sort order an int code one above its position and converts positions back to
 * constants using a lazily cached values() array.
 */
package cz.evravan.client.search.enumerations;

public enum Sorting implements EnumValue<Integer> {

    BestMatch(1), Newest(2), Cheapest(3), MostExpensive(4), Closest(5);

    public static Sorting[] values = null;

    public final int value;

    Sorting(int value) {
        this.value = value;
    }

    /**
     * fromInt(2) returns Cheapest, whose getValue is 3; index 5 or any negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Sorting fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static Sorting[] getValues(){
        if (values == null) {
            values = Sorting.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }

}
