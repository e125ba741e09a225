/*
 * Holds two limitation flags, each tied to a single char that getValue boxes into a Character,
 * plus index lookup over a cached constants array.
 */
package cz.evravan.client.search.enumerations;

public enum Limitation implements EnumValue<Character> {

    OnlyNews('i'), OnlyDiscount('s');

    public static Limitation[] values = null;

    public final char value;

    Limitation(char value) {
        this.value = value;
    }

    /**
     * Only 0 (OnlyNews) and 1 (OnlyDiscount) are valid; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Limitation fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static Limitation[] getValues(){
        if (values == null) {
            values = Limitation.values();
        }
        return values;
    }

    public Character getValue() {
        return value;
    }
}
