/*
 * Pairs each building type with an int code that getValue returns boxed, and resolves indexes
 * through a lazily cached copy of values().
 */
package cz.evravan.client.search.enumerations;

public enum BuildingType implements EnumValue<Integer> {

    Bricky(11), Panel(12), Skeletal(13), Other(141516);

    public static BuildingType[] values = null;

    public final int value;

    BuildingType(int value) {
        this.value = value;
    }

    /**
     * Position 0 is Bricky and 3 is Other; indexes outside 0 to 3 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static BuildingType fromInt(int i) {
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static BuildingType[] getValues() {
        if (values == null) {
            values = BuildingType.values();
        }
        return values;
    }

    public Integer getValue() {
        return value;
    }
}
