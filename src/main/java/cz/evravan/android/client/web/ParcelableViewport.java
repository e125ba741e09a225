/*
 * Parcels a search viewport as its two corner points, northeast then southwest, using the shared
 * ParcelUtils GPS helpers; the Parcel constructor reads them back in that order.
 */
package cz.evravan.android.client.web;

import android.os.Parcel;
import android.os.Parcelable;

import cz.evravan.client.search.Viewport;

import app.common.ParcelUtils;

/**
 *  @see {@link ParcelableAuction} class.
 */
public class ParcelableViewport extends Viewport implements Parcelable {

    public ParcelableViewport(Parcel parcel) {
        northeast = ParcelUtils.readGps(parcel);
        southwest = ParcelUtils.readGps(parcel);
    }

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Swapping these two calls without swapping the reads would exchange the corners on the
        // way back.
        ParcelUtils.writeGps(parcel, northeast);
        ParcelUtils.writeGps(parcel, southwest);
    }

    public static Parcelable.Creator<ParcelableViewport> CREATOR = new Parcelable.Creator<ParcelableViewport>() {
        public ParcelableViewport createFromParcel(Parcel in) {
            return new ParcelableViewport(in);
        }

        public ParcelableViewport[] newArray(int size) {
            return new ParcelableViewport[size];
        }
    };
}
