// Stand-in for Google Maps' GoogleMap: keeps markers, polylines, camera, map type, UI settings and listeners, and draws them on its MapView.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Camera moves and animations take effect at once; as on the real map, the camera listener, the
 * animation's callback and the map-loaded callback are called afterwards on the main thread.
 */
public final class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    /** In drawing order; a marker's options are its state. */
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private int mapType = 1;
    private boolean changePosted;
    private CancelableCallback animation;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback mapLoadedCallback;

    GoogleMap(MapView view, GoogleMapOptions options) {
        this.view = view;
        if (options != null) {
            if (options.getCamera() != null) {
                camera = options.getCamera();
            }
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.move.apply(this), null);
    }

    public void animateCamera(CameraUpdate update) {
        setCamera(update.move.apply(this), null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        setCamera(update.move.apply(this), callback);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        setCamera(update.move.apply(this), callback);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), density());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    // No location layer is drawn.
    public void setMyLocationEnabled(boolean enabled) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers.keySet());
        markers.put(marker, options);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
        // The returned Polyline holds no link to its options, so changing or removing it leaves
        // the drawing as it is, unlike the real map.
        return new Polyline();
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Called once the map view has a size; at once (on the main thread) if it has one already. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        handler.post(this::mapLoaded);
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private void setCamera(CameraPosition position, CancelableCallback callback) {
        // Builds the camera from target and zoom alone, so an update's tilt and bearing are
        // dropped, where the real map keeps them.
        camera = CameraPosition.fromLatLngZoom(position.target, Math.max(2, Math.min(21, position.zoom)));
        CancelableCallback cancelled = animation;
        animation = callback;
        if (cancelled != null) {
            cancelled.onCancel();
        }
        cameraChanged();
    }

    /** After a camera move or a new view size: redraw, then tell the listeners once. */
    void cameraChanged() {
        view.invalidate();
        if (changePosted) {
            return;
        }
        changePosted = true;
        handler.post(() -> {
            changePosted = false;
            CancelableCallback finished = animation;
            animation = null;
            if (finished != null) {
                finished.onFinish();
            }
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(camera);
            }
            mapLoaded();
        });
    }

    private void mapLoaded() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        if (callback != null && view.getWidth() > 0 && view.getHeight() > 0) {
            mapLoadedCallback = null;
            callback.onMapLoaded();
        }
    }

    /** A tap: the topmost marker under it is clicked (by default the camera goes to it), else the map. */
    void click(int x, int y) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Map.Entry<Marker, MarkerOptions> entry : markers.entrySet()) {
            Rect bounds = iconBounds(entry.getValue(), projection);
            if (bounds != null && bounds.contains(x, y)) {
                hit = entry.getKey();
            }
        }
        if (hit == null) {
            if (mapClickListener != null) {
                mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
            }
        } else if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
            // By default only the camera moves; the real map also opens the marker's info window.
            animateCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
        }
    }

    void draw(Canvas canvas) {
        // Draws one flat colour whatever the map type, with no tiles as on the real map.
        canvas.drawColor(0xffe5e3df);
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : polylines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                Point point = projection.toScreenLocation(line.getPoints().get(i));
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        for (MarkerOptions marker : markers.values()) {
            Rect bounds = iconBounds(marker, projection);
            if (bounds != null) {
                canvas.drawBitmap(marker.getIcon().toBitmap(view.getContext()), null, bounds, null);
            }
        }
    }

    /** Where the marker's icon is drawn: anchored at the middle of its bottom edge. */
    private Rect iconBounds(MarkerOptions marker, Projection projection) {
        // A marker without an icon is neither drawn nor tappable here, where the real map shows
        // its default pin.
        if (marker.getIcon() == null) {
            return null;
        }
        Bitmap icon = marker.getIcon().toBitmap(view.getContext());
        Point anchor = projection.toScreenLocation(marker.getPosition());
        int left = anchor.x - icon.getWidth() / 2;
        return new Rect(left, anchor.y - icon.getHeight(), left + icon.getWidth(), anchor.y);
    }
}
