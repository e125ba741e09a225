/*
 * Attaches a fixed digit string to each commercial kind and exposes it through getValue. fromInt
 * and getCount share one array cached by getValues.
 */
package cz.evravan.client.search.enumerations;

public enum CommercialKind implements EnumValue<String> {

    Restaurants("111213141516"),
    Accommodation("1718192021"),
    Offices("222324"),
    Premises("2526"),
    Other("2728293031323334");

    /**
     * Null until the first getValues call; it is public and not final, so assigning it or editing
     * its elements changes what fromInt and getCount see.
     */
    public static CommercialKind[] values = null;

    public final String value;

    CommercialKind(String value) {
        this.value = value;
    }

    public static CommercialKind fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    /**
     * values() builds a fresh array on each call, so caching it here lets repeated fromInt calls
     * reuse one array.
     */
    public static CommercialKind[] getValues() {
        if (values == null) {
            values = CommercialKind.values();
        }
        return values;
    }

    public String getValue() {
        return value;
    }
}
