/*
 * Finds and assigns the ll_addview LinearLayout of an AdViewHolder from a source view. unbind
 * clears that field and drops the holder reference.
 */
package cz.evravan.android.adapters;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class AdvertisementsAdapter$AdViewHolder_ViewBinding implements Unbinder {
  public AdvertisementsAdapter.AdViewHolder target;

  public AdvertisementsAdapter$AdViewHolder_ViewBinding(AdvertisementsAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.ll_addview = Utils.findRequiredViewAsType(source, R.id.ll_addview, "field 'll_addview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AdvertisementsAdapter.AdViewHolder target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_addview = null;
  }
}
