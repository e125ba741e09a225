/*
 * Lists property kinds with the string each returns from getValue, All carrying the empty string.
 * Indexes resolve by declaration order through a cached values() array.
 */
package cz.evravan.client.search.enumerations;

public enum Kind implements EnumValue<String> {

    All(""),
    Flats("byty"),
    Houses("domy"),
    Cottages("rekreace"),
    Lands("pozemky"),
    Commercials("komercni"),
    Others("ostatni");

    public static Kind[] values = null;

    public final String value;

    Kind(String value) {
        this.value = value;
    }

    /**
     * 0 is All and 6 is Others; anything outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    public static Kind fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static Kind[] getValues(){
        if (values == null) {
            values = Kind.values();
        }
        return values;
    }

    public String getValue() {
        return value;
    }
}
