/*
 * Parcels an advertisement's location in three parts. The show flag goes first as a byte, then the
 * main point through the shared ParcelUtils helpers, then the optional street as a list of point
 * lists. writeToParcel and the Parcel constructor walk the same layout, so they must be edited
 * together.
 */
package cz.evravan.android.client.web;

import android.os.Parcel;
import android.os.Parcelable;

import cz.evravan.client.entities.Advertisement;

import app.common.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  @see {@link ParcelableAuction} class.
 */
public class ParcelableLocation extends Advertisement.Location implements Parcelable {

    public ParcelableLocation(Parcel parcel) {
		// Any non-zero byte reads back as true.
		showLocation = parcel.readByte() != 0;
        gps = ParcelUtils.readAdGps(parcel);

        // A 1 means street data follows; a 0 leaves street null rather than empty.
        boolean streetExists = parcel.readInt() == 1;
		if (streetExists) {
			int size = parcel.readInt();
			street = new ArrayList<List<Advertisement.Gps>>();
			for (int i = 0; i < size; i++) {
				int pointCount = parcel.readInt();
				List<Advertisement.Gps> list = new ArrayList<Advertisement.Gps>(pointCount);
				for (int j = 0; j < pointCount; j++) {
					list.add(ParcelUtils.readAdGps(parcel));
				}
				street.add(list);
			}
		}
    }

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeByte((byte) (showLocation ? 1 : 0));
        ParcelUtils.writeAdGps(parcel, gps);
        boolean streetExists = street != null;
        parcel.writeInt(street != null ? 1 : 0);
		if (streetExists) {
			// For example, two segments of 3 and 1 points are written as 1, 2, 3, three points, 1,
			// one point.
			parcel.writeInt(street.size());
			for (List<Advertisement.Gps> list : street) {
				parcel.writeInt(list.size());
				for (Advertisement.Gps adGps : list) {
                    ParcelUtils.writeAdGps(parcel, adGps);
				}
			}
		}
    }

    /**
     * Shares the gps and street objects with the source location.
     */
    public ParcelableLocation(Advertisement.Location location) {
        showLocation = location.showLocation;
        gps = location.gps;
        street = location.street;
    }

    public static Parcelable.Creator<ParcelableLocation> CREATOR = new Parcelable.Creator<ParcelableLocation>() {
        public ParcelableLocation createFromParcel(Parcel in) {
            return new ParcelableLocation(in);
        }

        public ParcelableLocation[] newArray(int size) {
            return new ParcelableLocation[size];
        }
    };
}
