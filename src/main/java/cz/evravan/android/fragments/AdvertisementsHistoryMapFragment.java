/*
 * Keeps map marker icons in step with bookmark changes by finding the advertisement with the
 * event's id and redrawing its marker.
 */
package cz.evravan.android.fragments;

import com.google.android.gms.maps.model.Marker;
import com.squareup.otto.Subscribe;

import cz.evravan.client.entities.BasicAdvertisement;

import app.ui.BookmarkController;

import java.util.Map;

public class AdvertisementsHistoryMapFragment extends AdvertisementsMapFragment {

    @Subscribe
    public void onBookmarkEvent(BookmarkController.BookmarkEvent bookmarkEvent) {
        for (Map.Entry<BasicAdvertisement, Marker> adAndMarker : markersByAdvertisement.entrySet()) {
            Marker marker = adAndMarker.getValue();
            BasicAdvertisement ad = adAndMarker.getKey();
            // Advertisements without an id never match.
            if (ad.id != null && ad.id.equals(bookmarkEvent.getAdvertisementId())) {
                ad.bookmarked = bookmarkEvent.isBookmarked();
                // The selected marker keeps its selected look, now showing the new bookmark state.
                if (marker.equals(selectedMarker)) {
                    marker.setIcon(getSelectedIcon(ad));
                } else {
                    marker.setIcon(getIcon(ad));
                }
                // Only the first matching advertisement is updated.
                break;
            }
        }
    }

}
