/*
 * Maps four sort orders to int codes 1 to 4 and caches the values() array for index lookups and
 * counts.
 */
package cz.evravan.client.enumerations;

public enum MyAdvertisementsSorting {
    BestMatch(1),

    Newest(2),

    Cheapest(3),

    MostExpensive(4);

    public static MyAdvertisementsSorting[] values = null;
    public final int value;

    MyAdvertisementsSorting(int value) {
        this.value = value;
    }

    public static MyAdvertisementsSorting fromInt(int i) {
        // Looks up by position, not by code: fromInt(0) gives BestMatch, whose value is 1.
        return getValues()[i];
    }

    public static int getCount() {
        return getValues().length;
    }

    public static MyAdvertisementsSorting[] getValues() {
        if(values == null) values = values();
        return values;
    }

    public Integer getValue() {
        return value;
    }
}
