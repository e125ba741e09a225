/*
 * Gives cached access to two settings in the default shared preferences: how many results to load,
 * and whether to load map results. The constructor builds and immediately runs, on the calling
 * thread, a task that applies defaults from the preferences XML, opens the preferences and
 * registers this object as a change listener. Each value is read lazily into a nullable field, and
 * the listener refreshes that field when its key changes.
 */
package cz.evravan.android.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.preference.PreferenceManager;

import cz.evravan.android.common.annotations.KeepName;
import cz.ulikeit.reality.R;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import timber.log.Timber;

@KeepName
public class SettingsManager implements OnSharedPreferenceChangeListener {

    public Context context;

    public SharedPreferences preferences;

    public FutureTask<SharedPreferences> preferencesFuture;

    public SettingsManager(final Context context) {
        this.context = context;
        // Null means not read yet; the getters fill these fields on first use.
        takeCount = null;
        loadMapResults = null;

        preferencesFuture = new FutureTask<SharedPreferences>(new Callable<SharedPreferences>() {

            @Override
            public SharedPreferences call() {
                // With readAgain false, the XML defaults are written only if they have not been
                // applied before.
                PreferenceManager.setDefaultValues(context, R.xml.preferences, false);

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                if (VERSION.SDK_INT < VERSION_CODES.HONEYCOMB) {
                    prefs.getAll();
                }
                // Registered so that onSharedPreferenceChanged keeps the cached fields in line
                // with later edits.
                prefs.registerOnSharedPreferenceChangeListener(SettingsManager.this);

                return prefs;
            }
        });
        // Runs synchronously, so the listener is registered before the constructor returns.
        preferencesFuture.run();
    }

    /**
     * Number of results to load.
     */
    public Integer takeCount;

    public int getTakeCount() {
        if (takeCount == null) {
            // The unboxing below relies on readTakeCount having filled the field.
            readTakeCount();
        }

        return takeCount;
    }

    /**
     * Reads the number of results to load from the preferences if not read yet.
     */
    @SuppressLint("StringFormatMatches")
    public int readTakeCount() {
        if (takeCount == null) {
            final String initTakeKey = context.getString(R.string.init_take_key);
            // The value is stored as a string, with "100" used when the key is absent; non-numeric
            // text makes parseInt throw NumberFormatException.
            takeCount = Integer.parseInt(getDefaultPreferences().getString(initTakeKey, "100"));
        }

        return takeCount;
    }

    public final SharedPreferences getDefaultPreferences() {
        if (preferences == null) {
            try {
                // If the task failed, preferences stays null and the next call retries get.
                preferences = preferencesFuture.get();
            } catch (Exception e) {
                Timber.e(e, "Getting default shared preferences failed from future task.");
            }
        }

        return preferences;
    }

    /**
     * Whether map results should be loaded on map.
     */
    public Boolean loadMapResults;

    public boolean isLoadMapResults() {
        if (loadMapResults == null) {
            final String loadMapResultsKey = context.getString(R.string.load_map_results_key);
            // Defaults to true when the key is absent.
            loadMapResults = getDefaultPreferences().getBoolean(loadMapResultsKey, true);
        }

        return loadMapResults;
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, String key) {
        // Only the two cached keys are handled and other keys are ignored. Example: init_take_key
        // set to "50" makes getTakeCount return 50 without rereading.
        if (key.equals(context.getString(R.string.init_take_key))) {
            takeCount = Integer.parseInt(sharedPreferences.getString(key, "100"));
        } else if (key.equals(context.getString(R.string.load_map_results_key))) {
            loadMapResults = sharedPreferences.getBoolean(key, true);
        }
    }
}
