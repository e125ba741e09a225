/*
 * Base for typed preferences: it holds the storage key and removes that key through an editor.
 */
package app.preference;

import android.content.SharedPreferences;

public abstract class BasePreference<T> implements StoredPreference {

    protected String key;

    @Override
    public void remove(SharedPreferences.Editor editor) {
        editor.remove(key);
    }
}
