// Stand-in for Google Maps' Marker: a marker on a map; equality is identity, remove() takes it off the map.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final MarkerOptions state;
    private final Collection<Marker> map;

    /** Made by GoogleMap.addMarker: state is the options the marker was added with, map the map's markers. */
    public Marker(MarkerOptions state, Collection<Marker> map) {
        this.state = state;
        this.map = map;
    }

    public LatLng getPosition() {
        return state.getPosition();
    }

    public void setPosition(LatLng position) {
        state.position(position);
    }

    public void setIcon(BitmapDescriptor icon) {
        state.icon(icon);
    }

    public void remove() {
        map.remove(this);
    }
}
