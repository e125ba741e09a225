// Stand-in for Google Maps' MapView: a view that hands its GoogleMap to getMapAsync, draws it, and turns taps and drags into clicks and camera moves.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMapOptions options;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;
    private float touchX;
    private float touchY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are not read, so a map made from a layout starts with no camera, while
        // the real MapView builds its options from the map attributes in the layout.
        options = null;
        setWillNotDraw(false);
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        this.options = options;
        setWillNotDraw(false);
    }

    /** Makes the map; callbacks that asked for it earlier get it now. */
    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(this, options);
        }
        for (OnMapReadyCallback callback : waiting) {
            getMapAsync(callback);
        }
        waiting.clear();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            waiting.add(callback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
    }

    // The stand-in map has no renderer or connection to start, stop or release.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) {
            map.cameraChanged();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (map != null) {
            map.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return false;
        }
        // Only one finger is followed: a tap becomes a click and a drag pans the camera, while
        // pinch, double tap and fling, which the real map handles, do nothing here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(event.getX() - touchX, event.getY() - touchY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging && map.getUiSettings().isScrollGesturesEnabled()) {
                    Point center = new Point(Math.round(getWidth() / 2f + touchX - event.getX()), Math.round(getHeight() / 2f + touchY - event.getY()));
                    map.moveCamera(CameraUpdateFactory.newLatLng(map.getProjection().fromScreenLocation(center)));
                    touchX = event.getX();
                    touchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    map.click(Math.round(event.getX()), Math.round(event.getY()));
                }
                break;
            default:
                break;
        }
        return true;
    }
}
