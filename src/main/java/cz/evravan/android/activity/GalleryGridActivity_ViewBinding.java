/*
 * Looks up the grid view for GalleryGridActivity when ButterKnife.bind runs and clears it on
 * unbind. The lookup throws if the layout lacks that id.
 */
package cz.evravan.android.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class GalleryGridActivity_ViewBinding implements Unbinder {
  public GalleryGridActivity target;

  public GalleryGridActivity_ViewBinding(GalleryGridActivity target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.gallery_grid_view, "field 'grid'", GridView.class);
  }

  @Override
  public void unbind() {
    GalleryGridActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
  }
}
