/*
 * Contract for a preference that can load itself from shared preferences and remove its key.
 */
package app.preference;

import android.content.SharedPreferences;

public interface StoredPreference {


    public void load(SharedPreferences preferences);

    public void remove(SharedPreferences.Editor editor);
}
