/*
 * Ties each rent price unit to an int code and looks units up by zero-based position, using a
 * values() array cached on first access.
 */
package cz.evravan.client.search.enumerations;

public enum RentUnit implements EnumValue<Integer> {

    CzkMonth(4), CzkMonthSquareMeter(2), EurMonth(16), EurMonthSquareMeter(14);

    public static RentUnit[] values = null;

    public final int value;

    RentUnit(int value) {
        this.value = value;
    }

    /**
     * Position and code differ: index 1 yields CzkMonthSquareMeter with code 2, while code 4
     * belongs to index 0; out-of-range indexes throw.
     */
    public static RentUnit fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static RentUnit[] getValues(){
        if (values == null) {
            values = RentUnit.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }

}
