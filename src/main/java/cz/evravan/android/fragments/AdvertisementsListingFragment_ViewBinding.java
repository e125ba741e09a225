/*
 * ButterKnife binding for AdvertisementsListingFragment. The constructor finds the two count
 * TextViews and the map/list button in the inflated view, assigns the TextViews to the fragment
 * and routes the button's clicks to onMapListButtonClicked. unbind clears those references and the
 * click listener; it may run only once per binding.
 */
package cz.evravan.android.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class AdvertisementsListingFragment_ViewBinding implements Unbinder {
  public AdvertisementsListingFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  public View mapListButton;

  public AdvertisementsListingFragment_ViewBinding(final AdvertisementsListingFragment target, View source) {
    this.target = target;

    View view;
    target.countActiveAdvertisements = Utils.findRequiredViewAsType(source, R.id.count_active_advertisements, "field 'countActiveAdvertisements'", TextView.class);
    target.countInactiveAdvertisements = Utils.findRequiredViewAsType(source, R.id.count_inactive_advertisements, "field 'countInactiveAdvertisements'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_map_list, "method 'onMapListButtonClicked'");
    mapListButton = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a double tap switches the view only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Casts the clicked view to Button for the method's parameter and throws a descriptive
        // error if the view has another type.
        target.onMapListButtonClicked(Utils.castParam(clickedView, "doClick", 0, "onMapListButtonClicked", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    AdvertisementsListingFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countActiveAdvertisements = null;
    target.countInactiveAdvertisements = null;

    mapListButton.setOnClickListener(null);
    mapListButton = null;
  }
}
