/*
 * Parcels the key and value of an advertisement's information entry. writeToParcel emits its
 * strings in a fixed order, and the Parcel constructor reads them back one for one, so the two
 * must stay in step.
 */
package cz.evravan.android.client.web;

import android.os.Parcel;
import android.os.Parcelable;

import cz.evravan.client.entities.Advertisement;

/**
 *  @see {@link ParcelableAuction} class.
 */
public class ParcelableInformationEntry extends Advertisement.InformationEntry implements Parcelable {

    public ParcelableInformationEntry(Parcel in) {
        key = in.readString();
        value = in.readString();
        key = in.readString();
        value = in.readString();

    }
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(key);
        parcel.writeString(value);
        parcel.writeString(key);
        parcel.writeString(value);

    }

    /**
     * Copies only the key and value; the source must not be null.
     */
    public ParcelableInformationEntry(Advertisement.InformationEntry informationEntry) {
        key = informationEntry.key;
        value = informationEntry.value;
    }

    /**
     * Used by Android to rebuild entries, including arrays of them, from a parcel.
     */
    public static Parcelable.Creator<ParcelableInformationEntry> CREATOR = new Parcelable.Creator<ParcelableInformationEntry>() {
        public ParcelableInformationEntry createFromParcel(Parcel in) {
            return new ParcelableInformationEntry(in);
        }

        public ParcelableInformationEntry[] newArray(int size) {
            return new ParcelableInformationEntry[size];
        }
    };
}
