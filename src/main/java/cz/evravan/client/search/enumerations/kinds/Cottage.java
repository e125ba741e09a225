/*
 * Gives each cottage type an int code and looks types up by position through a lazily cached
 * values() array.
 */
package cz.evravan.client.search.enumerations.kinds;

import cz.evravan.client.search.enumerations.EnumValue;

public enum Cottage implements EnumValue<Integer> {

    Cabin(11), Cottage(12), Suite(13);

    public static Cottage[] values = null;

    public final int value;

    Cottage(int value) {
        this.value = value;
    }

    /**
     * 0 gives Cabin and 2 gives Suite; indexes outside 0 to 2 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static Cottage fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static Cottage[] getValues(){
        if (values == null) {
            values = Cottage.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }
}
