package app.ui;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsTree extends n.a.a.b {

    @Override public void a(int priority, String tag, String message, Throwable throwable) {
        // Priority, tag and message are passed on; the throwable is not recorded here.
        Crashlytics.log(priority,tag, message);
    }

    public final void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    public final void logMessage(String format, Object... arguments) {
        Crashlytics.log(String.format(format, arguments));
    }

    /**
     * Messages sent through this overload are dropped.
     */
    @Override public void a(String message, Object... args) {

    }

    /**
     * The message is logged first, then the exception.
     */
    @Override public void a(Throwable t, String message, Object... args) {
        b(message, args);
        logException(t);
    }

    @Override public void b(String message, Object... args) {
        logMessage(message, args);
    }

    @Override public void b(Throwable t, String message, Object... args) {
        logMessage(message, args);
        logException(t);
    }
}
