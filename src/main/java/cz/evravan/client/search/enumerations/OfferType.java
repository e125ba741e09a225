/*
 * Pairs sale and rent offers with the strings getValue returns, and maps index 0 to Sale and 1 to
 * Rent via a lazily cached values() array.
 */
package cz.evravan.client.search.enumerations;

public enum OfferType implements EnumValue<String> {

    Sale("prodej"), Rent("pronajem");

    public static OfferType[] values = null;

    public final String value;

    OfferType(String value) {
        this.value = value;
    }

    /**
     * There is no bounds check, so an index of 2 or more, or below 0, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static OfferType fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static OfferType[] getValues(){
        if (values == null) {
            values = OfferType.values();
        }
        return values;
    }

    public String getValue() {
        return value;
    }
}
