// Stand-in for Google Maps' StreetViewPanoramaOptions: the position a Street View panorama opens at.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanoramaOptions implements Parcelable {
    private LatLng position;

    public StreetViewPanoramaOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only a presence flag and the position's two doubles are parcelled; the real options also
        // carry the panorama id, radius, camera and gesture settings.
        dest.writeInt(position == null ? 0 : 1);
        if (position != null) {
            dest.writeDouble(position.latitude);
            dest.writeDouble(position.longitude);
        }
    }

    public static final Creator<StreetViewPanoramaOptions> CREATOR = new Creator<StreetViewPanoramaOptions>() {
        @Override
        public StreetViewPanoramaOptions createFromParcel(Parcel in) {
            StreetViewPanoramaOptions options = new StreetViewPanoramaOptions();
            return in.readInt() == 1 ? options.position(new LatLng(in.readDouble(), in.readDouble())) : options;
        }

        @Override
        public StreetViewPanoramaOptions[] newArray(int size) {
            return new StreetViewPanoramaOptions[size];
        }
    };
}
