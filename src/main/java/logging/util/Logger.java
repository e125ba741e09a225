/*
 * Static shortcut that sends one message to Timber at debug level.
 */
package logging.util;

import timber.log.Timber;

public class Logger {

    public static void log(String message) {
        Timber.d(message);
    }
}
