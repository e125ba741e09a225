/*
 * Parcels a photo's name, title and type as three strings; the Parcel constructor reads them in
 * the order writeToParcel writes them.
 */
package cz.evravan.android.client.web;

import android.os.Parcel;
import android.os.Parcelable;

import cz.evravan.client.entities.Advertisement;

/**
 *  @see {@link ParcelableAuction} class.
 */
public class ParcelablePhoto extends Advertisement.Photo implements Parcelable {

    public ParcelablePhoto(Parcel parcel) {
        name = parcel.readString();
        title = parcel.readString();
        type = parcel.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(name);
        parcel.writeString(title);
        parcel.writeString(type);
    }

    /**
     * The source photo must not be null; its three fields are copied as they are.
     */
    public ParcelablePhoto(Advertisement.Photo photo) {
        name = photo.name;
        title = photo.title;
        type  = photo.type;
    }

    /**
     * Android uses this to rebuild photos and arrays of photos from a parcel.
     */
    public static Parcelable.Creator<ParcelablePhoto> CREATOR = new Parcelable.Creator<ParcelablePhoto>() {
        public ParcelablePhoto createFromParcel(Parcel in) {
            return new ParcelablePhoto(in);
        }

        public ParcelablePhoto[] newArray(int size) {
            return new ParcelablePhoto[size];
        }
    };
}
