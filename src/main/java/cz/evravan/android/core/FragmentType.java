package cz.evravan.android.core;

/**
 * Enum that represents the types of fragments available.
 */
public enum FragmentType {

    List(0),
    Map(1);

    /**
     * Explicit values match declaration order. Keep them stable when adding constants.
     */
    public int value;
    FragmentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
