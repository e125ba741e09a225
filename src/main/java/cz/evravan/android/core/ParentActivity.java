/*
 * Names the activities an advertisement detail can be opened from, pairs each with its activity
 * class, and maps an ordinal back to its constant.
 */
package cz.evravan.android.core;

import android.app.Activity;

import cz.evravan.android.activity.MyOffersActivity;
import cz.evravan.android.activity.SearchResultsActivity;

public enum ParentActivity {

    SearchResults(SearchResultsActivity.class),
    MyReality(MyOffersActivity.class);

    /**
     * Filled on the first getValues call, so later lookups reuse one array instead of the new copy
     * that values() returns on each call.
     */
    public static ParentActivity[] cachedValues = null;

    public Class<? extends Activity> value;

    private ParentActivity(Class<? extends Activity> value) {
        this.value = value;
    }

    /**
     * index must be an ordinal() value. Any other index throws ArrayIndexOutOfBoundsException.
     */
    public static ParentActivity getByIndex(int index) {
        return getValues()[index];
    }

    public static ParentActivity[] getValues() {
        if (cachedValues == null)
            cachedValues = values();

        return cachedValues;
    }
}
