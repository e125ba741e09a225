/*
 * Maps commercial property types to int codes and resolves them by zero-based index, caching
 * values() on first use.
 */
package cz.evravan.client.search.enumerations.kinds;

import cz.evravan.client.search.enumerations.EnumValue;

/**
 * RentalHouse here and RentalHouse in House both carry code 11, so the code alone does not tell
 * which enum it came from.
 */
public enum Commercial implements EnumValue<Integer> {

    RentalHouse(11), BusinessServicesPremises(14),
    AccommodationMealsFacilities(15), BusinessServicesFacilities(16),
    ProductionStoragePremises(17), ProductionStorageFacilities(18),
    OperatingPremises(19);

    public static Commercial[] values = null;

    public final int value;

    Commercial(int value) {
        this.value = value;
    }

    /**
     * Codes skip 12 and 13, so index and code diverge: fromInt(1) returns BusinessServicesPremises
     * with code 14; indexes outside 0 to 6 throw.
     */
    public static Commercial fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static Commercial[] getValues(){
        if (values == null) {
            values = Commercial.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }

}
