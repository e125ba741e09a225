/*
 * Gives each ownership form an int code for getValue and resolves zero-based indexes against a
 * lazily cached values() array.
 */
package cz.evravan.client.search.enumerations;

public enum FlatOwnership implements EnumValue<Integer> {

    Personal(11), Cooperative(12), Other(13);

    public static FlatOwnership[] values = null;

    public final int value;

    FlatOwnership(int value) {
        this.value = value;
    }

    /**
     * 0 is Personal and 2 is Other; there is no bounds check, so 3 or a negative index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static FlatOwnership fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static FlatOwnership[] getValues(){
        if (values == null) {
            values = FlatOwnership.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }
}
