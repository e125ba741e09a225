/*
 * When an advertisement is unbookmarked, removes its entry from the advertisement list and the
 * marker map, clears the selection if its marker was selected, takes the marker off the map and
 * posts PlainFlags so that listening fragments can recount.
 */
package cz.evravan.android.fragments;

import com.google.android.gms.maps.model.Marker;
import com.squareup.otto.Subscribe;

import cz.evravan.client.entities.BasicAdvertisement;

import app.model.PlainFlags;
import app.ui.BookmarkController;

import java.util.Map;

public class MyAdvertisementsMapFragment extends AdvertisementsMapFragment
{
    public static final String MAP_TAG = MyAdvertisementsMapFragment.class.getSimpleName();

    @Subscribe
    public void onBookmarkEvent(BookmarkController.BookmarkEvent event)
    {
        for (Map.Entry<BasicAdvertisement, Marker> entry : markersByAdvertisement.entrySet())
        {
            Marker marker = entry.getValue();
            BasicAdvertisement advertisement = entry.getKey();
            if (advertisement.id != null && advertisement.id.equals(event.getAdvertisementId()))
            {
                // A match that is still bookmarked is left alone and the loop goes on.
                if (!event.isBookmarked())
                {
                    advertisements.remove(advertisement);
                    bus.post(new PlainFlags());
                    // A removed marker must not stay selected, so the selection is cleared when it
                    // is that marker.
                    if (marker.equals(selectedMarker))
                    {
                        selectedMarker = null;
                    }
                    markersByAdvertisement.remove(advertisement);
                    marker.remove();
                    // Returning right after removing the entry stops the loop from moving on over
                    // the map it just changed.
                    return;
                }
            }
        }
    }
}
