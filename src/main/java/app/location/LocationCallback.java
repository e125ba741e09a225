/*
 * Receives either a location or a no-location signal; the tracker argument can be null.
 */
package app.location;

import android.location.Location;

public interface LocationCallback {

    void onLocation(LocationTracker locationTracker, Location location);

    void onNoLocation(LocationTracker locationTracker);
}
