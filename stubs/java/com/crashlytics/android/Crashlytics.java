// Stand-in for Crashlytics' Crashlytics kit: its static calls go to the CrashlyticsCore of the kit started with Fabric.with, and are dropped before that.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public final CrashlyticsCore core;

    private Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    private static CrashlyticsCore core() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        return kit == null ? null : kit.core;
    }

    public static void log(String message) {
        if (core() != null) core().log(message);
    }

    public static void log(int priority, String tag, String message) {
        if (core() != null) core().log(priority, tag, message);
    }

    public static void logException(Throwable throwable) {
        if (core() != null) core().logException(throwable);
    }

    public static void setUserIdentifier(String identifier) {
        if (core() != null) core().setUserIdentifier(identifier);
    }

    public static void setUserEmail(String email) {
        if (core() != null) core().setUserEmail(email);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
