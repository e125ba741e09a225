/*
 * Writes coordinates to a Parcel as two doubles, latitude then longitude, and reads them back.
 * Each read must mirror its write in order, and Java's left-to-right argument evaluation makes the
 * first readDouble the latitude.
 */
package app.common;

import android.os.Parcel;

import cz.evravan.client.entities.Advertisement;
import cz.evravan.client.search.Gps;

public final class ParcelUtils {

    public static Gps readGps(Parcel in) {
        return new Gps(in.readDouble(), in.readDouble());
    }

    public static void writeGps(Parcel dest, Gps gps) {
        dest.writeDouble(gps.getLatitude());
        dest.writeDouble(gps.getLongitude());
    }

    public static void writeAdGps(Parcel dest, Advertisement.Gps gps) {
        dest.writeDouble(gps.lat);
        dest.writeDouble(gps.lng);
    }

    public static Advertisement.Gps readAdGps(Parcel in) {
        return new Advertisement.Gps(in.readDouble(), in.readDouble());
    }
}
