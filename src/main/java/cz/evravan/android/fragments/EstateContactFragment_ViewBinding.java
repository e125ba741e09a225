/*
 * Connects the contact fragment's annotated fields and click handlers to views in an inflated
 * layout. The constructor looks up each required view by id, stores it on the target fragment, and
 * attaches debounced listeners to the two email rows that call the fragment's handlers. unbind
 * reverses this by clearing every field and listener, and a second call throws.
 */
package cz.evravan.android.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class EstateContactFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public EstateContactFragment target;

  /**
   * Kept so unbind can detach the listener from this exact view.
   */
  public View brokerEmailClickView;

  public View realEstateEmailClickView;

  public EstateContactFragment_ViewBinding(final EstateContactFragment target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup throw, with the description
    // string naming the field in the error.
    target.brokerContainer = Utils.findRequiredViewAsType(source, R.id.broker_container, "field 'brokerContainer'", LinearLayout.class);
    target.headerBroker = Utils.findRequiredViewAsType(source, R.id.header_broker, "field 'headerBroker'", TextView.class);
    target.brokerPhoto = Utils.findRequiredViewAsType(source, R.id.broker_photo, "field 'brokerPhoto'", ImageView.class);
    target.brokerName = Utils.findRequiredViewAsType(source, R.id.broker_name, "field 'brokerName'", TextView.class);
    target.brokerEmail = Utils.findRequiredViewAsType(source, R.id.broker_email, "field 'brokerEmail'", TextView.class);
    target.headerRealEstate = Utils.findRequiredViewAsType(source, R.id.header_real_estate, "field 'headerRealEstate'", TextView.class);
    target.realEstateLogo = Utils.findRequiredViewAsType(source, R.id.real_estate_logo, "field 'realEstateLogo'", ImageView.class);
    target.realEstateName = Utils.findRequiredViewAsType(source, R.id.real_estate_name, "field 'realEstateName'", TextView.class);
    target.realEstateAddress = Utils.findRequiredViewAsType(source, R.id.real_estate_address, "field 'realEstateAddress'", TextView.class);
    target.realEstateEmail = Utils.findRequiredViewAsType(source, R.id.real_estate_email, "field 'realEstateEmail'", TextView.class);
    target.realEstateContainer = Utils.findRequiredViewAsType(source, R.id.real_estate_container, "field 'realEstateContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.onBrokerEmailClick, "method 'onBrokerEmailClick'");
    brokerEmailClickView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not finish the
    // fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBrokerEmailClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.onRealEstateEmailClick, "method 'onRealEstateEmailClick'");
    realEstateEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRealEstateEmailClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EstateContactFragment target = this.target;
    // A second unbind throws instead of quietly clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brokerContainer = null;
    target.headerBroker = null;
    target.brokerPhoto = null;
    target.brokerName = null;
    target.brokerEmail = null;
    target.headerRealEstate = null;
    target.realEstateLogo = null;
    target.realEstateName = null;
    target.realEstateAddress = null;
    target.realEstateEmail = null;
    target.realEstateContainer = null;

    // The listeners are detached so the views no longer hold a reference to the fragment through
    // the anonymous classes.
    brokerEmailClickView.setOnClickListener(null);
    brokerEmailClickView = null;
    realEstateEmailClickView.setOnClickListener(null);
    realEstateEmailClickView = null;
  }
}
