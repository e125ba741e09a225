/*
 * Dialog fragment that shows auction details from two parcelables in its extras, one with prices
 * and one with descriptive data. onCreateView inflates and binds the layout and returns early
 * through cancelWithResult if either extra is missing. Otherwise it fills each field through small
 * helpers that show the unknown string for absent values and bold text for present ones. The date
 * format is created in onCreateView before setDate and setDates use it. The central-address helper
 * turns two link texts into clickable spans that open their URLs.
 */
package cz.evravan.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.evravan.android.client.web.ParcelableAuction;
import cz.evravan.android.client.web.ParcelablePriceInformation;
import cz.evravan.android.fragments.dialogs.BaseDialogFragment;
import cz.ulikeit.reality.R;

import app.common.NumberFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EstateAuctionFragment extends BaseDialogFragment {

	@BindView(R.id.auction_title)
	public TextView mAuctionTitle;
	@BindView(R.id.auction_opening_bid)
	public TextView mAuctionOpeningBid;
	@BindView(R.id.auction_increment)
	public TextView mAuctionIncrement;
	@BindView(R.id.auction_appraisal)
	public TextView mAuctionAppraisal;
	@BindView(R.id.auction_deposit)
	public TextView mAuctionDeposit;
	@BindView(R.id.auction_type)
	public TextView mAuctionType;
	@BindView(R.id.auction_central_address)
	public TextView mAuctionCentralAddress;
	@BindView(R.id.auction_location)
	public TextView mAuctionLocation;
	@BindView(R.id.auction_date)
	public TextView mAuctionDate;
	@BindView(R.id.auction_visits)
	public TextView mAuctionVisits;
	@BindView(R.id.auction_proposer)
	public TextView mAuctionProposer;

	public ParcelablePriceInformation.ParcelableAuction auction;

	public SimpleDateFormat dateFormat;

	public EstateAuctionFragment() {
		// needs empty constructor
	}

	/**
	 * Opens its URL with ACTION_VIEW; a null or empty URL makes the click do nothing.
	 */
	private class LinkSpan extends ClickableSpan {
		public String url;

		LinkSpan(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View widget) {
			if (TextUtils.isEmpty(url)) {
				return;
			}

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			startActivity(intent);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Removes the underline but keeps the link color set by the superclass.
			ds.setUnderlineText(false);
		}
	}

	public final void setCentralAddress(TextView textView, ParcelableAuction.ParcelableCentralAddress centralAddress) {
		if (centralAddress != null) {
			final String notice = getString(R.string.auction_notice);
			final String listing = getString(R.string.auction_listing);
			final String full = notice + ", " + listing;
			// indexOf finds the first occurrence of the listing text. When that text does not
			// occur inside notice, it starts at notice.length() + 2, just past the comma and
			// space.
			final int listingStart = full.indexOf(listing);

			SpannableString span = new SpannableString(full);
			span.setSpan(new LinkSpan(centralAddress.notice), 0, notice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new LinkSpan(centralAddress.full), listingStart, listingStart + listing.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			textView.setText(span);
			// LinkMovementMethod is what passes taps on to the ClickableSpans, and the transparent
			// highlight hides the tap background.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setHighlightColor(Color.TRANSPARENT);
			textView.setFocusable(false);
		}
		else {
			textView.setText(R.string.unknown);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.auction, container, false);
		ButterKnife.bind(this, view);

		setTitle(R.string.auction_title);

		// Both keys are checked before any field is set, so a missing extra never reaches the
		// getParcelable reads below.
		if (!getExtras().containsKey("auction_price") || !getExtras().containsKey("auction")) {
			cancelWithResult();
			return view;
		}

		auction = getExtras().getParcelable("auction_price");
		ParcelableAuction auctionDetails = getExtras().getParcelable("auction");

		// Quoted parts are literals. The date is wrapped in bold tags and followed by 'v',
		// hours.minutes and 'hod.', so the output needs Html.fromHtml to render.
		dateFormat = new SimpleDateFormat("'<b>'dd.MM.yyyy'</b>' 'v' hh.mm 'hod.'", Locale.US);

		mAuctionTitle.setText(auctionDetails.title);

		// An opening bid of -1 shows the auctioned-off text instead of a price.
		if (auction.openingBid == -1) {
			setTextOrUnknown(mAuctionOpeningBid, getString(R.string.auctioned_off));
		}
		else {
			setPrice(mAuctionOpeningBid, auction.openingBid);
		}
		// Only zero stays uncolored, so -1 is also shown in red, while 0 shows the unknown string
		// in the default color.
		if (auction.openingBid != 0) {
			// highlight, other prices are not colored
			mAuctionOpeningBid.setTextColor(Color.RED);
		}
		setPrice(mAuctionIncrement, auction.increment);
		setPrice(mAuctionAppraisal, auction.appraisal);
		setPrice(mAuctionDeposit, auction.deposit);

		setTextOrUnknown(mAuctionType, auctionDetails.type);
		setTextOrUnknown(mAuctionLocation, auctionDetails.location);
		setTextOrUnknown(mAuctionProposer, auctionDetails.proposer);

		setCentralAddress(mAuctionCentralAddress, auctionDetails.centralAddress);
		setDate(mAuctionDate, auctionDetails.date);
		setDates(mAuctionVisits, auctionDetails.visits);

		return view;

	}

	public final void setDate(TextView dateText, Date date) {
		if (date != null) {
			dateText.setText(Html.fromHtml(dateFormat.format(date)));
		}
		else {
			dateText.setText(R.string.unknown);
		}
	}

	public final void setDates(TextView dateText, Date[] dates) {
		if (dates != null && dates.length > 0) {
			StringBuilder builder = new StringBuilder();
			// Each date is formatted on its own and joined with <br>, with none after the last;
			// three dates give three bold lines.
			for (int i = 0; i < dates.length; i++) {
				builder.append(dateFormat.format(dates[i]));
				if (i != dates.length - 1) {
					builder.append("<br>");
				}
			}

			dateText.setText(Html.fromHtml(builder.toString()));
		}
		else {
			dateText.setText(R.string.unknown);
		}
	}

	public void setPrice(TextView textView, double price) {
		// Zero counts as no price. Any other value, negative ones included, is formatted and
		// followed by the unit from the price parcelable.
		if (price == 0) {
			textView.setText(R.string.unknown);
		}
		else {
			textView.setText(NumberFormatter.formatNumber(price) + " " + auction.unit);
			// set bold
			textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
		}
	}

	public void setTextOrUnknown(TextView textView, String text) {
		// Null and empty strings both show the unknown string.
		if (TextUtils.isEmpty(text)) {
			textView.setText(R.string.unknown);
		}
		else {
			textView.setText(text);
			// set bold
			textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
		}
	}
}
