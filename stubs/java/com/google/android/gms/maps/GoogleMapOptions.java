// Stand-in for Google Maps' GoogleMapOptions: the starting camera and UI settings of a map, kept in a fragment's arguments.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMapOptions implements Parcelable {
    private CameraPosition camera;
    private Boolean zoomGesturesEnabled;
    private Boolean compassEnabled;
    private Boolean zoomControlsEnabled;
    private Boolean mapToolbarEnabled;

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public GoogleMapOptions zoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
        return this;
    }

    public CameraPosition getCamera() {
        return camera;
    }

    void applyTo(UiSettings settings) {
        if (zoomGesturesEnabled != null) settings.setZoomGesturesEnabled(zoomGesturesEnabled);
        if (compassEnabled != null) settings.setCompassEnabled(compassEnabled);
        if (zoomControlsEnabled != null) settings.setZoomControlsEnabled(zoomControlsEnabled);
        if (mapToolbarEnabled != null) settings.setMapToolbarEnabled(mapToolbarEnabled);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(zoomGesturesEnabled);
        dest.writeValue(compassEnabled);
        dest.writeValue(zoomControlsEnabled);
        dest.writeValue(mapToolbarEnabled);
        dest.writeInt(camera == null ? 0 : 1);
        if (camera != null) {
            dest.writeDouble(camera.target.latitude);
            dest.writeDouble(camera.target.longitude);
            dest.writeFloat(camera.zoom);
        }
    }

    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel in) {
            GoogleMapOptions options = new GoogleMapOptions();
            options.zoomGesturesEnabled = (Boolean) in.readValue(null);
            options.compassEnabled = (Boolean) in.readValue(null);
            options.zoomControlsEnabled = (Boolean) in.readValue(null);
            options.mapToolbarEnabled = (Boolean) in.readValue(null);
            if (in.readInt() == 1) {
                options.camera = CameraPosition.fromLatLngZoom(new LatLng(in.readDouble(), in.readDouble()), in.readFloat());
            }
            return options;
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };
}
