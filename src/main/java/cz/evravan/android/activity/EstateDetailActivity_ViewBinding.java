/*
 * Connects the six view fields of EstateDetailActivity to the views found under a source view, and
 * clears them again. Every lookup is optional, so a layout without one of the ids leaves that
 * field null instead of failing. This is why the activity checks its views for null before using
 * them. unbind nulls the six fields together with its own target reference.
 */
package cz.evravan.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import cz.evravan.android.ui.WrapContentHeightViewPager;
import cz.ulikeit.reality.R;

public class EstateDetailActivity_ViewBinding implements Unbinder {
  public EstateDetailActivity target;

  public EstateDetailActivity_ViewBinding(EstateDetailActivity target, View source) {
    this.target = target;

    target.estateDetailGallery = Utils.findOptionalViewAsType(source, R.id.estate_detail_fragment_gallery, "field 'estateDetailGallery'", RelativeLayout.class);
    target.galleryViewPager = Utils.findOptionalViewAsType(source, R.id.glPreviews, "field 'galleryViewPager'", WrapContentHeightViewPager.class);
    target.estateDetailGalleryPage = Utils.findOptionalViewAsType(source, R.id.detail_preview_page, "field 'estateDetailGalleryPage'", TextView.class);
    target.estateDetailGalleryToGrid = Utils.findOptionalViewAsType(source, R.id.detail_preview_gallery, "field 'estateDetailGalleryToGrid'", ImageView.class);
    target.collapsingToolbarLayout = Utils.findOptionalViewAsType(source, R.id.estate_detail_collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.estate_detail_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    EstateDetailActivity target = this.target;
    // Clearing target before the fields makes unbind single-use. A second call finds target null
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.estateDetailGallery = null;
    target.galleryViewPager = null;
    target.estateDetailGalleryPage = null;
    target.estateDetailGalleryToGrid = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
  }
}
