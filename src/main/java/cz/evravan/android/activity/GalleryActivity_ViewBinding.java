/*
 * Connects GalleryActivity's views and click handlers to its inflated layout when
 * ButterKnife.bind(this) runs in onCreate. The constructor fills the three view fields and wires
 * the close and open buttons, and unbind undoes both. Each lookup throws if the layout lacks the
 * id, and the error message names the field or method.
 */
package cz.evravan.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.ulikeit.reality.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public GalleryActivity target;

  /**
   * Kept so unbind can remove the click listener from the close button.
   */
  public View viewCloseGallery;

  public View viewOpenGallery;

  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.mPhotosPager = Utils.findRequiredViewAsType(source, R.id.photos_pager, "field 'mPhotosPager'", ViewPager.class);
    target.mPhotoDescription = Utils.findRequiredViewAsType(source, R.id.text_view_photo_description, "field 'mPhotoDescription'", TextView.class);
    target.mPhotoIndex = Utils.findRequiredViewAsType(source, R.id.text_view_photo_index, "field 'mPhotoIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_close_gallery, "method 'closeGallery'");
    viewCloseGallery = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap does
    // not run closeGallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_open_gallery, "method 'openGallery'");
    viewOpenGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openGallery();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotosPager = null;
    target.mPhotoDescription = null;
    target.mPhotoIndex = null;

    viewCloseGallery.setOnClickListener(null);
    viewCloseGallery = null;
    viewOpenGallery.setOnClickListener(null);
    viewOpenGallery = null;
  }
}
