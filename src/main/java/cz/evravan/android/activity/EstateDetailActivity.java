/*
 * Shows one advertisement, identified by the intent extra "advertisement_id", and finishes at once
 * when that extra is missing. On every device the detail content is an EstateDetailFragment added
 * into a container. On phones the activity also fetches the advertisement itself to fill a photo
 * gallery in a collapsing app bar. That gallery stays hidden until advertisementCallback receives
 * data. The Otto bus registration and the gallery auto-scroll follow onResume and onPause.
 */
package cz.evravan.android.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.otto.Bus;

import cz.evravan.android.client.web.ParcelablePhoto;
import cz.evravan.android.client.web.ParcelablePriceInformation;
import cz.evravan.android.core.ParentActivity;
import cz.evravan.android.fragments.EstateDetailFragment;
import cz.evravan.android.ui.WrapContentHeightViewPager;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.Advertisement;
import cz.evravan.client.services.AdvertisementService;
import cz.ulikeit.reality.R;

import androidx.fragment.app.FragmentTransaction;

import app.base.common.adapter.GalleryPagerAdapter;
import app.common.TabletUtils;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public class EstateDetailActivity extends BaseActivity {

    @Inject public Bus bus;
    @Inject public AdvertisementService advertisementService;

    @BindView(R.id.estate_detail_fragment_gallery) public RelativeLayout estateDetailGallery;
    @BindView(R.id.glPreviews) public WrapContentHeightViewPager galleryViewPager;
    @BindView(R.id.detail_preview_page) public TextView estateDetailGalleryPage;
    @BindView(R.id.detail_preview_gallery) public ImageView estateDetailGalleryToGrid;
    @BindView(R.id.estate_detail_collapsing_toolbar_layout) public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.estate_detail_app_bar_layout) public AppBarLayout appBarLayout;

    /**
     * Set at the start of onCreate, and it decides the theme, the toolbar setup and whether the
     * gallery is loaded.
     */
    public boolean isTablet;
    public String advertisementId = null;
    public boolean appendSearchUrl = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        supportInvalidateOptionsMenu();
        updateGalleryHeight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.isTablet = TabletUtils.isTablet(this);
        // The theme has to be chosen before super.onCreate and setContentView so that views
        // inflate with it. Only phones get the no-action-bar theme, because they use their own
        // toolbar.
        setTheme(isTablet ? R.style.Theme_Reality : R.style.Theme_Reality_NoActionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.estate_detail);

        if (!isTablet) {
            // Phones are locked to portrait, so there the gallery height is effectively computed
            // for the portrait width.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setSupportActionBar((Toolbar) findViewById(R.id.estate_detail_toolbar));
            setupActionBar();

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
        }

        ButterKnife.bind(this);

        bus.register(this);
        // Read the advertisement id from the intent if possible
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("advertisement_id")) {
            appendSearchUrl = intent.getBooleanExtra("append_search_url", false);
            advertisementId = intent.getStringExtra("advertisement_id");
            ParentActivity.getByIndex(intent.getIntExtra("parent_activity", 0));
        }

        // Without an id nothing can be loaded. The return stops the rest of onCreate, so no
        // fragment is added and no request is made.
        if (advertisementId == null) {
            finish();
            return;
        }

        // The fragment is added only when the layout has a container for it. After recreation the
        // fragment manager restores the fragment itself, so adding one then would give a second copy.
        if (findViewById(R.id.fragment_container) != null && savedInstanceState == null) {
            EstateDetailFragment fragment = EstateDetailFragment.newInstance(advertisementId, appendSearchUrl);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }

        if (!isTablet) {
            // On phones the gallery starts hidden, gets its 4:3 height, and is revealed only by a
            // successful detail request.
            estateDetailGallery.setVisibility(View.GONE);
            updateGalleryHeight();
            advertisementService.detail(advertisementId, advertisementCallback);
        }
    }

    @Override
    public boolean isMenuEntryVisible(MenuEntry entry) {
        // Hides the SEARCH and NOTICIFATION entries on this screen and shows every other entry.
        return !(entry == MenuEntry.SEARCH ||
                entry == MenuEntry.NOTICIFATION);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (galleryViewPager != null) {
            galleryViewPager.stopAutoScroll();
        }

        // Pairs with the register call in onResume, so the activity gets no bus events while
        // paused.
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (galleryViewPager != null) {
            galleryViewPager.startAutoScroll();
        }

        bus.register(this);
    }

    /**
     * Sets the gallery height to three quarters of the screen width using integer division. For
     * example, a width of 1080 gives 1080 / 4 * 3 = 810, and 1081 also gives 810. The method
     * returns early when the layout has no gallery view.
     */
    public final void updateGalleryHeight() {
        if (estateDetailGallery == null) {
            return;
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(
                CollapsingToolbarLayout.LayoutParams.MATCH_PARENT,
                displayMetrics.widthPixels / 4 * 3);

        estateDetailGallery.setLayoutParams(params);
    }

    /**
     * Held in a field and created with the activity, so onCreate can pass it to the detail
     * request.
     */
    public final Callback<Advertisement> advertisementCallback = new Callback<Advertisement>() {
        @Override
        public void success(Advertisement advertisement) {
            // The pager is bound as an optional view, so a layout without it simply skips the
            // gallery setup.
            if (advertisement == null || galleryViewPager == null) {
                return;
            }

            final List<Advertisement.Photo> photos = advertisement.getPhotosAndVideos();
            GalleryPagerAdapter adapter = new GalleryPagerAdapter(getSupportFragmentManager(), photos, advertisement);
            galleryViewPager.setAdapter(adapter);
            galleryViewPager.startAutoScroll();

            // The counter starts at page 1 because the pager is then moved to photos.size() * 50,
            // which is a multiple of the photo count.
            estateDetailGalleryPage.setText(String.format("1/%d", photos.size()));

            galleryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {

                @Override
                public void onPageScrollStateChanged(int scrollState)
                {
                }

                @Override
                public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels)
                {

                }

                @Override
                public void onPageSelected(int pagePosition)
                {
                    // The pager position is reduced to a photo index with the modulo. For example,
                    // with 5 photos, position 252 gives 252 % 5 + 1 = 3, which displays "3/5".
                    estateDetailGalleryPage.setText(String.format("%d/%d", pagePosition % photos.size() + 1, photos.size()));
                }

            });

            // Start in the middle so the gallery can be scrolled both ways
            galleryViewPager.setCurrentItem(photos.size() * 50);

            if (estateDetailGalleryToGrid != null) {
                estateDetailGalleryToGrid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(EstateDetailActivity.this, GalleryGridActivity.class);
                        // The grid screen receives parcelable copies of the place, type, price and
                        // every photo, in the same order as the gallery.
                        intent.putExtra("place", advertisement.place);
                        intent.putExtra("type", advertisement.type);
                        intent.putExtra("price", new ParcelablePriceInformation(advertisement.price));
                        ArrayList<ParcelablePhoto> parcelablePhotos = new ArrayList<ParcelablePhoto>(photos.size());
                        for (Advertisement.Photo photo : photos) {
                            parcelablePhotos.add(new ParcelablePhoto(photo));
                        }
                        intent.putParcelableArrayListExtra("photo", parcelablePhotos);
                        startActivity(intent);
                    }
                });
            }

            if (estateDetailGallery != null) {
                // The gallery becomes visible only at this point, after the adapter, counter and
                // click handler are all in place.
                estateDetailGallery.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void failure(ClientError clientError) {
        }
    };

}
