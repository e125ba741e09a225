// Stand-in for Google Maps' Polyline: the handle GoogleMap.addPolyline returns (the map keeps the line itself).
package com.google.android.gms.maps.model;

public final class Polyline {
}
