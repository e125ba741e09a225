// Stand-in for Google Maps' Projection: Web Mercator (256 px tiles times the screen density) from the camera and the map view's size.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    /** Pixels per width of the world. */
    private final double scale;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.scale = 256 * density * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) - x(camera.target.longitude);
        dx -= Math.floor(dx + 0.5);
        return new Point((int) Math.round(width / 2.0 + dx * scale),
                (int) Math.round(height / 2.0 + (y(location.latitude) - y(camera.target.latitude)) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(latitude(y(camera.target.latitude) + (point.y - height / 2.0) / scale),
                (x(camera.target.longitude) + (point.x - width / 2.0) / scale) * 360 - 180);
    }

    /** All zeros while the map view has no size, as the real map reports before layout. */
    public VisibleRegion getVisibleRegion() {
        if (width == 0 || height == 0) {
            return new VisibleRegion(new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0)));
        }
        LatLng southwest = fromScreenLocation(new Point(0, height));
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        if (width >= scale) {
            southwest = new LatLng(southwest.latitude, -180);
            northeast = new LatLng(northeast.latitude, 180 - 1e-9);
        }
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    /** The camera that shows the bounds as large as fits in width x height less the padding on each side. */
    static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = x(bounds.southwest.longitude), east = x(bounds.northeast.longitude);
        if (east < west) {
            east += 1;
        }
        double north = y(bounds.northeast.latitude), south = y(bounds.southwest.latitude);
        double scale = Math.min(Math.max(1, width - 2 * padding) / (east - west), Math.max(1, height - 2 * padding) / (south - north));
        return CameraPosition.fromLatLngZoom(new LatLng(latitude((north + south) / 2), (west + east) / 2 * 360 - 180),
                (float) (Math.log(scale / (256 * density)) / Math.log(2)));
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
