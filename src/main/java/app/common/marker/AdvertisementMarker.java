package app.common.marker;

import com.google.android.gms.maps.model.LatLng;

import cz.evravan.client.entities.BasicAdvertisement;

public class AdvertisementMarker implements g.d.c.a.f.b {

    public final String id;
    public final LatLng position;
    public boolean visited;
    public final boolean bookmarked;

    /**
     * Values are copied once, and adv.gps must be non-null. Only visited can change afterwards.
     */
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
}
