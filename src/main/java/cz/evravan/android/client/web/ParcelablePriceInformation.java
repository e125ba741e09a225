/*
 * Parcels an advertisement's price details: optional sale and rent prices and auction terms as
 * child Parcelables, then the note and the commission flag. The copy constructor builds the
 * children from the plain entity. writeToParcel emits sale, rent, auction, note and commission in
 * that order, and the Parcel constructor reads them back in the same order. The nested price and
 * auction classes flatten the amounts and bid figures.
 */
package cz.evravan.android.client.web;

import android.os.Parcel;
import android.os.Parcelable;

import cz.evravan.client.entities.Advertisement;

/**
 *  @see {@link ParcelableAuction} class.
 */
public class ParcelablePriceInformation extends Advertisement.PriceInformation implements Parcelable {

    /**
     * Kept apart from the inherited sale and rent fields, which no constructor here fills.
     */
    public ParcelablePrice salePrice;
    public ParcelablePrice rentPrice;
    /**
     * Within this class the name ParcelableAuction refers to the nested class below, not the
     * top-level ParcelableAuction of the package. This field also hides the inherited auction
     * field.
     */
    public ParcelableAuction auction;

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeParcelable(salePrice, flag);
        parcel.writeParcelable(rentPrice, flag);
        parcel.writeParcelable(auction, flag);
        parcel.writeString(note);
        // Stored as an int; the reader treats any non-zero value as true.
        parcel.writeInt(commission ? 1 : 0);
    }

	public ParcelablePriceInformation(Parcel parcel) {
        salePrice = parcel.readParcelable(ParcelablePrice.class.getClassLoader());
        rentPrice = parcel.readParcelable(ParcelablePrice.class.getClassLoader());
        // Resolves to the nested auction class, whose CREATOR rebuilds the bid figures.
        auction = parcel.readParcelable(ParcelableAuction.class.getClassLoader());
        note = parcel.readString();
        commission = parcel.readInt() != 0;

	}

    /**
     * A null source leaves everything unset. Note and commission are copied as they are. Sale,
     * rent and auction are each wrapped only when present, so a missing one stays null.
     */
    public ParcelablePriceInformation(Advertisement.PriceInformation priceInformation) {
        if (priceInformation == null) {
            return;
        }
        note = priceInformation.note;
        commission = priceInformation.commission;
        if (priceInformation.sale != null) {
            salePrice = new ParcelablePrice(priceInformation.sale);
        }
        if (priceInformation.rent != null) {
            rentPrice = new ParcelablePrice(priceInformation.rent);
        }
        if (priceInformation.auction != null) {
            auction = new ParcelableAuction(priceInformation.auction);
        }
    }
	
	@Override
	public int describeContents() {
		return 0;
	}

	public static Parcelable.Creator<ParcelablePriceInformation> CREATOR = new Parcelable.Creator<ParcelablePriceInformation>() {
		public ParcelablePriceInformation createFromParcel(Parcel in) {
			return new ParcelablePriceInformation(in);
		}

		public ParcelablePriceInformation[] newArray(int size) {
			return new ParcelablePriceInformation[size];
		}
	};

    /**
     * Holds one amount and its unit, written as a double followed by a string.
     */
    public static class ParcelablePrice extends Advertisement.PriceInformation.Price implements Parcelable {

        public ParcelablePrice(Parcel parcel) {
            price = parcel.readDouble();
            unit = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flag) {
            parcel.writeDouble(price);
            parcel.writeString(unit);
        }

        public ParcelablePrice(Advertisement.PriceInformation.Price price) {
            // A null source leaves the fields untouched.
            if (price != null) {
                this.price = price.price;
                this.unit  = price.unit;
            }
        }

        public static Parcelable.Creator<ParcelablePrice> CREATOR = new Parcelable.Creator<ParcelablePrice>() {
            public ParcelablePrice createFromParcel(Parcel in) {
                return new ParcelablePrice(in);
            }

            public ParcelablePrice[] newArray(int size) {
                return new ParcelablePrice[size];
            }
        };
    }

    /**
     * Carries the auction figures: the unit first, then opening bid, increment, appraisal and
     * deposit as doubles, in the same order on both sides.
     */
    public static class ParcelableAuction extends Advertisement.PriceInformation.Auction implements Parcelable {

        public ParcelableAuction(Parcel parcel) {
            unit = parcel.readString();
            openingBid = parcel.readDouble();
            increment = parcel.readDouble();
            appraisal = parcel.readDouble();
            deposit = parcel.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flag) {
            parcel.writeString(unit);
            parcel.writeDouble(openingBid);
            parcel.writeDouble(increment);
            parcel.writeDouble(appraisal);
            parcel.writeDouble(deposit);
        }

        public ParcelableAuction(Advertisement.PriceInformation.Auction auction) {
            // A null source leaves every field untouched.
            if (auction != null) {
                unit = auction.unit;
                openingBid = auction.openingBid;
                increment = auction.increment;
                appraisal = auction.appraisal;
                deposit = auction.deposit;
            }
        }

        /**
         * Found by readParcelable through this nested class's name when the outer object is read
         * back.
         */
        public static Parcelable.Creator<ParcelableAuction> CREATOR = new Parcelable.Creator<ParcelableAuction>() {
            public ParcelableAuction createFromParcel(Parcel in) {
                return new ParcelableAuction(in);
            }

            public ParcelableAuction[] newArray(int size) {
                return new ParcelableAuction[size];
            }
        };
    }
}
