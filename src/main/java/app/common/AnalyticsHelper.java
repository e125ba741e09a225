/*
 * Wraps an analytics tracker and sends event hits, built from a category, an action and a label,
 * through it.
 */
package app.common;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsHelper {
    public Tracker tracker;

    public AnalyticsHelper(Tracker tracker) {
        this.tracker = tracker;
    }

    public void sendEvent(String category, String action, String label) {
        tracker.send((new HitBuilders.EventBuilder()).setCategory(category).setAction(action).setLabel(label).build());
    }
}
