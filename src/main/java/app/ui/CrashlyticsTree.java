/*
 * Timber tree that forwards log output to Crashlytics. Messages become Crashlytics log lines, and
 * throwables are recorded as non-fatal exceptions.
 */
package app.ui;

import com.crashlytics.android.Crashlytics;

import timber.log.Timber;

public class CrashlyticsTree extends Timber.Tree {

    @Override public void log(int priority, String tag, String message, Throwable throwable) {
        Crashlytics.log(priority,tag, message);
    }

    public final void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    public final void logMessage(String format, Object... arguments) {
        Crashlytics.log(String.format(format, arguments));
    }

    /**
     * Debug messages without a throwable are dropped.
     */
    @Override public void d(String message, Object... args) {

    }

    /**
     * Debug calls that carry a throwable are handled like errors: the message is logged and the
     * exception is recorded.
     */
    @Override public void d(Throwable t, String message, Object... args) {
        e(message, args);
        logException(t);
    }

    @Override public void e(String message, Object... args) {
        logMessage(message, args);
    }

    @Override public void e(Throwable t, String message, Object... args) {
        logMessage(message, args);
        logException(t);
    }
}
