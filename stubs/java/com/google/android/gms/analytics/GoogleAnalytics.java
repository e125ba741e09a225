// Stand-in for Google Analytics' GoogleAnalytics: makes Trackers, whose hits go nowhere (no analytics server).
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Ignores the configuration resource, from which the SDK sets up the tracker.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void setDryRun(boolean dryRun) {
    }

    // No automatic screen tracking is configured, so activity starts and stops send nothing.
    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
