/*
 * Integer preference that caches its value after load and writes it to the editor only when the
 * value changes.
 */
package app.preference;

import android.content.SharedPreferences;

public class IntPreference extends BasePreference<Integer> {

    private int value;

    private int defaultValue;

    public IntPreference(String key) {
        // A key missing from storage loads as 0.
        this(key, 0);
    }

    public IntPreference(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void load(SharedPreferences preferences) {
        value = preferences.getInt(key, defaultValue);
    }

    public Integer getValue() {
        return value;
    }

    public void write(SharedPreferences.Editor editor, int value) {
        // The new value is compared with the cached value, so calling write before load compares
        // against 0. The caller still has to commit or apply the editor for the change to be
        // saved.
        if (this.value != value) {
            this.value = value;
            editor.putInt(key, value);
        }
    }
}
