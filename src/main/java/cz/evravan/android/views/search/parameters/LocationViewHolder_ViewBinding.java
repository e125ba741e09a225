/*
 * Butterknife binding for LocationViewHolder: the constructor looks up the required autocomplete
 * view by id in the source view and stores it in the holder, and unbind() clears that field again.
 */
package cz.evravan.android.views.search.parameters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.evravan.android.ui.RealityAutoCompleteTextView;
import cz.ulikeit.reality.R;

public class LocationViewHolder_ViewBinding implements Unbinder {
  public LocationViewHolder target;

  public LocationViewHolder_ViewBinding(LocationViewHolder target, View source) {
    this.target = target;

    target.locationAutoComplete = Utils.findRequiredViewAsType(source, R.id.location_auto_complete, "field 'locationAutoComplete'", RealityAutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    LocationViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationAutoComplete = null;
  }
}
