/*
 * A base class that loads a named SharedPreferences file through a FutureTask and caches it;
 * subclasses supply the file name. The one-argument constructor runs the task at once on the
 * calling thread. getPreferences then takes the finished result from the future on its first call
 * and reuses it afterwards.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import timber.log.Timber;

public abstract class AsyncPreferences {

    public FutureTask<SharedPreferences> preferencesFuture;

    public SharedPreferences preferences;

    public AsyncPreferences(final Context context) {
        preferencesFuture = new FutureTask<>(new Callable<SharedPreferences>() {
            @Override
            public SharedPreferences call() {
                SharedPreferences prefs = context.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
                // Below HONEYCOMB every value is read once at load time.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    prefs.getAll();  // preloads all values on old platforms
                }
                return prefs;
            }
        });
        // run executes the Callable right here, so the future is already done when the constructor
        // returns.
        preferencesFuture.run();
    }

    public AsyncPreferences() {
    }

    public abstract String getPreferencesName();

    /**
     * On the first call the future's result is cached. If getting it throws, the error is logged,
     * null is returned, and the next call tries again.
     */
    public SharedPreferences getPreferences() {
        if (preferences == null) {
            try {
                preferences = preferencesFuture.get();
            } catch (Exception e) {
                Timber.e(e, "Getting preferences from future failed.");
            }
        }
        return preferences;
    }
}
