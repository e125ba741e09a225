/*
 * Maps the remaining property types to int codes and converts zero-based indexes to constants via
 * a values() array cached on first use.
 */
package cz.evravan.client.search.enumerations.kinds;

import cz.evravan.client.search.enumerations.EnumValue;

public enum Other implements EnumValue<Integer> {

    Garage(13), Sights(20), SpecialProperty(21);

    public static Other[] values = null;

    public final int value;

    Other(int value) {
        this.value = value;
    }

    /**
     * fromInt(0) returns Garage with code 13; indexes above 2 or below 0 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static Other fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static Other[] getValues(){
        if (values == null) {
            values = Other.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }

}
