/*
 * Wraps an Advertisement.Auction so it can travel in an Android Parcel. The copy constructor takes
 * its fields from a plain auction, writeToParcel flattens them in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The nested
 * central-address class is written as a child Parcelable in the middle of that sequence. The
 * stream carries no field names, so any field added or moved must be changed in both writeToParcel
 * and the Parcel constructor at once.
 */
package cz.evravan.android.client.web;

import android.os.Parcel;
import android.os.Parcelable;

import cz.evravan.client.entities.Advertisement;

import java.util.Date;

/**
 *  Parcelable version of {@link Advertisement.Auction}. The other entity classes in this package have similar
 *  subclasses named with a 'Parcelable' prefix.
 *
 *  <p>Therefore, Parcelable methods are not described as their purpose and behaviour is same for every class.
 */
public class ParcelableAuction extends Advertisement.Auction implements Parcelable {

    /**
     * Declared with the same name as the inherited field, so it hides that field; the constructors
     * fill only this one.
     */
    public ParcelableCentralAddress centralAddress;

	@Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(type);
        parcel.writeString(location);

        // flag telling whether the visits array follows
        parcel.writeInt(visits != null ? 1 : 0);
        if (visits != null) {
            // For example, two visits are written as 1, then 2, then each visit's time in
            // milliseconds.
            parcel.writeInt(visits.length);
            for (Date date : visits) {
                parcel.writeLong(date.getTime());
            }
        }

        parcel.writeParcelable(centralAddress, flag);
        // The value -1 stands for a missing date, so a date whose time is exactly -1 ms would also
        // read back as null.
        parcel.writeLong(date != null ? date.getTime() : -1);
        parcel.writeString(proposer);
        parcel.writeString(title);
    }

    public ParcelableAuction(Advertisement.Auction auction) {
        if (auction != null) {
            type = auction.type;
            location = auction.location;
            visits = auction.visits;
            // Wrapped even when the source address is null, which gives an address object with its
            // fields unset rather than a null field.
            centralAddress = new ParcelableCentralAddress(auction.centralAddress);
            date = auction.date;
            proposer = auction.proposer;
            title = auction.title;
        }
	}
	
	public ParcelableAuction(Parcel in) {
		type = in.readString();
        location = in.readString();
        boolean visitsExists = in.readInt() == 1;
        if (visitsExists) {
            int size = in.readInt();
            visits = new Date[size];
            for (int i = 0; i < size; i++) {
                visits[i] = new Date(in.readLong());
            }
        }
        centralAddress = in.readParcelable(CentralAddress.class.getClassLoader());
        long millis = in.readLong();
        date = millis == -1 ? null : new Date(millis);
        proposer = in.readString();
        title = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Android calls this by reflection when a parcel holding this type is read, for example
	 * through readParcelable.
	 */
	public static Parcelable.Creator<ParcelableAuction> CREATOR = new Parcelable.Creator<ParcelableAuction>() {
		public ParcelableAuction createFromParcel(Parcel in) {
			return new ParcelableAuction(in);
		}

		public ParcelableAuction[] newArray(int size) {
			return new ParcelableAuction[size];
		}
	};

    public static class ParcelableCentralAddress extends Advertisement.Auction.CentralAddress implements Parcelable {

        @Override
        public void writeToParcel(Parcel parcel, int flag) {
            parcel.writeString(notice);
            parcel.writeString(full);
        }

        public ParcelableCentralAddress(Advertisement.Auction.CentralAddress centralAddress) {
            if (centralAddress != null) {
                notice = centralAddress.notice;
                full = centralAddress.full;
            }
        }

        public ParcelableCentralAddress(Parcel in) {
            notice = in.readString();
            full = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static Parcelable.Creator<ParcelableCentralAddress> CREATOR = new Parcelable.Creator<ParcelableCentralAddress>() {
            public ParcelableCentralAddress createFromParcel(Parcel in) {
                return new ParcelableCentralAddress(in);
            }

            public ParcelableCentralAddress[] newArray(int size) {
                return new ParcelableCentralAddress[size];
            }
        };
    }
}
