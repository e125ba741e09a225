/*
 * Maps house types to int codes from 8 to 11 and resolves zero-based indexes against a values()
 * array cached on first call.
 */
package cz.evravan.client.search.enumerations.kinds;

import cz.evravan.client.search.enumerations.EnumValue;

public enum House implements EnumValue<Integer> {

    CountryHouse(8), FamilyHouse(9), FamilyVilla(10), RentalHouse(11);

    public static House[] values = null;

    public final int value;

    House(int value) {
        this.value = value;
    }

    /**
     * Index 0 returns CountryHouse with code 8 and index 3 returns RentalHouse with code 11; any
     * other index throws ArrayIndexOutOfBoundsException.
     */
    public static House fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static House[] getValues(){
        if (values == null) {
            values = House.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }
}
