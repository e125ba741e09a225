/*
 * Holds one static hook with an empty body, so calling it at any point has no effect.
 */
package app.common.core;

import android.content.Context;

/**
 * Per-screen setup hook of the preference screens, called from onCreate and onResume. The app
 * keeps no per-screen setup, so it changes nothing.
 */
public class ContextSetup {

    public static void apply(Context context) {
    }
}
