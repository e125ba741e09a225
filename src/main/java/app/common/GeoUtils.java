/*
 * Converts between the map library's coordinate types, the search client's Gps and Viewport, and
 * Android locations. It also does great-circle math on a sphere with a radius of 6,371 km.
 * boundingViewport builds a viewport from two destination points placed around a center.
 */
package app.common;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import cz.evravan.client.search.Gps;
import cz.evravan.client.search.Viewport;

/**
 * Geographic utils
 */
public class GeoUtils {
    private static final double RADIUS_EARTH_METERS = 6371000;

    /**
     * Converts bounds to a viewport
     */
    public static Viewport toViewport(LatLngBounds bounds) {
        // Viewport takes the northeast corner first and the southwest corner second, the reverse
        // of the LatLngBounds constructor below.
        return new Viewport(new Gps(bounds.northeast.latitude, bounds.northeast.longitude),
                new Gps(bounds.southwest.latitude, bounds.southwest.longitude));
    }

    public static LatLngBounds toLatLngBounds(Viewport viewport) {
        return new LatLngBounds(new LatLng(viewport.getSouthwest().getLatitude(),
                viewport.getSouthwest().getLongitude()),
                new LatLng(viewport.getNortheast().getLatitude(),
                        viewport.getNortheast().getLongitude()));
    }

    public static Gps toGps(LatLng location) {
        return new Gps(location.latitude, location.longitude);
    }

    public static Gps locationToGps(Location location) {
        return new Gps(location.getLatitude(), location.getLongitude());
    }

    public static LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * @param bearing compass radial bearing (90 east, 180 south, 270 west, 0 north)
     * @return computed destination from source at distance/bearing
     */
    public static Gps destination(Gps source, double distance, double bearing) {
        double lat1 = Math.toRadians(source.getLatitude());
        double lng1 = Math.toRadians(source.getLongitude());

        // Dividing by the radius turns meters into a central angle in radians; for example, 6,371
        // m gives 0.001 rad.
        double distanceRadians = distance / RADIUS_EARTH_METERS;
        double bearingRadians = Math.toRadians(bearing);

        // Gives the latitude reached along the great circle. At bearing 0 the expression reduces
        // to sin(lat1 + d), so the latitude is lat1 plus the angular distance.
        double destinationLat = Math.asin(Math.sin(lat1) * Math.cos(distanceRadians) +
                Math.cos(lat1) * Math.sin(distanceRadians) * Math.cos(bearingRadians));
        double lng2 = lng1 + Math.atan2(Math.sin(bearingRadians) * Math.sin(distanceRadians) *
                Math.cos(lat1), Math.cos(distanceRadians) - Math.sin(lat1) * Math.sin(destinationLat));
        // Wraps the longitude back into range. For example, 190° becomes -170° and -190° becomes
        // 170°; the added turn keeps the remainder's operand positive.
        double destinationLng = (lng2 + 3 * Math.PI) % (2 * Math.PI) - Math.PI;

        return new Gps(Math.toDegrees(destinationLat), Math.toDegrees(destinationLng));
    }

    public static double distanceMeters(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lng1 = Math.toRadians(start.longitude);
        double lat2 = Math.toRadians(end.latitude);
        double lng2 = Math.toRadians(end.longitude);

        // Haversine form: a is the squared sine of half the central angle, and c turns it back
        // into the full angle before scaling by the radius.
        double dLat = (lat2 - lat1) / 2;
        double dLng = (lng2 - lng1) / 2;

        double a = Math.sin(dLat) * Math.sin(dLat) +
                Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng) * Math.sin(dLng);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return c * RADIUS_EARTH_METERS;
    }

    public static Viewport boundingViewport(Gps center, double radiusMeters) {
        // The corners lie radiusMeters away at bearings 45 and 225. The box therefore reaches
        // about 0.71 × radiusMeters from the center to the north, south, east and west.
        return new Viewport(destination(center, radiusMeters, 45),
                destination(center, radiusMeters, 225));
    }
}
