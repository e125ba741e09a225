/*
 * Butter Knife binding for EstateAuctionFragment. The constructor finds each of the eleven auction
 * TextViews in the inflated source view and assigns it to the matching fragment field. unbind
 * nulls those same fields so the fragment stops holding the views. Construction must come after
 * inflation, and unbind works only once.
 */
package cz.evravan.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class EstateAuctionFragment_ViewBinding implements Unbinder {
	public EstateAuctionFragment target;

	public EstateAuctionFragment_ViewBinding(EstateAuctionFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the layout or its view is not a TextView,
		// naming the field in the message.
		target.mAuctionTitle = Utils.findRequiredViewAsType(source, R.id.auction_title, "field 'mAuctionTitle'",
				TextView.class);
		target.mAuctionOpeningBid = Utils.findRequiredViewAsType(source, R.id.auction_opening_bid,
				"field 'mAuctionOpeningBid'", TextView.class);
		// The split description string joins to the same "field 'mAuctionIncrement'" text the
		// other lookups use.
		target.mAuctionIncrement = Utils.findRequiredViewAsType(source, R.id.auction_increment, "field " + "'mAuctionIncrement'",
				TextView.class);
		target.mAuctionAppraisal = Utils.findRequiredViewAsType(source, R.id.auction_appraisal, "field 'mAuctionAppraisal'",
				TextView.class);
		target.mAuctionDeposit = Utils.findRequiredViewAsType(source, R.id.auction_deposit, "field 'mAuctionDeposit'",
				TextView.class);
		target.mAuctionType = Utils.findRequiredViewAsType(source, R.id.auction_type, "field 'mAuctionType'", TextView.class);
		target.mAuctionCentralAddress = Utils.findRequiredViewAsType(source, R.id.auction_central_address,
				"field 'mAuctionCentralAddress'", TextView.class);
		target.mAuctionLocation = Utils.findRequiredViewAsType(source, R.id.auction_location, "field 'mAuctionLocation'",
				TextView.class);
		target.mAuctionDate = Utils.findRequiredViewAsType(source, R.id.auction_date, "field 'mAuctionDate'", TextView.class);
		target.mAuctionVisits = Utils.findRequiredViewAsType(source, R.id.auction_visits, "field 'mAuctionVisits'",
				TextView.class);
		target.mAuctionProposer = Utils.findRequiredViewAsType(source, R.id.auction_proposer, "field 'mAuctionProposer'",
				TextView.class);
	}

	@Override
	public void unbind() {
		EstateAuctionFragment target = this.target;
		// Calling unbind again throws rather than nulling fields of an already released fragment.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The constructor sets no click listeners, so clearing the fields is all that unbinding
		// needs.
		target.mAuctionTitle = null;
		target.mAuctionOpeningBid = null;
		target.mAuctionIncrement = null;
		target.mAuctionAppraisal = null;
		target.mAuctionDeposit = null;
		target.mAuctionType = null;
		target.mAuctionCentralAddress = null;
		target.mAuctionLocation = null;
		target.mAuctionDate = null;
		target.mAuctionVisits = null;
		target.mAuctionProposer = null;
	}
}
