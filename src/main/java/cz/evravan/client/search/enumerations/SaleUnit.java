/*
 * Ties each sale price unit to an int code and resolves units by position through a cached
 * values() array.
 */
package cz.evravan.client.search.enumerations;

public enum SaleUnit implements EnumValue<Integer> {

    Czk(2), CzkSquareMeter(1), Eur(8), EurSquareMeter(7);

    public static SaleUnit[] values = null;

    public final int value;

    SaleUnit(int value) {
        this.value = value;
    }

    /**
     * The index is a position, not a code: fromInt(1) returns CzkSquareMeter, whose code is 1, but
     * fromInt(2) returns Eur with code 8; other indexes throw.
     */
    public static SaleUnit fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static SaleUnit[] getValues(){
        if (values == null) {
            values = SaleUnit.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }

}
