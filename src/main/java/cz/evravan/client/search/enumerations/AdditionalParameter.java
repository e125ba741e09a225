/*
 * Maps each additional parameter to a fixed string code that getValue returns. It also turns a
 * zero-based index into a constant by declaration order, caching the values() array on first use.
 */
package cz.evravan.client.search.enumerations;

public enum AdditionalParameter implements EnumValue<String> {

    Elevator("h11"), Furniture("i1113"), Parking("U111215"), Basement("X111314"), Garage("S111314");

    public static AdditionalParameter[] values = null;

    public final String value;

    AdditionalParameter(String value){
        this.value = value;
    }

    /**
     * The index follows declaration order, so 0 gives Elevator and 4 gives Garage; any index
     * outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public static AdditionalParameter fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static AdditionalParameter[] getValues(){
        if (values == null) {
            values = AdditionalParameter.values();
        }
        return values;
    }

    public String getValue() {
        return value;
    }
}
