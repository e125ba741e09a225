/*
 * Maps house layouts to int codes and converts indexes to layouts, falling back to the first
 * constant for any index it cannot use.
 */
package cz.evravan.client.search.enumerations;

public enum HouseDisposition implements EnumValue<Integer> {

    OnePlus(1112),
    TwoPlus(1314),
    ThreePlus(1516),
    FourPlus(171819),
    FivePlus(202122),
    SixPlus(232425),
    SevenPlus(262728),
    EightPlus(2930),
    NinePlusAndBigger(3132);

    public static HouseDisposition[] values = null;

    public final int value;

    HouseDisposition(int value) {
        this.value = value;
    }

    /**
     * Every out-of-range index maps to OnePlus rather than to the nearest end: 4 gives FivePlus,
     * but 9 and -1 both give OnePlus, even though 9 lies just past NinePlusAndBigger.
     */
    public static HouseDisposition fromInt(int i) {
        return i >= 0 && getValues().length > i ? getValues()[i] : getValues()[0];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static HouseDisposition[] getValues(){
        if (values == null) {
            values = HouseDisposition.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }
}
