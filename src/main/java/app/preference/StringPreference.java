package app.preference;

import android.content.SharedPreferences;

import org.apache.commons.lang3.StringUtils;

/**
 * Wrapper class for string preference storing in shared preference.
 *
 */
public class StringPreference extends BasePreference<String> {

    private String value;

    private String defaultValue;

    /**
     * Ctor.
     *
     * @param key The key that identifies the preference in the shared preferences.
     */
    public StringPreference(String key) {
        // With a null default, getValue returns null until a stored value is loaded.
        this(key, null);
    }

    /**
     * Ctor overload.
     *
     * @param key   The key that identifies the preference in the shared preferences.
     * @param defaultValue The default value that is used if the preference is not stored.
     */
    public StringPreference(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void load(SharedPreferences preferences) {
        value = preferences.getString(key, defaultValue);
    }

    public String getValue() {
        return value;
    }

    public void write(SharedPreferences.Editor editor, String value) {
        // Stores and writes only when the value differs; the caller must still apply or commit the
        // editor.
        if (!StringUtils.equals(this.value, value)) {
            this.value = value;
            editor.putString(key, value);
        }
    }

    public boolean isEmpty() {
        return StringUtils.isEmpty(value);
    }

    @Override
    public String toString() {
        // Returns the raw value, which may be null.
        return value;
    }
}
