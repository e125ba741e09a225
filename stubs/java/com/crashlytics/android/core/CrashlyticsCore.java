// Stand-in for Crashlytics' CrashlyticsCore: writes the log to logcat; the rest would go to the crash server, which is not here, so it is dropped.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
    private CrashlyticsCore() {
    }

    public void log(String message) {
    }

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "Crashlytics" : tag, String.valueOf(message));
    }

    public void logException(Throwable throwable) {
    }

    public void setUserIdentifier(String identifier) {
    }

    public void setUserEmail(String email) {
    }

    public static class Builder {
        /**
         * Ignores the flag, which in Crashlytics turns reporting off; nothing is sent here anyway.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
