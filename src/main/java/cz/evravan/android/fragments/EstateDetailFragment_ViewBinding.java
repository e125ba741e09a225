/*
 * Binds the estate detail fragment's view fields from a source view hierarchy, and unbind() later
 * clears them again. The constructor looks up each view by id, checks its type and stores it in a
 * field of the fragment. It also attaches click handlers on the virtual tour and PDF views, which
 * call the fragment's openVpDetail and openPdfDetail methods. unbind() is valid only once after
 * the constructor: it nulls every field, detaches both handlers and throws on a second call.
 */
package cz.evravan.android.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import cz.evravan.android.ui.EditTextBackEvent;
import cz.evravan.android.ui.WrapContentHeightViewPager;
import cz.ulikeit.reality.R;

import org.apmem.tools.layouts.FlowLayout;

public class EstateDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind() sets it to null to mark the bindings as
   * cleared.
   */
  public EstateDetailFragment target;
  
  /**
   * Keeps the virtual tour view separately so unbind() can remove its click listener even after
   * the fragment field has been nulled.
   */
  public View viewTvVirtualTour;
  
  /**
   * Keeps the PDF view for the same reason, so unbind() can detach its listener.
   */
  public View viewTvPdf;
  
  @UiThread
  public EstateDetailFragment_ViewBinding(final EstateDetailFragment target, View source) {
    // Stores the target first; unbind() later relies on it being non-null to tell that bindings
    // are still active.
    this.target = target;
    
    View view;
    // A required lookup throws if the id is missing from the hierarchy or the view has a different
    // class; the quoted text names the field in that error message.
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mPbLoading'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'mTvDescription'", TextView.class);
    target.flowLayoutBadges = Utils.findRequiredViewAsType(source, R.id.flowLayoutBadges, "field 'flowLayoutBadges'", FlowLayout.class);
    target.brokerPhoto = Utils.findRequiredViewAsType(source, R.id.broker_photo, "field 'brokerPhoto'", ImageView.class);
    target.realEstateLogo = Utils.findRequiredViewAsType(source, R.id.real_estate_logo, "field 'realEstateLogo'", ImageView.class);
    target.mGlPreviews = Utils.findRequiredViewAsType(source, R.id.glPreviews, "field 'mGlPreviews'", WrapContentHeightViewPager.class);
    target.noPhotosMessage = Utils.findRequiredViewAsType(source, R.id.estate_detail_fragment_no_photos_message, "field 'noPhotosMessage'", RelativeLayout.class);
    // Optional lookup: the field becomes null when the layout has no view with this id, so the
    // fragment must null-check gallerySmallPreviews.
    target.gallerySmallPreviews = Utils.findOptionalViewAsType(source, R.id.estate_detail_gallery_previews, "field 'gallerySmallPreviews'", ViewPager.class);
    target.previewPageTextView = Utils.findRequiredViewAsType(source, R.id.detail_preview_page, "field 'previewPageTextView'", TextView.class);
    target.previewGalleryImageView = Utils.findRequiredViewAsType(source, R.id.detail_preview_gallery, "field 'previewGalleryImageView'", ImageView.class);
    target.previewGalleryLayout = Utils.findRequiredViewAsType(source, R.id.estate_detail_fragment_gallery, "field 'previewGalleryLayout'", RelativeLayout.class);
    target.contactsContainer = Utils.findRequiredViewAsType(source, R.id.contacts_container, "field 'contactsContainer'", LinearLayout.class);
    target.mSimilarTextStatus = Utils.findRequiredViewAsType(source, R.id.similar_text_status, "field 'mSimilarTextStatus'", TextView.class);
    target.mSimilarAdvertisementsProgress = Utils.findRequiredViewAsType(source, R.id.similar_progress, "field 'mSimilarAdvertisementsProgress'", ProgressBar.class);
    // Also optional, so mSvContentHolder may be null in layouts without the scroll view.
    target.mSvContentHolder = Utils.findOptionalViewAsType(source, R.id.scrollViewContentHolder, "field 'mSvContentHolder'", ScrollView.class);
    target.mSimilarAdvertisementsContainer = Utils.findRequiredViewAsType(source, R.id.similar_container, "field 'mSimilarAdvertisementsContainer'", LinearLayout.class);
    target.mSimilarAdvertisementsPager = Utils.findRequiredViewAsType(source, R.id.similar_pager, "field 'mSimilarAdvertisementsPager'", ViewPager.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditTextBackEvent.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", EditText.class);
    target.sendMessageButton = Utils.findRequiredViewAsType(source, R.id.detail_send_email_button, "field 'sendMessageButton'", Button.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tvFooter, "field 'tvFooter'", TextView.class);
    target.mortgageLayout = Utils.findRequiredViewAsType(source, R.id.mortgage_container_main, "field 'mortgageLayout'", LinearLayout.class);
    target.mortgageInnerLayout = Utils.findRequiredViewAsType(source, R.id.mortgage_container_inner, "field 'mortgageInnerLayout'", LinearLayout.class);
    target.mortgageImage = Utils.findRequiredViewAsType(source, R.id.mortgage_image, "field 'mortgageImage'", ImageView.class);
    target.mortgageText = Utils.findRequiredViewAsType(source, R.id.mortgage_text, "field 'mortgageText'", TextView.class);
    // The view is fetched untyped first because the same instance serves both as the typed field
    // and as the target of the click listener.
    view = Utils.findRequiredView(source, R.id.tv_virtual_tour, "field 'tv_virtual_tour' and method 'openVpDetail'");
    target.tv_virtual_tour = Utils.castView(view, R.id.tv_virtual_tour, "field 'tv_virtual_tour'", TextView.class);
    viewTvVirtualTour = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the virtual tour only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The anonymous listener captures the fragment, so the view keeps the fragment reachable
        // until unbind() removes the listener.
        target.openVpDetail();
      }
    });
    // Same pattern as the virtual tour view: one lookup feeds both the tv_pdf field and the
    // openPdfDetail click handler.
    view = Utils.findRequiredView(source, R.id.tv_pdf, "field 'tv_pdf' and method 'openPdfDetail'");
    target.tv_pdf = Utils.castView(view, R.id.tv_pdf, "field 'tv_pdf'", TextView.class);
    viewTvPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openPdfDetail();
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.tv_advance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tv_advance'", TextView.class);
    target.ll_advance = Utils.findRequiredViewAsType(source, R.id.ll_advance, "field 'll_advance'", LinearLayout.class);
    target.mapThumbnailContainer = Utils.findRequiredViewAsType(source, R.id.map_thumbnail_container, "field 'mapThumbnailContainer'", RelativeLayout.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.estate_detail_fragment_page, "field 'detailLayout'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    EstateDetailFragment target = this.target;
    // A second unbind() fails fast here instead of silently nulling fields that may already belong
    // to a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field resets means the binding already counts as cleared
    // if a later step throws.
    this.target = null;
    
    target.mPbLoading = null;
    target.mTvTitle = null;
    target.mTvDescription = null;
    target.flowLayoutBadges = null;
    target.brokerPhoto = null;
    target.realEstateLogo = null;
    target.mGlPreviews = null;
    target.noPhotosMessage = null;
    target.gallerySmallPreviews = null;
    target.previewPageTextView = null;
    target.previewGalleryImageView = null;
    target.previewGalleryLayout = null;
    target.contactsContainer = null;
    target.mSimilarTextStatus = null;
    target.mSimilarAdvertisementsProgress = null;
    target.mSvContentHolder = null;
    target.mSimilarAdvertisementsContainer = null;
    target.mSimilarAdvertisementsPager = null;
    target.editTextName = null;
    target.editTextPhone = null;
    target.editTextNote = null;
    target.editTextEmail = null;
    target.editTextMessage = null;
    target.sendMessageButton = null;
    target.tvFooter = null;
    target.mortgageLayout = null;
    target.mortgageInnerLayout = null;
    target.mortgageImage = null;
    target.mortgageText = null;
    target.tv_virtual_tour = null;
    target.tv_pdf = null;
    target.mapView = null;
    target.tv_advance = null;
    target.ll_advance = null;
    target.mapThumbnailContainer = null;
    target.detailLayout = null;
    
    // Removing the listeners breaks the view-to-fragment reference held by the anonymous
    // listeners; the stored views are then dropped as well.
    viewTvVirtualTour.setOnClickListener(null);
    viewTvVirtualTour = null;
    viewTvPdf.setOnClickListener(null);
    viewTvPdf = null;
  }
}
