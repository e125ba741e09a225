/*
 * Adds no behaviour to AnalyticsHelper; it only passes the given Google Analytics Tracker to the
 * parent constructor.
 */
package app.common;

import com.google.android.gms.analytics.Tracker;

/**
 * The analytics tracker handed out by the graph; wraps the application's Google Analytics tracker.
 */
public class AnalyticsTracker extends AnalyticsHelper {

    public AnalyticsTracker(Tracker tracker) {
        super(tracker);
    }
}
