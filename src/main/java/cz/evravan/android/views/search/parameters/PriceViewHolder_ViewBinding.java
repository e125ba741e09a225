/*
 * Butterknife binding for PriceViewHolder: the constructor finds each required view by id in the
 * source view, casts it and assigns it to the holder's fields. The sale and rent buttons also get
 * click listeners that call the holder's handlers. Those views are kept so unbind() can remove the
 * listeners as well as null the fields. A required view that is missing or has the wrong type
 * fails the lookup with an exception naming the field. unbind() works once and throws on any
 * further call.
 */
package cz.evravan.android.views.search.parameters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class PriceViewHolder_ViewBinding implements Unbinder {
  public PriceViewHolder target;

  public View rentButtonView;

  public View saleButtonView;

  public PriceViewHolder_ViewBinding(final PriceViewHolder target, View source) {
    this.target = target;

    View view;
    target.mFromContainer = Utils.findRequiredViewAsType(source, R.id.llFrom, "field 'mFromContainer'", LinearLayout.class);
    target.mPriceFromTextView = Utils.findRequiredViewAsType(source, R.id.tvPriceFromComplete, "field 'mPriceFromTextView'", TextView.class);
    target.mToContainer = Utils.findRequiredViewAsType(source, R.id.llTo, "field 'mToContainer'", LinearLayout.class);
    target.mPriceToTextView = Utils.findRequiredViewAsType(source, R.id.tvPriceToComplete, "field 'mPriceToTextView'", TextView.class);
    target.mUnitContainer = Utils.findRequiredViewAsType(source, R.id.llUnit, "field 'mUnitContainer'", LinearLayout.class);
    target.mTvUnitComplete = Utils.findRequiredViewAsType(source, R.id.tvUnitComplete, "field 'mTvUnitComplete'", TextView.class);
    // One lookup serves both the saleButton field and its click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.sale_button, "field 'saleButton' and method 'onSaleButtonClick'");
    target.saleButton = Utils.castView(view, R.id.sale_button, "field 'saleButton'", Button.class);
    saleButtonView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaleButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rent_button, "field 'rentButton' and method 'onRentButtonClick'");
    target.rentButton = Utils.castView(view, R.id.rent_button, "field 'rentButton'", Button.class);
    rentButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRentButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    PriceViewHolder target = this.target;
    // A second call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFromContainer = null;
    target.mPriceFromTextView = null;
    target.mToContainer = null;
    target.mPriceToTextView = null;
    target.mUnitContainer = null;
    target.mTvUnitComplete = null;
    target.saleButton = null;
    target.rentButton = null;

    // Removing the listeners drops the listeners' reference to the holder, so a stray click after
    // unbinding cannot reach it.
    saleButtonView.setOnClickListener(null);
    saleButtonView = null;
    rentButtonView.setOnClickListener(null);
    rentButtonView = null;
  }
}
