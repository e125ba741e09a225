/*
 * Adapts an advertisement into a map cluster item by copying its id, GPS position, and visited and
 * bookmarked flags when the marker is constructed.
 */
package app.common.marker;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import cz.evravan.client.entities.BasicAdvertisement;

public class AdvertisementMarker implements ClusterItem {

    public final String id;
    public final LatLng position;
    /**
     * This is the only non-final field, so callers can change it after construction.
     */
    public boolean visited;
    public final boolean bookmarked;

    public AdvertisementMarker(final BasicAdvertisement adv) {
        id = adv.id;
        position = new LatLng(adv.gps.lat, adv.gps.lng);
        visited = adv.visited;
        bookmarked = adv.bookmarked;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    // Markers carry no info window text.
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        // The snippet is null, matching the title.
        return null;
    }
}
