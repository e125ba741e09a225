/*
 * Finds and assigns the view fields of an EstateViewHolder by id, with a type check on each.
 * unbind later sets each field to null and releases the holder. Every lookup is required except
 * itemHilight: a missing required id fails the binding with an exception naming the field.
 * itemHilight may stay null when the layout has no estate_item_selected, and bindAdvertisement
 * depends on that null to pick its highlight style.
 */
package cz.evravan.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class AdvertisementsAdapter$EstateViewHolder_ViewBinding implements Unbinder {
  public AdvertisementsAdapter.EstateViewHolder target;

  public AdvertisementsAdapter$EstateViewHolder_ViewBinding(
      AdvertisementsAdapter.EstateViewHolder target, View source) {
    this.target = target;

    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.ivEstate = Utils.findRequiredViewAsType(source, R.id.ivEstate, "field 'ivEstate'", ImageView.class);
    target.bookmark = Utils.findRequiredViewAsType(source, R.id.bookmark, "field 'bookmark'", ImageView.class);
    // The optional lookup returns null instead of failing, which lets bindAdvertisement fall back
    // to recoloring itemLayout.
    target.itemHilight = Utils.findOptionalViewAsType(source, R.id.estate_item_selected, "field 'itemHilight'", LinearLayout.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.estate_item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.imageViewNotif = Utils.findRequiredViewAsType(source, R.id.imageViewNotif, "field 'imageViewNotif'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdvertisementsAdapter.EstateViewHolder target = this.target;
    // A repeated unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlace = null;
    target.tvType = null;
    target.tvStatus = null;
    target.price = null;
    target.ivEstate = null;
    target.bookmark = null;
    target.itemHilight = null;
    target.itemLayout = null;
    target.imageViewNotif = null;
  }
}
