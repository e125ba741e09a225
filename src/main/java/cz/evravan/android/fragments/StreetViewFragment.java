/*
 * Street View panorama fragment that opens at a given location. newInstance() builds fresh
 * panorama options positioned at the location's GPS latitude and longitude and stores them in the
 * fragment's arguments.
 */
package cz.evravan.android.fragments;

import android.os.Bundle;

import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;

import cz.evravan.android.client.web.ParcelableLocation;

public class StreetViewFragment extends SupportStreetViewPanoramaFragment {

    public static final String TAG = StreetViewFragment.class.getSimpleName();

    public static StreetViewFragment newInstance(ParcelableLocation loc) {

        StreetViewFragment streetViewFragment = new StreetViewFragment();
        Bundle args = new Bundle();
        // loc.gps must be non-null. Keeping the options in the arguments lets them survive the
        // fragment being recreated.
        args.putParcelable("StreetViewPanoramaOptions", streetViewFragment.createOptions().position(new LatLng(loc.gps.lat, loc.gps.lng)));
        streetViewFragment.setArguments(args);

        return streetViewFragment;
    }

    /**
     * Returns fresh, unset options on each call.
     */
    public StreetViewPanoramaOptions createOptions() {
        return new StreetViewPanoramaOptions();
    }
}
