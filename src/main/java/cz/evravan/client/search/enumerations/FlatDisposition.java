/*
 * Maps flat layouts to int codes and turns any int into a layout by clamping instead of failing,
 * with the constants array cached after first use.
 */
package cz.evravan.client.search.enumerations;

public enum FlatDisposition implements EnumValue<Integer> {

    Studio(11),
    OnePlus(1213),
    TwoPlus(1415),
    ThreePlus(1617),
    FourPlus(1819),
    FivePlusAndBigger(2021),
    Loft(22);

    /**
     * Shared with getCount and fromInt, so the clamping bounds come from whatever array is stored
     * here.
     */
    public static FlatDisposition[] values = null;

    public final int value;

    FlatDisposition(int value) {
        this.value = value;
    }

    /**
     * Clamps to the ends of the range: -3 gives Studio, 2 gives TwoPlus, and 7 or more gives Loft,
     * since the array holds seven constants.
     */
    public static FlatDisposition fromInt(int i) {
        if (i < 0) {
            return getValues()[0];
        }
        else if (i >= getValues().length) {
            return getValues()[getValues().length - 1];
        }
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static FlatDisposition[] getValues(){
        if (values == null) {
            values = FlatDisposition.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }
}
