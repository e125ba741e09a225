/*
 * Makes an advertisement's contact parcelable as two optional child Parcelables, real estate and
 * broker, written and read in that order. The copy constructor wraps each child only when the
 * source has one. writeParcelable writes a missing child as null, and readParcelable returns null
 * for it. The nested classes flatten their own string fields and phone lists, and each Parcel
 * constructor must read exactly the sequence its writeToParcel emits.
 */
package cz.evravan.android.client.web;

import android.os.Parcel;
import android.os.Parcelable;

import cz.evravan.client.entities.Advertisement;

import java.util.ArrayList;

/**
 *  @see {@link ParcelableAuction} class.
 */
public class ParcelableContact extends Advertisement.Contact implements Parcelable {

    /**
     * These hide the inherited fields of the same names; only these are set by the constructors.
     */
    public ParcelableRealEstate realEstate;
    public ParcelableBroker broker;

    public ParcelableContact(Parcel parcel) {
        // Real estate is read first and broker second, matching writeToParcel.
        realEstate = parcel.readParcelable(ParcelableRealEstate.class.getClassLoader());
        broker = parcel.readParcelable(ParcelableBroker.class.getClassLoader());
    }

	@Override
	public int describeContents() {
		return 0;
	}

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeParcelable(realEstate, flag);
        parcel.writeParcelable(broker, flag);
    }

    /**
     * The contact itself must not be null, because its fields are read without a check.
     */
    public ParcelableContact(Advertisement.Contact contact) {
        if (contact.realEstate != null) {
           realEstate = new ParcelableRealEstate(contact.realEstate);
        }
        if (contact.broker != null) {
            broker = new ParcelableBroker(contact.broker);
        }
    }

	public static Parcelable.Creator<ParcelableContact> CREATOR = new Parcelable.Creator<ParcelableContact>() {
		public ParcelableContact createFromParcel(Parcel in) {
			return new ParcelableContact(in);
		}

		public ParcelableContact[] newArray(int size) {
			return new ParcelableContact[size];
		}
	};

    public static class ParcelableRealEstate extends Advertisement.Contact.RealEstate implements Parcelable {

        public ParcelableRealEstate(Parcel parcel) {
            name = parcel.readString();
            address = parcel.readString();
            email = parcel.readString();
            // readList appends to the list it is given, so a fresh list is created first; the
            // String class loader is passed for the elements.
            phones = new ArrayList<String>();
            parcel.readList(phones, String.class.getClassLoader());
            title = parcel.readString();
            logo = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flag) {
            parcel.writeString(name);
            parcel.writeString(address);
            parcel.writeString(email);
            parcel.writeList(phones);
            parcel.writeString(title);
            parcel.writeString(logo);
        }

        /**
         * Copies references, so phones is the same list object as in the source.
         */
        public ParcelableRealEstate(Advertisement.Contact.RealEstate realEstate) {
            name = realEstate.name;
            address = realEstate.address;
            email = realEstate.email;
            phones = realEstate.phones;
            title = realEstate.title;
            logo = realEstate.logo;
        }

        public static Parcelable.Creator<ParcelableRealEstate> CREATOR = new Parcelable.Creator<ParcelableRealEstate>() {
            public ParcelableRealEstate createFromParcel(Parcel in) {
                return new ParcelableRealEstate(in);
            }

            public ParcelableRealEstate[] newArray(int size) {
                return new ParcelableRealEstate[size];
            }
        };
    }

    public static class ParcelableBroker extends Advertisement.Contact.Broker implements Parcelable {

        /**
         * Must read exactly the sequence writeToParcel writes, step for step; changing one side
         * alone shifts every later field.
         */
        public ParcelableBroker(Parcel parcel) {
            name = parcel.readString();
            phones = new ArrayList<String>();
            parcel.readList(phones, String.class.getClassLoader());
            email = parcel.readString();
            title = parcel.readString();
            url = parcel.readString();
            name = parcel.readString();
            phones = new ArrayList<String>();
            parcel.readList(phones, String.class.getClassLoader());
            email = parcel.readString();
            title = parcel.readString();
            url = parcel.readString();
            photo = parcel.readString();
            // Reads the stored ordinal and uses it as an index into getValues(). The round trip
            // returns the same constant only while that array follows ordinal order.
            gender = Advertisement.Gender.getValues()[parcel.readInt()];
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flag) {
            parcel.writeString(name);
            parcel.writeList(phones);
            parcel.writeString(email);
            parcel.writeString(title);
            parcel.writeString(url);
            parcel.writeString(name);
            parcel.writeList(phones);
            parcel.writeString(email);
            parcel.writeString(title);
            parcel.writeString(url);
            parcel.writeString(photo);
            // Stores the enum position as an int; see the Parcel constructor for how it is mapped
            // back.
            parcel.writeInt(gender.ordinal());
        }

        /**
         * Shares the phones list with the source broker rather than copying it.
         */
        public ParcelableBroker(Advertisement.Contact.Broker broker) {
            name = broker.name;
            phones = broker.phones;
            email = broker.email;
            title = broker.title;
            url = broker.url;
            photo = broker.photo;
            gender = broker.gender;
        }

        public static Parcelable.Creator<ParcelableBroker> CREATOR = new Parcelable.Creator<ParcelableBroker>() {
            public ParcelableBroker createFromParcel(Parcel in) {
                return new ParcelableBroker(in);
            }

            public ParcelableBroker[] newArray(int size) {
                return new ParcelableBroker[size];
            }
        };
    }

}
