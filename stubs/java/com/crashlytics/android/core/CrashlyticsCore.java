// Stand-in for Crashlytics' CrashlyticsCore: writes the log to logcat and keeps the log, the user and the non-fatal exceptions in memory (no crash server).
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

public class CrashlyticsCore extends Kit {
    private final boolean disabled;
    private final List<String> log = new ArrayList<>();
    private final List<Throwable> exceptions = new ArrayList<>();
    private String userIdentifier;
    private String userEmail;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public synchronized void log(String message) {
        if (!disabled) {
            log.add(message);
            // Like the real log, keep only the latest entries.
            if (log.size() > 500) {
                log.remove(0);
            }
        }
    }

    public void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "Crashlytics" : tag, String.valueOf(message));
        log(message);
    }

    public synchronized void logException(Throwable throwable) {
        if (!disabled) {
            exceptions.add(throwable);
        }
    }

    public synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public synchronized void setUserEmail(String email) {
        userEmail = email;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
