/*
 * Gives each land type an int code and resolves types by zero-based index through a lazily cached
 * values() array.
 */
package cz.evravan.client.search.enumerations.kinds;

import cz.evravan.client.search.enumerations.EnumValue;

public enum Land implements EnumValue<Integer> {

    AgriculturalForest(1), Gardens(2),
    BuildingForHousingRecreation(3), BuildingForCommercial(4);

    public static Land[] values = null;

    public final int value;

    Land(int value) {
        this.value = value;
    }

    /**
     * Codes start at 1 and indexes at 0, so fromInt(1) returns Gardens, whose code is 2; indexes
     * outside 0 to 3 throw.
     */
    public static Land fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static Land[] getValues(){
        if (values == null) {
            values = Land.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }
}
