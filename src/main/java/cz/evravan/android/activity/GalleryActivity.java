/*
 * Shows an advertisement's photos full screen in a ViewPager, with a line of price, place and type
 * and an "n/total" counter. onCreate reads the place, type, price and photo extras, builds the
 * description, then setupPager puts the pager near the middle of a very large page range. Each
 * page selection runs selectPhoto, which clears the neighbouring pages, stores selectedIndex and,
 * 150 ms later, starts a Picasso load through loadPhoto. Loaded images arrive in PhotoTarget
 * objects held in pendingTargets. Both loadPhoto and PhotoTarget act only on indexes within one of
 * selectedIndex.
 */
package cz.evravan.android.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.adapter.PhotoPagerAdapter;
import cz.evravan.android.client.web.ParcelablePhoto;
import cz.evravan.android.client.web.ParcelablePriceInformation;
import cz.evravan.android.ui.RealityImageViewTouch;
import cz.evravan.android.ui.SimpleImageFragment;
import app.common.NumberFormatter;
import app.common.PicassoProvider;
import cz.evravan.client.entities.Advertisement;
import cz.evravan.client.images.ImageUrlBuilder;
import cz.ulikeit.reality.R;

import com.squareup.picasso.Target;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {

  @BindView(R.id.photos_pager) public ViewPager mPhotosPager;
  @BindView(R.id.text_view_photo_description) public TextView mPhotoDescription;
  @BindView(R.id.text_view_photo_index) public TextView mPhotoIndex;
  /**
   * Photo list from the "photo" extra; pager positions are turned into indexes of this list
   * through adapter.getPhotoIndex.
   */
  public ArrayList<ParcelablePhoto> photos;
  /**
   * Index into photos of the current photo, not a pager position; it is saved and restored under
   * "selected_photo_index".
   */
  public int selectedIndex;
  public String place;
  public String type;
  public ParcelablePriceInformation priceInformation;
  public PhotoPagerAdapter adapter;
  /**
   * Picasso holds Target objects only weakly, so this list keeps each PhotoTarget reachable until
   * one of its callbacks removes it.
   */
  public ArrayList<Target> pendingTargets;

  @OnClick(R.id.button_close_gallery) public void closeGallery() {
    onBackPressed();
  }

  public final void loadPhoto(final int index) {
    // only photos next to the selected one are loaded
    if (selectedIndex <= index + 1 && selectedIndex >= index - 1) {
      // With selectedIndex 4 the check passes for index 3, 4 and 5, which matches the one page
      // kept on each side by setOffscreenPageLimit(1).
      ParcelablePhoto photo = getPhoto(index);
      PhotoTarget target = new PhotoTarget(this, index, photo);
      // The longer screen side is used for both width and height, so one requested size covers
      // portrait and landscape.
      int viewSize = Math.max(RealityApplication.getScreenHeight(), RealityApplication.getScreenWidth());
      // The target is added before the load starts, because Picasso can call it back at once for
      // an image it has in memory, and the callback must find it in the list to remove it.
      pendingTargets.add(target);
      // Photos without a type are requested through ImageUrlBuilder.fitTo at viewSize; typed
      // photos, which PhotoTarget shows with the thumbnail overlay, load their name as the URL.
      String url = photo.type == null ? ImageUrlBuilder.fitTo(photo.name, viewSize, viewSize) : photo.name;
      PicassoProvider.getPicasso(this)
        .load(url)
        .into(target);
    }
  }

  public final ParcelablePhoto getPhoto(int position) {
    return photos.get(adapter.getPhotoIndex(position));
  }

  public final void updateIndexText(int position) {
    // Shows a 1-based counter: photo index 2 of 10 reads "3/10".
    mPhotoIndex.setText(String.valueOf(adapter.getPhotoIndex(position) + 1) + "/" + photos.size());
  }

  public final void selectPhoto(final int position) {
    // The pages at position - 1 and position + 1 lose their bitmaps and show their progress bars
    // again before the new index is stored.
    recycleView(adapter.getPhotoIndex(position - 1));
    recycleView(adapter.getPhotoIndex(position + 1));

    selectedIndex = adapter.getPhotoIndex(position);
    // The runnable reads selectedIndex when it runs, not when it is posted, so after quick swipes
    // within 150 ms every pending runnable loads the latest selection.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        loadPhoto(selectedIndex);
        updateIndexText(selectedIndex);
      }
    }, 150);

    // Only asks the runtime for a collection after the bitmaps were recycled; the VM may ignore
    // the request.
    System.gc();
  }

  // frees the bitmap of the page tagged with the given index and shows its progress bar again
  public final void recycleView(final int index) {
    View view = mPhotosPager.findViewWithTag(index);
    if (view != null) {
      RelativeLayout wrapper = (RelativeLayout) view;
      RealityImageViewTouch imageView = wrapper.findViewById(R.id.ivPhoto);
      Bitmap bmp = null;
      Drawable drawable = imageView.getDrawable();
      if (drawable != null) {
        if (drawable instanceof BitmapDrawable) {
          bmp = ((BitmapDrawable) drawable).getBitmap();
        }
      }
      // The view is cleared before the bitmap is recycled, so it never draws a recycled bitmap.
      imageView.setImageBitmap(null);
      if (bmp != null) {
        if (!bmp.isRecycled()) {
          bmp.recycle();
        }
      }
      ProgressBar progressBar = wrapper.findViewById(R.id.pbLoading);
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  @Override @TargetApi(Build.VERSION_CODES.KITKAT) public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    // Immersive sticky mode needs API 19 (KitKat), which is why the method carries @TargetApi.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    setContentView(R.layout.gallery);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    // Without all four extras the activity closes at once; selected_photo_index is optional and
    // defaults to 0.
    if (intent != null
      && intent.hasExtra("place")
      && intent.hasExtra("type")
      && intent.hasExtra("price")
      && intent.hasExtra("photo")) {

      selectedIndex = intent.getIntExtra("selected_photo_index", 0);
      place = intent.getStringExtra("place");
      type = intent.getStringExtra("type");
      priceInformation = intent.getParcelableExtra("price");
      photos = intent.getParcelableArrayListExtra("photo");

      if (savedInstanceState != null) {
        // A saved index, for example after a rotation allowed by the sensor orientation, overrides
        // the one in the intent, so the photo being viewed is kept when the activity is recreated.
        selectedIndex = savedInstanceState.getInt("selected_photo_index", 0);
      }

      updateDescription();

      // pendingTargets must exist before setupPager, because setupPager may call selectPhoto,
      // which later runs loadPhoto.
      pendingTargets = new ArrayList<>();
      setupPager();

      getSupportActionBar().hide();
    } else {
      finish();
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("selected_photo_index", selectedIndex);
  }

  @OnClick(R.id.button_open_gallery) public void openGallery() {
    Intent intent = getIntent();
    // Changes this activity's own intent in place, so all gallery extras go along; the index is
    // removed because GalleryGridActivity opens the pager again whenever that extra is present.
    intent.setComponent(new ComponentName(this, GalleryGridActivity.class));
    intent.removeExtra("selected_photo_index");
    startActivity(intent);
  }

  public final void updateDescription() {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    int boldBoundaryLength = 0;
    if (priceInformation != null) {
      // Only one price is shown: the sale price first, then the rent price, then an auction with a
      // positive opening bid.
      Advertisement.PriceInformation.Price price = priceInformation.salePrice;
      if (price != null) {
        builder.append(NumberFormatter.formatNumber(price.price))
          .append(" ")
          .append(priceInformation.salePrice.unit)
          .append(" ");
      } else {
        price = priceInformation.rentPrice;
        if (price != null) {
          builder.append(NumberFormatter.formatNumber(price.price))
            .append(" ")
            .append(priceInformation.rentPrice.unit)
            .append(" ");
        } else {
          Advertisement.PriceInformation.Auction auction = priceInformation.auction;
          if (auction != null && auction.openingBid > 0) {
            builder.append(NumberFormatter.formatNumber(auction.openingBid))
              .append(" ")
              .append(priceInformation.auction.unit)
              .append(" ");
          }
        }
      }
      // The separator is added only when a price was written.
      if (builder.length() > 0) {
        builder.append(" |  ");
      }
      // Everything before this length, the price and its separator, becomes bold. Without
      // priceInformation the length stays 0 and the span covers nothing.
      boldBoundaryLength = builder.length();
    }
    builder.append(place)
      .append(", ")
      .append(type);

    builder.setSpan(new StyleSpan(Typeface.BOLD), 0, boldBoundaryLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    mPhotoDescription.setText(builder);
  }

  public final void setupPager() {
    // One page kept on each side matches the one-step window used by loadPhoto and PhotoTarget.
    mPhotosPager.setOffscreenPageLimit(1);
    mPhotosPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrollStateChanged(int state) {

      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        selectPhoto(position);
      }
    });

    adapter = new PhotoPagerAdapter(this, photos.size());
    mPhotosPager.setAdapter(adapter);

    // Refreshes the counter on every touch and returns false, so the pager still gets the event
    // and can swipe.
    mPhotosPager.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        updateIndexText(adapter.getPhotoIndex(selectedIndex));
        return false;
      }
    });

    // start in the middle of the endless pager, on the page of the selected photo
    mPhotosPager.setCurrentItem((Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % photos.size())) + adapter.getPhotoIndex(selectedIndex));

    // With 5 photos, Integer.MAX_VALUE / 2 is 1073741823 and its remainder by 5 is 3, so the base
    // page is 1073741820, a multiple of the photo count, and selected index 2 starts on page
    // 1073741822. When the mapped index is 0, selectPhoto is also called directly here.
    if(adapter.getPhotoIndex(selectedIndex) == 0) {
      selectPhoto(adapter.getPhotoIndex(selectedIndex));
    }
  }

  /**
   * Delivers one loaded photo into the page tagged with its index; every callback except onPrepareLoad removes
   * it from pendingTargets.
   */
  static class PhotoTarget implements Target {

    private final GalleryActivity activity;
    private final int index;
    private final ParcelablePhoto photo;

    public PhotoTarget(GalleryActivity activity, int index, ParcelablePhoto photo) {
      this.activity = activity;
      this.index = index;
      this.photo = photo;
    }

    /**
     * Does nothing, so the target stays in pendingTargets until it loads or fails.
     */
    @Override public void onPrepareLoad(Drawable drawable) {
    }

    @Override public void onBitmapFailed(Drawable errorDrawable) {
      activity.pendingTargets.remove(this);
    }

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
      // The window is checked again on delivery because the selection may have moved during the
      // download; a photo more than one step away is cancelled and dropped instead of shown.
      if (activity.selectedIndex <= index + 1 && activity.selectedIndex >= index - 1) {
        View view = activity.mPhotosPager.findViewWithTag(index);
        // When no page carries this index as its tag, the bitmap is not shown and only the target
        // is released.
        if (view != null) {
          RelativeLayout wrapper = (RelativeLayout) view;
          ProgressBar progressBar = wrapper.findViewById(R.id.pbLoading);
          RealityImageViewTouch imageView = wrapper.findViewById(R.id.ivPhoto);
          ImageView ytThumb = wrapper.findViewById(R.id.iv_yt_thumb);
          // Typed photos get a visible thumbnail overlay whose click passes this photo to
          // SimpleImageFragment.openVideo; photos without a type hide the overlay.
          if (photo.type == null) {
            ytThumb.setVisibility(View.GONE);
          } else {
            ytThumb.setVisibility(View.VISIBLE);
            ytThumb.setOnClickListener(new ThumbClickListener());
          }
          progressBar.setVisibility(View.GONE);
          imageView.setImageBitmap(bitmap);
          activity.pendingTargets.remove(this);
        } else {
          activity.pendingTargets.remove(this);
        }
      } else {
        PicassoProvider.getPicasso(activity).cancelRequest(this);
        activity.pendingTargets.remove(this);
      }
    }

    private class ThumbClickListener implements View.OnClickListener {
      @Override
      public void onClick(View v) {
        SimpleImageFragment.openVideo(activity, photo);
      }
    }
  }
}
