/*
 * Shows the detail screen of one advertisement: photos, price or auction, mortgage offer,
 * properties, contacts, map, similar listings and a message form. onCreate reads the id from the
 * arguments, onCreateView inflates and binds the views and wires the row clicks, and
 * onActivityCreated requests the detail with this fragment as the callback. success stores the
 * advertisement, fills every section, marks the data as loaded, shows the content and then starts
 * the similar-listings request. Sub-screens go through startIntentOrDialog, which opens a dialog
 * fragment on tablets and SimpleFragmentActivity on phones. The Otto bus, which this fragment
 * joins in success, delivers bookmark changes and requests to scroll to the contact form.
 */
package cz.evravan.android.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.activity.BaseActivity;
import cz.evravan.android.activity.EstateAuctionFragment;
import cz.evravan.android.activity.GalleryGridActivity;
import cz.evravan.android.activity.IntroLoginActivity;
import cz.evravan.android.activity.MyOffersActivity;
import cz.evravan.android.activity.SimpleFragmentActivity;
import cz.evravan.android.activity.VirtualTourActivity;
import cz.evravan.android.client.web.ParcelableAuction;
import cz.evravan.android.client.web.ParcelableContact;
import cz.evravan.android.client.web.ParcelableInformationEntry;
import cz.evravan.android.client.web.ParcelableLocation;
import cz.evravan.android.client.web.ParcelablePhoto;
import cz.evravan.android.client.web.ParcelablePriceInformation;
import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.core.ParentActivity;
import cz.evravan.android.fragments.dialogs.CallDialogFragment;
import cz.evravan.android.managers.QuestionFormManager;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.ui.EditTextBackEvent;
import cz.evravan.android.ui.WrapContentHeightViewPager;
import cz.evravan.android.util.ErrorDialogService;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.Advertisement;
import cz.evravan.client.entities.Advertisement.Auction;
import cz.evravan.client.entities.Advertisement.Badge;
import cz.evravan.client.entities.Advertisement.Contact;
import cz.evravan.client.entities.Advertisement.Gender;
import cz.evravan.client.entities.Advertisement.InformationEntry;
import cz.evravan.client.entities.Advertisement.Photo;
import cz.evravan.client.entities.Advertisement.PriceInformation;
import cz.evravan.client.entities.Advertisement.PriceInformation.Price;
import cz.evravan.client.entities.BaseProfile;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.Message;
import cz.evravan.client.entities.Mortgage;
import cz.evravan.client.entities.Similar;
import cz.evravan.client.images.ImageUrlBuilder;
import cz.evravan.client.services.AdvertisementService;
import cz.evravan.client.services.MessageService;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.squareup.picasso.RequestCreator;

import app.adapter.GalleryPreviewAdapter;
import app.adapter.PhotoPagerAdapter;
import app.adapter.SimilarAdapter;
import app.advert.list.EditTextBackListener;
import app.common.AnalyticsTracker;
import app.common.AnimationUtils;
import app.common.ContactUtils;
import app.common.DensityUtils;
import app.common.NumberFormatter;
import app.common.PicassoProvider;
import app.common.TabletUtils;
import app.common.ToastFactory;
import app.model.TextHolder;
import app.model.TitleHolder;
import app.ui.BookmarkEvent;

import io.fabric.sdk.android.services.network.UrlUtils;

import javax.inject.Inject;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apmem.tools.layouts.FlowLayout;

/**
 * Acts as its own callback for the detail request, as the thumbnail listener for
 * GalleryPreviewAdapter, and as the callback for the map view's asynchronous load.
 */
public class EstateDetailFragment extends BaseFragment
        implements Callback<Advertisement>, GalleryPreviewAdapter.OnPreviewSelectedListener,
        OnMapReadyCallback {

    public static final String TAG = EstateDetailFragment.class.getSimpleName();

    /**
     * Request code for the contact screen. onActivityResult acts only on this code.
     */
    private static final int ACTIVITY_FOR_RESULT_CODE_EMAIL = 2;

    private static final String ADVERTISEMENT_ID_ARG = "advertisement_id";

    private static final String APPEND_SEARCH_URL_ARG =  "append_search_url";

    /**
     * Extra key that holds the Class of the sub-screen fragment. On tablets startIntentOrDialog
     * instantiates that class from the extra, so each intent built here must put it.
     */
    private static final String TARGET_FRAGMENT_KEY = "target_framgent";

    @Inject
    public UserService mUserService;

    @Inject
    public ErrorDialogService errorDialogService;

    @Inject
    public AdvertisementService advertisementService;

    @Inject
    public MessageService messageService;

    @Inject
    public QuestionFormManager questionInfoManager;

    @Inject
    public SearchPropertiesManager searchPropertiesManager;

    @Inject
    public AdvertisementHelper advertisementHelper;

    @Inject
    public OnBookmarkClickListener bookmarkClickListener;

    @Inject
    public Bus bus;

    @Inject
    public AnalyticsTracker tracker;

    /**
     * The code treats this as possibly null. When it is null, the host activity's nested scroll
     * view is used as the scroll container.
     */
    @BindView(R.id.scrollViewContentHolder)
    public ScrollView mSvContentHolder;

    @BindView(R.id.pbLoading)
    public LinearLayout mPbLoading;

    @BindView(R.id.estate_detail_fragment_page)
    public LinearLayout detailLayout;

    @BindView(R.id.tvTitle)
    public TextView mTvTitle;

    @BindView(R.id.tvDescription)
    public TextView mTvDescription;

    @BindView(R.id.tvFooter)
    public TextView tvFooter;

    @BindView(R.id.similar_pager)
    public ViewPager mSimilarAdvertisementsPager;

    @BindView(R.id.similar_container)
    public LinearLayout mSimilarAdvertisementsContainer;

    @BindView(R.id.similar_text_status)
    public TextView mSimilarTextStatus;

    @BindView(R.id.similar_progress)
    public ProgressBar mSimilarAdvertisementsProgress;

    @BindView(R.id.contacts_container)
    public LinearLayout contactsContainer;

    @BindView(R.id.broker_photo)
    public ImageView brokerPhoto;

    @BindView(R.id.real_estate_logo)
    public ImageView realEstateLogo;

    @BindView(R.id.editTextEmail)
    public EditText editTextEmail;

    @BindView(R.id.editTextPhone)
    public EditText editTextPhone;

    @BindView(R.id.editTextName)
    public EditText editTextName;

    @BindView(R.id.editTextMessage)
    public EditText editTextMessage;

    @BindView(R.id.editTextNote)
    public EditTextBackEvent editTextNote;

    @BindView(R.id.detail_send_email_button)
    public Button sendMessageButton;

    @BindView(R.id.estate_detail_fragment_gallery)
    public RelativeLayout previewGalleryLayout;

    @BindView(R.id.estate_detail_fragment_no_photos_message)
    public RelativeLayout noPhotosMessage;

    @BindView(R.id.detail_preview_gallery)
    public ImageView previewGalleryImageView;

    @BindView(R.id.map_view)
    public MapView mapView;

    @BindView(R.id.map_thumbnail_container)
    public RelativeLayout mapThumbnailContainer;

    @BindView(R.id.detail_preview_page)
    public TextView previewPageTextView;

    /**
     * Stays null until success() runs with a live view. Click handlers and several helpers read it
     * at the time they run.
     */
    public Advertisement advertisement;

    @BindView(R.id.mortgage_container_main)
    public LinearLayout mortgageLayout;

    @BindView(R.id.mortgage_container_inner)
    public LinearLayout mortgageInnerLayout;

    @BindView(R.id.mortgage_text)
    public TextView mortgageText;

    @BindView(R.id.mortgage_image)
    public ImageView mortgageImage;

    @BindView(R.id.estate_detail_gallery_previews)
    public ViewPager gallerySmallPreviews;

    @BindView(R.id.glPreviews)
    public WrapContentHeightViewPager mGlPreviews;

    @BindView(R.id.tv_pdf)
    public TextView tv_pdf;

    @BindView(R.id.tv_virtual_tour)
    public TextView tv_virtual_tour;

    @BindView(R.id.flowLayoutBadges)
    public FlowLayout flowLayoutBadges;

    @BindView(R.id.ll_advance)
    public LinearLayout ll_advance;

    @BindView(R.id.tv_advance)
    public TextView tv_advance;

    /**
     * Set from the arguments in onCreate. It keys the detail, similar, note, tracking and bus
     * calls, and it stays null when no arguments were given.
     */
    public String advertisementId;

    /**
     * Built on the first success and reused afterwards, so later loads keep the first photo list
     * in the thumbnails.
     */
    public PagerAdapter smallPreviewsAdapter;

    /**
     * Button owned by the host activity. It is looked up again in each onResume and stays null
     * when the host has no such button.
     */
    public FloatingActionButton questionButton;

    /**
     * Receives the similar listings that loadSimilar requests once the main detail has rendered.
     */
    public Callback<Similar> similarCallback = new Callback<Similar>() {
        @Override
        public void success(Similar data) {
            // Fragment was detached from activity while waiting for response
            if (getView() == null) return;
            mSimilarAdvertisementsProgress.setVisibility(View.GONE);
            final List<BasicAdvertisement> advertisements = data.advertisements;
            // An empty list shows the status text and leaves the pager hidden.
            if (advertisements.size() == 0) {
                mSimilarTextStatus.setVisibility(View.VISIBLE);
                mSimilarTextStatus.setText(getString(R.string.no_similar_advertisements_found));
            } else {
                // State saving is turned off, so the framework does not restore an old page
                // position into an adapter that is rebuilt from new data.
                mSimilarAdvertisementsPager.setSaveEnabled(false);
                mSimilarAdvertisementsPager.setVisibility(View.VISIBLE);

                SimilarAdapter adapter = new SimilarAdapter(getActivity(), advertisements);
                adapter.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The opened listing is the pager's current page, not the view that was
                        // clicked.
                        int position = mSimilarAdvertisementsPager.getCurrentItem();
                        String id = advertisements.get(position).id;
                        Intent activityIntent = getActivity().getIntent();

                        // The parent-activity index falls back to 0 when the host intent is
                        // missing or has no extra. It is passed on so that the opened detail has
                        // the same parent.
                        int activityIndex = 0;
                        if (activityIntent != null) {
                            activityIndex = activityIntent.getIntExtra("parent_activity", 0);
                        }

                        advertisementHelper.openAdvertisement(id, ParentActivity.getByIndex(activityIndex));
                    }
                });
                mSimilarAdvertisementsPager.setAdapter(adapter);

                // The container is kept at least as tall as one similar card plus the margin. For
                // example, a content height of 300 px and a margin of 16 px give 316 px.
                int itemMargin = (int) getResources().getDimension(R.dimen.estate_item_margin);
                mSimilarAdvertisementsContainer
                        .setMinimumHeight(adapter.getContentHeight() + itemMargin);
            }
        }

        @Override
        public void failure(ClientError error) {
            // Fragment was detached from activity while waiting for response
            if (getView() == null) return;
            mSimilarAdvertisementsProgress.setVisibility(View.GONE);
            mSimilarTextStatus.setVisibility(View.VISIBLE);
            mSimilarTextStatus.setText(getString(R.string.similar_advertisements_failed_to_load));
        }
    };

    /**
     * Set to true at the end of a rendered success. From then on, failure no longer shows the
     * dialog that closes the screen.
     */
    public boolean dataLoaded = false;

    /**
     * Chosen in onCreateView. It decides between a dialog and an activity for sub-screens, and
     * which photo views are shown.
     */
    public boolean isTablet;

    /**
     * Restored from saved state in onCreateView and used modulo the photo count when the pager is
     * positioned.
     */
    public int selectedPhotoIndex = 0;

    /**
     * Selects the detail request overload that also receives searchPropertiesManager.
     */
    public boolean appendSearchUrl;

    public String getAdvertisementId() {
        return advertisementId;
    }

    public final void showNoPhotos() {
        // The thumbnail pager is null-checked here and elsewhere because some layouts do not
        // contain it.
        if (gallerySmallPreviews != null) {
            gallerySmallPreviews.setVisibility(View.GONE);
        }

        mGlPreviews.setVisibility(View.GONE);
        previewGalleryLayout.setVisibility(View.GONE);
        noPhotosMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void failure(ClientError error) {
        // Once content is shown, a later failure is ignored, so the user does not lose a screen
        // that was already rendered.
        if (dataLoaded) {
            return;
        }

        // Closing the error dialog finishes the host activity. The check guards against the
        // fragment having been detached while the dialog was open.
        OnClickListener finishOnClose = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        };

        errorDialogService.showErrorWithListener(error, finishOnClose);
    }

    public void loadSimilar() {
        // Requested only from success, so the similar section fills after the main content.
        advertisementService.similar(advertisementId, similarCallback);
    }

    public final void showContent() {
        mPbLoading.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);

        // Photo visibility is reapplied only when there are photos. For an empty gallery, the
        // showNoPhotos state set in success stays in place.
        if (advertisement != null) {
            if (advertisement.getPhotosAndVideos().size() > 0) {
                updatePhotosVisibility();
            }
        }

        if (mSvContentHolder != null) {
            mSvContentHolder.setVisibility(View.VISIBLE);
        }
    }

    public void openContactForm() {
        // The TitleHolder carries this fragment's own id, so the id check in scrollToContactForm
        // passes.
        scrollToContactForm(new TitleHolder(advertisementId));
    }

    // The contact screen's e-mail rows finish it with "scrollContact" (phones).
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and a true scrollContact extra are required. A cancelled screen
        // that returns no data does nothing.
        if (requestCode == ACTIVITY_FOR_RESULT_CODE_EMAIL && data != null && data.getBooleanExtra("scrollContact", false)) {
            openContactForm();
        }
    }

    /**
     * Found again in each onPrepareOptionsMenu. It is null until the menu has been prepared.
     */
    public MenuItem bookmarkMenuItem;

    public final void updateBookmarkMenu() {
        if (bookmarkMenuItem != null) {
            // A null advertisement shows the unsaved icon and title, which is the state before the
            // detail arrives.
            if (advertisement != null && advertisement.bookmarked)  {
                bookmarkMenuItem.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_action_bookmark));
                bookmarkMenuItem.setTitle(getString(R.string.detail_saved));
            } else {
                bookmarkMenuItem.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_action_unbookmark));
                bookmarkMenuItem.setTitle(getString(R.string.detail_save));
            }
        }
    }

    /**
     * One listener instance is shared by the content scroll view (added in onCreateView) and by
     * the host's nested scroll view (added in onResume, removed in onPause).
     */
    public OnScrollChangedListener scrollListener = new OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            updateQuestionButton();
        }
    };

    public final void updateQuestionButton() {
        if (questionButton == null) return;

        // The floating question button hides when the footer comes near the visible area, so it
        // does not cover the form at the bottom.
        if (isViewOnScreen(tvFooter)) {
            questionButton.hide();
        } else {
            questionButton.show();
        }
    }

    /**
     * Builds a plain-text share. The subject is the sale or rent label, the place and the type.
     * The body has the label line, the place and type line, one line per available price, a blank
     * line, and then the listing link made from the prefix, the id and a trailing slash.
     */
    public void shareAdvertisement() {
        if (advertisement == null) {
            return;
        }
        final String URL_PREFIX = "https://www.estates.example/";

        StringBuilder subject = new StringBuilder();
        StringBuilder shareTextBuilder = new StringBuilder();

        // The subject and the first body line take only one label, and sale wins when both prices
        // exist.
        if (advertisement.price != null) {
            if (advertisement.price.sale != null) {
                subject.append(getString(R.string.body_sale)).append(" - ");
                shareTextBuilder.append(getString(R.string.body_sale)).append(":\n");
            } else if (advertisement.price.rent != null) {
                subject.append(getString(R.string.body_rent)).append(" - ");
                shareTextBuilder.append(getString(R.string.body_rent)).append(":\n");
            }
        }
        subject.append(advertisement.place).append(", ").append(advertisement.type);

        shareTextBuilder.append(advertisement.place)
                .append(", ").append(advertisement.type)
                .append("\n");

        // Unlike the label, the body lists the sale and rent prices both when both are set.
        if (advertisement.price != null) {
            // Some advertisements may have both prices
            if (advertisement.price.sale != null) {
                shareTextBuilder
                    .append(NumberFormatter.formatNumber(advertisement.price.sale.price))
                    .append(" ").append(advertisement.price.sale.unit)
                    .append("\n");
            }
            if (advertisement.price.rent != null) {
                shareTextBuilder
                        .append(NumberFormatter.formatNumber(advertisement.price.rent.price))
                        .append(" ").append(advertisement.price.rent.unit)
                        .append("\n");
            }
            // The blank line separating prices from the link is added only when price information
            // exists.
            shareTextBuilder.append("\n");
        }

        shareTextBuilder
                .append(URL_PREFIX)
                .append(advertisement.id)
                .append("/");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareTextBuilder.toString());
        sendIntent.setType("text/plain");

        // Started through the host activity, so any result goes to the activity and not to this
        // fragment's onActivityResult.
        getActivity().startActivityForResult(sendIntent, 1);
    }

    public final void updatePhotosVisibility() {
        // On phones every gallery view is hidden, including the no-photos message. On tablets the
        // gallery views are shown and the message is hidden.
        if (!isTablet) {
            showNoPhotos();
            noPhotosMessage.setVisibility(View.GONE);
        } else {
            if (gallerySmallPreviews != null) {
                gallerySmallPreviews.setVisibility(View.VISIBLE);
            }

            mGlPreviews.setVisibility(View.VISIBLE);
            previewGalleryLayout.setVisibility(View.VISIBLE);
            noPhotosMessage.setVisibility(View.GONE);
        }
    }

    public final void openMapScreen() {
        // Needs a loaded advertisement because the location is read directly. The component set
        // here is replaced by SimpleFragmentActivity on phones, which hosts the class named in the
        // extra.
        Intent intent = new Intent(getActivity(), EstateDetailMapFragment.class);
        ParcelableLocation parcelableLocation = new ParcelableLocation(advertisement.location);
        intent.putExtra("location", parcelableLocation);
        intent.putExtra(TARGET_FRAGMENT_KEY, EstateDetailMapFragment.class);

        startIntent(intent);
    }

    public final void updateMap() {
        // Without data, a live view or a location the map is not requested. Otherwise getMapAsync
        // leads to onMapReady, which places the marker.
        if (advertisement == null || getView() == null || advertisement.location == null) {
            return;
        }
        mapView.getMapAsync(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (appendSearchUrl) {
            // Both overloads report back to success or failure on this fragment.
            advertisementService.detail(searchPropertiesManager, advertisementId, this);
        } else {
            advertisementService.detail(advertisementId, this);
        }

        // The form is filled from the stored contact values before the detail arrives.
        fillQuestionForm();
    }

    @Subscribe
    public void onBookmarkEvent(BookmarkEvent bookmarkEvent) {
        // Delivered only after success has registered this fragment on the bus.
        this.setBookmarked(bookmarkEvent.isBookmarked());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The marker and camera are set up again after a configuration change.
        updateMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for
        // this fragment.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        // Without arguments, advertisementId stays null and appendSearchUrl stays false.
        if (args != null) {
            advertisementId = args.getString(ADVERTISEMENT_ID_ARG);
            appendSearchUrl = args.getBoolean(APPEND_SEARCH_URL_ARG, false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // This item id is looked up again in onPrepareOptionsMenu, so both places must use the
        // same value.
        final MenuItem bookmarkItem = menu.add(0, 481115115, 4, R.string.detail_save);
        MenuItemCompat.setShowAsAction(bookmarkItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        bookmarkItem.setTitle(R.string.detail_save);
        bookmarkItem.setIcon(R.drawable.ic_action_unbookmark);
        bookmarkItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the request is delegated. The new state comes back as a BookmarkEvent, then
                // setBookmarked invalidates the menu, and onPrepareOptionsMenu refreshes the icon.
                bookmarkClickListener.onBookmarkClick(getAdvertisementId());
                return true;
            }
        });
        final MenuItem shareItem = menu.add(0, 784419616, 6, R.string.detail_share);
        MenuItemCompat.setShowAsAction(shareItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        shareItem.setTitle(R.string.detail_share);
        shareItem.setIcon(R.drawable.ic_menu_share);
        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                shareAdvertisement();
                return true;
            }
        });
        // This item gets no show-as-action setting, so by Android's default it stays in the
        // overflow menu.
        final MenuItem myOffersItem = menu.add(0, 811841115, 0, getString(R.string.menu_my_reality));

        myOffersItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A user who is not logged in is sent to login first. A host that is not a
                // BaseActivity skips that check and opens the offers screen.
                if (getActivity() instanceof BaseActivity &&
                        !((BaseActivity) getActivity()).sessionManager.isLogged()) {
                    startActivity(new Intent(getActivity(), IntroLoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyOffersActivity.class));
                }

                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.estate_detail_fragment, container, false);
        ButterKnife.bind(this, v);

        // Decided before updatePhotosVisibility below and before any click can reach
        // startIntentOrDialog.
        isTablet = TabletUtils.isTablet(getContext());

        if (savedInstanceState != null) {
            // Without saved state the gallery starts at photo 0.
            selectedPhotoIndex = savedInstanceState.getInt("selected_photo_index", 0);
        }

        previewGalleryImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail arrives a tap does nothing. After that, the grid receives
                // place, type, price and every photo and video converted to a parcelable.
                if (getActivity() != null && advertisement != null) {
                    Intent intent = new Intent(getActivity(), GalleryGridActivity.class);
                    intent.putExtra("place", advertisement.place);
                    intent.putExtra("type", advertisement.type);
                    intent.putExtra("price", new ParcelablePriceInformation(advertisement.price));

                    List<Photo> photoList = advertisement.getPhotosAndVideos();
                    ArrayList<ParcelablePhoto> parcelablePhotos = new ArrayList<>();
                    for (Photo photo : photoList) {
                        parcelablePhotos.add(new ParcelablePhoto(photo));
                    }

                    intent.putParcelableArrayListExtra("photo", parcelablePhotos);
                    EstateDetailFragment.this.startActivity(intent);
                }
            }
        });


        // The loading state lasts until success calls showContent.
        detailLayout.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.VISIBLE);

        if (mSvContentHolder != null) {
            // scrollview listener to handle question button visibility
            mSvContentHolder.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }

        updatePhotosVisibility();

        // MapView needs its lifecycle forwarded: onCreate and onResume here, and onResume,
        // onPause, onLowMemory and onDestroy in the matching callbacks below.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        // An initialization failure is only printed, and the view still returns.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Most row listeners read advertisement when they are clicked, and the rows become visible
        // only in showContent after success.
        bindRowClicks(v);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map can finish loading after the data is gone or without a location, so both are
        // checked again here.
        if (advertisement == null || advertisement.location == null) return;

        // The marker sits at the advertisement's GPS position with a camera zoom of 16. Zoom and
        // scroll gestures are turned off, so the map acts as a thumbnail and a tap opens the full
        // map screen.
        LatLng coordinates = new LatLng(advertisement.location.gps.lat, advertisement.location.gps.lng);
        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ukazatelnamape));
        markerOptions.position(coordinates);
        markerOptions.title(advertisement.title);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinates, 16f));
        googleMap.addMarker(markerOptions);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);
        googleMap.getUiSettings().setScrollGesturesEnabled(false);
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                openMapScreen();
            }
        });
    }

    /**
     * Stops photo auto-scroll and the host's scroll listener before pausing the map. onResume
     * restarts them.
     */
    @Override
    public void onPause() {
        if (mGlPreviews != null) {
            // Auto-scroll is stopped while the fragment is paused and started again in onResume.
            mGlPreviews.stopAutoScroll();
        }

        // Same view id as in onResume, so the listener added there is removed here.
        NestedScrollView nestedScrollView =
                getActivity().findViewById(R.id.estate_detail_nested_scroll_view);
        if (nestedScrollView != null) {
            nestedScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }

        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The bookmark item id must match the one used in onCreateOptionsMenu, or the icon is
        // never updated.
        bookmarkMenuItem = menu.findItem(481115115);
        updateBookmarkMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        if (mSvContentHolder != null) {
            // The content scroll view requests focus each time the fragment resumes.
            mSvContentHolder.requestFocus();
        }

        if (mGlPreviews != null) {
            mGlPreviews.startAutoScroll();
        }

        // Get a button from outside of this fragment scope, from the host activity
        questionButton = getActivity().findViewById(
                R.id.estate_detail_fragment_question_action_button);
        // The click listener is set again on every resume because the button is looked up again
        // each time.
        if (questionButton != null) {
            questionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openContactForm();
                }
            });
        }

        // listen to nested scroll view for parent activity with nested scroll view
        NestedScrollView nestedScrollView =
                getActivity().findViewById(R.id.estate_detail_nested_scroll_view);

        if (nestedScrollView != null) {
            nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's current item as it is. onCreateView reads it back into
        // selectedPhotoIndex, and success takes it modulo the photo count.
        outState.putInt("selected_photo_index", mGlPreviews.getCurrentItem());
    }

    @Subscribe
    public void scrollToContactForm(TitleHolder holder) {
        View scrollContainer = mSvContentHolder;
        if (scrollContainer == null) {
            scrollContainer = getActivity().findViewById(R.id.estate_detail_nested_scroll_view);
        }

        // The content scroll view is preferred, and the host's nested scroll view is the fallback.
        if (holder == null || scrollContainer == null) {
            return;
        }

        if (advertisement == null || !advertisement.id.equals(holder.getTitle())) {
            return;
        }

        View view = getView();
        if (view == null) {
            return;
        }

        // Scroll down to the message form
        // The app bar is collapsed first so the nested scroll view can reach the bottom, where the
        // message form sits.
        if (scrollContainer instanceof NestedScrollView) {
            AppBarLayout appBarLayout = getActivity()
                    .findViewById(R.id.estate_detail_app_bar_layout);
            if (appBarLayout != null) {
                appBarLayout.setExpanded(false);
            }
            scrollNestedToBottom((NestedScrollView) scrollContainer);
        } else {
            // Any container that is not a NestedScrollView is mHere cast to ScrollView;
            // mSvContentHolder is declared as one.
            scrollToBottom((ScrollView) scrollContainer);
        }
    }

    public final void scrollToBottom(final ScrollView scrollView) {
        // Posted, so the scroll runs on a later pass of the UI thread, after pending layout has
        // set the content height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public final void scrollNestedToBottom(final NestedScrollView nestedScrollView) {
        // Posted for the same reason as scrollToBottom: the app bar collapse and the layout finish
        // before the scroll.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public final void startIntent(final Intent intent) {
        // Request code 0 means no result is expected.
        startIntentOrDialog(intent, 0);
    }

    public final void startIntentOrDialog(final Intent intent, final int requestCode) {
        // On tablets the fragment class is read from the extras, created through its no-argument
        // constructor, given all extras as arguments, and shown as a dialog tagged with the
        // class's simple name. requestCode is not used on this path.
        if (isTablet) {
            try {
                @SuppressWarnings("unchecked")
                Class<DialogFragment> cls = (Class<DialogFragment>) intent.getSerializableExtra(TARGET_FRAGMENT_KEY);
                DialogFragment fragment = cls.newInstance();
                fragment.setArguments(intent.getExtras());
                FragmentManager fm = getChildFragmentManager();
                fragment.show(fm, cls.getSimpleName());
                return;
            } catch (java.lang.InstantiationException | IllegalAccessException
                    | NullPointerException e) {
                // A missing class extra (which causes the NullPointerException) or a class that
                // cannot be instantiated is logged, and the code falls through to the activity
                // path.
                Timber.w("startActivityOrDialog on Tablet failed", e);
            }
        }

        // setClass keeps the extras, so SimpleFragmentActivity receives the target class and its
        // data.
        intent.setClass(getActivity(), SimpleFragmentActivity.class);
        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void success(final Advertisement data) {
        // Registration and the TextHolder post happen on every success and before the view check.
        // The post passes this id to bus subscribers.
        if (bus != null) {
            bus.register(this);
            bus.post(new TextHolder(advertisementId));
        }

        if (getView() == null) {
            return;
        }
        // Stored only when a view exists. Every later step and every click handler reads this
        // field.
        advertisement = data;
        updateBookmarkMenu();

        // An expired listing shows a toast with its reason, closes the host and renders nothing.
        if (data.outdated) {
            ToastFactory.makeText(getActivity().getApplicationContext(), getString(R.string.deteil_advertisement_expired)
                    + "\n" + data.outdatedText, Toast.LENGTH_LONG).show();
            getActivity().finish();
            return;
        }

        // Title has 2 lines, the first one with a larger bold font
        final String place = data.place;
        // The title is the place and the type on two lines. The bold and 1.25× size spans cover
        // only the place, for example characters 0 to 5 for a 5-character place. A null place gets
        // no spans.
        SpannableStringBuilder titleSpannable = new SpannableStringBuilder(place + "\n" + data.type);
        if (place != null) {
            titleSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, place.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleSpannable.setSpan(new RelativeSizeSpan(1.25f), 0, place.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        mTvTitle.setText(titleSpannable);
        mTvDescription.setText(data.description);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On API 14 and above the description uses the light font from assets, with 4 px of
            // extra line spacing and a 1× multiplier.
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/Roboto-Light.ttf");
            mTvDescription.setTypeface(font);
            mTvDescription.setLineSpacing(4, 1f);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Each badge row shows its text in upper case, and Color.parseColor throws on a color
        // string it cannot parse.
        for (Badge badge : data.badges) {
            TextView badgeView = (TextView) inflater.inflate(R.layout.item_badge_row, flowLayoutBadges, false);
            badgeView.setText(badge.text.toUpperCase(Locale.getDefault()));
            ((GradientDrawable) badgeView.getBackground()).setColor(Color.parseColor(badge.color));
            flowLayoutBadges.addView(badgeView);
        }

        List<Photo> photos = data.getPhotosAndVideos();
        final int photoCount = photos.size();

        PhotoPagerAdapter gallery = new PhotoPagerAdapter(getChildFragmentManager(), photos, data);

        if (gallerySmallPreviews != null) {
            // Created only when no adapter exists, so a repeated success keeps the first thumbnail
            // set.
            if (smallPreviewsAdapter == null) {
                smallPreviewsAdapter = new GalleryPreviewAdapter(this, getActivity(), photos);
            }

            gallerySmallPreviews.setAdapter(smallPreviewsAdapter);
        }

        mGlPreviews.setAdapter(gallery);
        mGlPreviews.startAutoScroll();

        // With no photos the gallery is hidden and the no-photos message is shown. Otherwise the
        // counter starts at "1/N".
        if (photos.size() == 0) {
            showNoPhotos();
        } else {
            previewPageTextView.setText(String.format("%d/%d", 1, photoCount));
            ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // setPhotoPage receives the raw pager position, while the counter maps it
                    // modulo the photo count.
                    setPhotoPage(position);
                    // For example, with 4 photos, position 203 gives 203 % 4 + 1 = 4, so the
                    // counter reads "4/4".
                    previewPageTextView.setText(String.format("%d/%d", position % photoCount + 1, photoCount));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            // The listener is in place before the jump below. With 4 photos and a saved index of
            // 6, the pager goes to 50*4 + 6%4 = 202, which shows "3/4".
            mGlPreviews.addOnPageChangeListener(onPageChangeListener);

            // Start far into the pager to simulate infinite scroll in both directions
            // and jump to the selected position
            mGlPreviews.setCurrentItem(50 * photoCount + selectedPhotoIndex % photoCount);
        }

        // Order matters: showAuction runs after showPrice and can overwrite the price and
        // description views.
        showPrice(data.price);
        // The auction section appears only when the price holds an auction and the advertisement
        // also has auction dates.
        showAuction(data.price != null ? data.price.auction : null, data.auction);
        showMortgage(data.mortgage);
        showProperties(data.information);
        showContact(data.contact);
        showFooter(data);
        showNoteField(data.note);

        // Without price information, showAdvance is not called and the advance row keeps its
        // layout visibility.
        if (data.price != null) {
            showAdvance(data.price.advance);
        }

        // Called after advertisement is set, so updateMap passes its data check.
        updateMap();

        // dataLoaded is set before the content is shown, so a later failure cannot close the
        // screen.
        dataLoaded = true;
        showContent();

        loadSimilar();

        // The virtual tour link appears when at least one tour exists, and openVpDetail opens the
        // first one.
        if (data.virtual_tours.size() > 0) {
            tv_virtual_tour.setVisibility(View.VISIBLE);
        }

        if (data.pdf != null) {
            // The PDF link keeps the layout text unless the label is non-empty.
            if (!TextUtils.isEmpty(data.pdf.label)) {
                tv_pdf.setText(data.pdf.label);
            }
            tv_pdf.setVisibility(View.VISIBLE);
        }
    }

    public void setPhotoPage(int page) {
        if (gallerySmallPreviews != null) {
            gallerySmallPreviews.setCurrentItem(page);
        }
    }

    public void setBookmarked(boolean newBookmarked) {
        // A bus event for a detached fragment is ignored. Otherwise the model is updated and the
        // menu is invalidated, which leads to onPrepareOptionsMenu and updateBookmarkMenu.
        if (!isAdded()) {
            return;
        }
        if (advertisement != null) {
            advertisement.bookmarked = newBookmarked;
        }
        if (getActivity() != null) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    public final void bindRowClicks(View v) {
        // Each row builds its intent when clicked, from the advertisement loaded at that time, and
        // puts the target fragment class under TARGET_FRAGMENT_KEY for startIntentOrDialog.
        LinearLayout descriptionContainer = v.findViewById(
                R.id.detail_item_description_container);
        descriptionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EstateDescriptionFragment.class);
                intent.putExtra("title", advertisement.title);
                intent.putExtra("description", advertisement.description);
                intent.putExtra(TARGET_FRAGMENT_KEY, EstateDescriptionFragment.class);

                startIntent(intent);
            }
        });

        LinearLayout propertiesContainer = v.findViewById(R.id.llProperties);
        propertiesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EstatePropertiesFragment.class);
                // Every information entry is passed on, not only the three that showProperties
                // displays.
                int size = advertisement.information.size();
                ArrayList<ParcelableInformationEntry> data = new ArrayList<>(size);
                for (InformationEntry model : advertisement.information) {
                    data.add(new ParcelableInformationEntry(model));
                }
                intent.putParcelableArrayListExtra("information", data);
                intent.putExtra(TARGET_FRAGMENT_KEY, EstatePropertiesFragment.class);

                startIntent(intent);
            }
        });
        LinearLayout auctionContainer = v.findViewById(R.id.auction_container_inner);
        auctionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EstateAuctionFragment.class);
                // Both the auction price and the auction dates are read from the loaded
                // advertisement.
                intent.putExtra("auction_price", new ParcelablePriceInformation.ParcelableAuction(advertisement.price.auction));
                intent.putExtra("auction", new ParcelableAuction(advertisement.auction));
                intent.putExtra(TARGET_FRAGMENT_KEY, EstateAuctionFragment.class);

                startIntent(intent);
            }
        });

        mortgageInnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a mortgage offer the row does nothing.
                if (advertisement.mortgage == null) {
                    return;
                }

                Intent intent = new Intent(getActivity(), WebViewFragment.class);

                String urlParameters = "";

                // Each stored contact field is appended only when it is non-empty and URL-encoded.
                // For example, an email and a phone with no name, at a density of 2, give
                // "&hypoemail=…&hypophone=…&hyposize=200".
                if (!StringUtils.isEmpty(questionInfoManager.getEmail()))
                    urlParameters += "&hypoemail=" + UrlUtils.urlEncode(questionInfoManager.getEmail());

                if (!StringUtils.isEmpty(questionInfoManager.getName()))
                    urlParameters += "&hyponame=" + UrlUtils.urlEncode(questionInfoManager.getName());

                if (!StringUtils.isEmpty(questionInfoManager.getPhone()))
                    urlParameters += "&hypophone=" + UrlUtils.urlEncode(questionInfoManager.getPhone());

                // The size parameter is always added, as 100 dp converted to pixels.
                urlParameters += "&hyposize=" + DensityUtils.dpToPx(100);

                intent.putExtra("intent_url", "https://api.estates.example/" + advertisement.mortgage.getUrl() + urlParameters);
                intent.putExtra(TARGET_FRAGMENT_KEY, WebViewFragment.class);


                startIntent(intent);
            }
        });

        contactsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EstateContactFragment.class);
                intent.putExtra("contact",
                        new ParcelableContact(advertisement.contact));
                intent.putExtra("advertisement_id", advertisementId);
                intent.putExtra(TARGET_FRAGMENT_KEY, EstateContactFragment.class);

                // Started with the email request code, so the contact screen can return
                // scrollContact and onActivityResult then scrolls to the form.
                startIntentOrDialog(intent,
                        ACTIVITY_FOR_RESULT_CODE_EMAIL);
            }
        });

        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click starts without the phone confirmation. Only the prompt's positive button
                // passes true.
                sendMessage(false);
            }
        });

        mapThumbnailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMapScreen();
            }
        });
    }

    /**
     * Checks run in this order: name, email presence, email format, message length, the optional
     * phone prompt, then phone format. The first failure marks its field and stops.
     * sendWithoutPhoneConfirmed is true only after the user confirmed in the prompt below to
     * send without a phone, and then every check runs again.
     */
    public void sendMessage(final boolean sendWithoutPhoneConfirmed) {
        // All four inputs are trimmed, so input made only of spaces counts as empty.
        final String name = editTextName.getText().toString().trim();
        final String phone = editTextPhone.getText().toString().trim();
        final String email = editTextEmail.getText().toString().trim();
        final String message = editTextMessage.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            editTextName.setError(getString(R.string.question_form_missing_name));
            return;
        }

        if (StringUtils.isEmpty(email)) {
            editTextEmail.setError(getString(R.string.question_form_missing_email));
            return;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editTextEmail.setError(getString(R.string.question_form_wrong_email));
            return;
        }

        // The trimmed message must have at least 10 characters, so 9 characters are rejected.
        if (message.length() < 10) {
            editTextMessage.setError(getString(R.string.question_form_missing_message));
            return;
        }
        boolean leavePhoneBlank = StringUtils.isEmpty(phone);
        // An empty phone opens the prompt once. Its positive button calls this method again with
        // true, which repeats every check and then skips the prompt.
        if (!sendWithoutPhoneConfirmed && leavePhoneBlank) {

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.estate_contact_phone_prompt_title)
                    .setMessage(R.string.estate_contact_phone_prompt_message)
                    .setPositiveButton(R.string.estate_contact_phone_prompt_positive_btn, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendMessage(true);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.estate_contact_phone_prompt_negative_btn, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
            return;
        }

        // A non-empty phone must match Patterns.PHONE and contain at least 9 digits. "123 456 78"
        // has 8 digits and fails, while "123 456 789" passes.
        if (StringUtils.isNotEmpty(phone) &&
                (!Patterns.PHONE.matcher(phone).matches() || phone.replaceAll("\\D+", "").length() < 9)) {
            editTextPhone.setError(getString(R.string.question_form_wrong_phone_number));
            return;
        }

        // The contact details are stored before the request, so they fill the form next time even
        // if sending fails.
        questionInfoManager.setName(name);
        questionInfoManager.setPhone(phone);
        questionInfoManager.setEmail(email);
        questionInfoManager.saveData();

        tracker.sendEvent("Advertisement", "Question", advertisementId);

        // The button is disabled first, which prevents a second send while the request is running.
        sendMessageButton.setEnabled(false);

        if (getView() == null) {
            return;
        }

        final View statusView = getView().findViewById(R.id.status);
        final LinearLayout formContainer = getView().findViewById(R.id.messageFormContainer);
        // The status view replaces the form until the callback shows a result.
        AnimationUtils.setVisible(true, statusView);
        AnimationUtils.setVisible(false, formContainer);

        // Uses the loaded advertisement's id, so sending requires a successful detail load.
        messageService.message(advertisement.id, name, phone, email, message,
                new Callback<Message>() {
                    @Override
                    public void success(Message data) {
                        if (!isAdded()) {
                            return;
                        }
                        // An error text inside a successful response is handled like a failure: a
                        // dialog appears, the form returns and the button is enabled again.
                        if (data != null && StringUtils.isNotEmpty(data.getError())) {
                            errorDialogService.showDialog(getString(R.string.question_form_sending_failed_title),
                                    data.getError());

                            sendMessageButton.setEnabled(true);
                            AnimationUtils.setVisible(false, statusView);
                            AnimationUtils.setVisible(true, formContainer);
                        } else {
                            View view = getView();
                            if (view == null) {
                                return;
                            }

                            TextView textView = view.findViewById(R.id.textViewMessageSent);
                            // The response's message replaces the layout's text only when a
                            // response object exists.
                            if (data != null) {
                                textView.setText(data.getMessage());
                            }

                            AnimationUtils.setVisible(true, textView);
                            AnimationUtils.setVisible(false, statusView);
                        }
                    }

                    // A transport failure shows a dialog, brings the form back and re-enables the button.
                    @Override
                    public void failure(ClientError error) {
                        if (!isAdded()) {
                            return;
                        }
                        errorDialogService.showDialog(getString(R.string.question_form_sending_failed_title),
                                getString(R.string.question_form_sending_failed));

                        sendMessageButton.setEnabled(true);
                        AnimationUtils.setVisible(false, statusView);
                        AnimationUtils.setVisible(true, formContainer);
                    }
                });
    }

    public final void showNoteField(String note) {
        // The host must be a BaseActivity. Logged-out users get no note field, and logged-in users
        // see the stored note.
        if (!((BaseActivity) getActivity()).sessionManager.isLogged()) {
            editTextNote.setVisibility(View.GONE);
        } else {
            editTextNote.setText(note);
            editTextNote.setOnEditTextImeBackListener(new EditTextBackListener() {
                @Override
                public void onEditTextBack(EditTextBackEvent editText, String text) {
                    editTextNote.clearFocus();
                    // The note is saved when the keyboard is closed with back, and focus is
                    // cleared first.
                    saveNote(text);
                }
            });
        }
    }

    public final void fillQuestionForm() {
        // Fills the form from the values stored after the last successful validation in
        // sendMessage.
        editTextName.setText(questionInfoManager.getName());
        editTextPhone.setText(questionInfoManager.getPhone());
        editTextEmail.setText(questionInfoManager.getEmail());
    }

    /**
     * The success and failure toasts show only when the fragment is still attached.
     */
    public final void saveNote(String note) {
        // Saves the note under this listing's id. The success toast uses the activity and the
        // failure toast uses the application context with the error title.
        mUserService.saveNote(advertisementId, note, new Callback<BaseProfile>() {
            @Override
            public void success(BaseProfile data) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ToastFactory
                            .makeText(activity, "Poznámka byla úspěšně uložena", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void failure(ClientError error) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ToastFactory.makeText(activity.getApplicationContext(), "Chyba: " + error.getTitle(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * The id and flag put here are read back in onCreate.
     */
    public static EstateDetailFragment newInstance(String advertisementId, boolean appendSearchUrl) {
        EstateDetailFragment estateDetailFragment = new EstateDetailFragment();

        Bundle args = new Bundle();
        args.putString(ADVERTISEMENT_ID_ARG, advertisementId);
        args.putBoolean(APPEND_SEARCH_URL_ARG, appendSearchUrl);
        estateDetailFragment.setArguments(args);

        return estateDetailFragment;
    }

    public final void showContact(final Contact contact) {
        // Fragment was detached from activity while waiting for response
        if (getView() == null) return;
        if (contact == null) {
            return;
        }

        LinearLayout phonesLayout = getView().findViewById(R.id.broker_phones_layout);
        // Existing rows are removed, so a repeated success does not duplicate phone rows.
        phonesLayout.removeAllViews();

        // The primary phone becomes a single row shown without the country code. Without a number
        // the phones layout is hidden.
        String phoneNumber = ContactUtils.getPhone(contact);
        String name = ContactUtils.getName(contact);

        if (phoneNumber == null) {
            phonesLayout.setVisibility(View.GONE);
        } else {
            addPhoneRow(phonesLayout, phoneNumber, name, true);
        }

        final TextView brokerName = getView().findViewById(R.id.broker_name);

        // Advertiser contacts replace the broker layout: the row loses its click and background,
        // and the disclosure indicator is hidden.
        if (contact.advertiser != null) {
            TextView headerContacts = getView().findViewById(R.id.header_contacts);

            // Advertiser contacts are not clickable
            contactsContainer.setOnClickListener(null);
            contactsContainer.setBackgroundResource(0);

            // Without a name and without phones there is no contact information to display
            if (!contact.advertiser.hasName && (contact.advertiser.phones == null || contact.advertiser.phones.isEmpty())) {
                headerContacts.setVisibility(View.GONE);
                contactsContainer.setVisibility(View.GONE);
            } else {
                headerContacts.setText(contact.advertiser.title);

                showAdvertiserName(contact, brokerName);
                getView().findViewById(R.id.disclosure_indicator).setVisibility(View.GONE);

                List<String> phones = contact.advertiser.phones;

                if (phones != null && !phones.isEmpty()) {
                    // The advertiser's phones replace the primary row. The country code is removed
                    // only when there is a single phone, so one phone is stripped and two are
                    // shown as they are.
                    phonesLayout.removeAllViews();

                    for (String phone : contact.advertiser.phones) {
                        addPhoneRow(phonesLayout, phone, name, contact.advertiser.phones.size() <= 1);
                    }
                }
            }
        } else {
            // Broker name and agency name sit on separate lines. The trim leaves a single line
            // when either one is missing.
            StringBuilder brokerAndRealEstate = new StringBuilder();

            // Some contacts have no broker section,
            // then only the real estate information is displayed
            if (contact.broker != null && !TextUtils.isEmpty(contact.broker.name)) {
                brokerAndRealEstate.append(contact.broker.name).append("\n");
            }
            if (contact.realEstate != null) {
                brokerAndRealEstate.append(contact.realEstate.name);
            }

            brokerName.setText(brokerAndRealEstate.toString().trim());

            if (contact.broker != null) {
                brokerPhoto.setVisibility(View.VISIBLE);

                int noPhotoId;
                // Any gender other than Female, including null, gets the male placeholder avatar.
                if (contact.broker.gender == Gender.Female) {
                    noPhotoId = R.drawable.avatar_zena;
                } else {
                    noPhotoId = R.drawable.avatar_muz;
                }

                // Reads the broker photo through advertisement rather than the contact parameter.
                // From success they are the same object, because advertisement is set to data
                // before showContact(data.contact).
                if (!TextUtils.isEmpty(advertisement.contact.broker.photo)) {
                    int width = getResources().getDimensionPixelSize(R.dimen.broker_photo_width);
                    int height = getResources().getDimensionPixelSize(R.dimen.broker_photo_height);
                    String photoUrl = ImageUrlBuilder.fitTo(advertisement.contact.broker.photo, width, height);
                    RequestCreator requestCreator = PicassoProvider.getPicasso(getActivity()).load(photoUrl);
                    requestCreator.placeholder(noPhotoId);
                    requestCreator.into(brokerPhoto, new com.squareup.picasso.Callback() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                } else {
                    brokerPhoto.setImageResource(noPhotoId);
                }
            }
            if (contact.realEstate != null && !TextUtils.isEmpty(contact.realEstate.logo)) {
                // The logo may be as wide as the larger screen side, so one size fits both
                // orientations.
                int maxWidth = Math.max(RealityApplication.getScreenWidth(), RealityApplication.getScreenHeight());
                int maxHeight = getResources().getDimensionPixelSize(R.dimen.real_estate_logo_height);
                String photoUrl = ImageUrlBuilder.fitTo(contact.realEstate.logo, maxWidth, maxHeight);
                PicassoProvider
                        .getPicasso(getActivity())
                        .load(photoUrl)
                        .into(realEstateLogo,
                                new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onError() {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // The logo view becomes visible only after the image has
                                        // loaded.
                                        realEstateLogo.setVisibility(View.VISIBLE);
                                    }
                                });
            }
        }
    }

    /**
     * Show advertiser name (and company) information
     */
    public final void showAdvertiserName(Contact contact, TextView brokerName) {
        // Puts the company and the name on separate lines. For example, company A with a name B
        // gives "A\nB". With neither, the view is hidden.
        String advertiserName = "";

        if(!TextUtils.isEmpty(contact.advertiser.company)) {
            advertiserName += contact.advertiser.company;
        }

        if (contact.advertiser.hasName) {
            if(advertiserName.length() > 0) {
                advertiserName += "\n";
            }

            advertiserName += contact.advertiser.name;
        }

        if(advertiserName.length() > 0) {
            brokerName.setVisibility(View.VISIBLE);
            brokerName.setText(advertiserName);
        } else {
            brokerName.setVisibility(View.GONE);
        }
    }

    public final void addPhoneRow(LinearLayout phonesLayout, String phoneNumber, final String name, boolean withoutCountryCode) {
        View cellView = getActivity().getLayoutInflater().inflate(R.layout.broker_phone_row, phonesLayout,
                false);
        TextView phone = cellView.findViewById(R.id.call_button);

        // A single listed number is shown without the country code,
        // multiple numbers are shown as they are
        if (withoutCountryCode) {
            // Removes every "+420" occurrence and then trims.
            phone.setText(phoneNumber.replace("+420", "").trim());
        } else {
            phone.setText(phoneNumber.trim());
        }

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call dialog receives the name and number joined as its text, the raw number
                // and this listing's id.
                CallDialogFragment dialog = CallDialogFragment.newInstance(
                        ContactUtils.joinLines(name, phoneNumber), phoneNumber, advertisementId);
                dialog.show(getChildFragmentManager(), CallDialogFragment.TAG);
            }
        });

        phonesLayout.addView(cellView);
    }

    /**
     * A sale price wins over rent. With neither, a fixed gray text is shown, and without any price
     * information the price views are hidden.
     */
    public final void showPrice(PriceInformation price) {
        // Fragment was detached from activity while waiting for response
        if (getView() == null) return;
        TextView priceView = getView().findViewById(R.id.price);
        TextView priceDescriptionView = getView()
                .findViewById(R.id.price_description);

        TextView previousPriceView = getView().findViewById(R.id.pricePrevious);

        if (price != null) {
            if (price.sale != null) {
                priceView.setText(NumberFormatter.formatNumber(price.sale.price) + " " + price.sale.unit);
            } else if (price.rent != null) {
                priceView.setText(NumberFormatter.formatNumber(price.rent.price) + " " + price.rent.unit);
            } else {
                priceView.setTextColor(getResources().getColor(R.color.price_gray));
                priceView.setText("cena neuvedena");
            }

            String strikedOutPrice = price.previous_price;
            // The previous price is shown struck through, and only when the server sends one.
            if (strikedOutPrice != null) {
                previousPriceView.setText(strikedOutPrice);
                previousPriceView.setPaintFlags(previousPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                previousPriceView.setVisibility(View.VISIBLE);
            }

            // An empty note hides the description view. showAuction can show it again later.
            if (!TextUtils.isEmpty(price.note)) {
                priceDescriptionView.setText(price.note);
            } else {
                priceDescriptionView.setVisibility(View.GONE);
            }
        } else {
            priceView.setVisibility(View.GONE);
            priceDescriptionView.setVisibility(View.GONE);
        }
    }

    public final void showMortgage(Mortgage mortgage) {
        if (mortgage == null) {
            return;
        }

        // The logo is requested at 100 dp square, and the payment is inserted in red through an
        // HTML font tag.
        String logoUrl = ImageUrlBuilder.fitTo(mortgage.getLogo(), DensityUtils.dpToPx(100), DensityUtils.dpToPx(100));

        RequestCreator requestCreator = PicassoProvider.getPicasso(getContext()).load(logoUrl);
        requestCreator.placeholder(R.drawable.placeholder);
        requestCreator.into(mortgageImage);

        mortgageText.setText(Html.fromHtml(getString(R.string.mortgage_desc_prefix) + " <font color='red'>"
                + NumberFormatter.formatNumber(mortgage.getPayment()) + " Kč</font>"));

        // The mortgage section stays hidden for listings without an offer.
        mortgageLayout.setVisibility(View.VISIBLE);
    }

    public final void showAuction(PriceInformation.Auction auction, Auction dates) {
        // Fragment was detached from activity while waiting for response
        if (auction == null || dates == null || getView() == null)
            return;

        TextView priceView = getView().findViewById(R.id.price);
        TextView priceDescriptionView = getView().findViewById(R.id.price_description);

        // A positive opening bid replaces the price text, and otherwise the price view is hidden.
        // The auction dates title always replaces the price description.
        if (auction.openingBid > 0)
        {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(String.format("%s %s",
                    NumberFormatter.formatNumber(auction.openingBid), auction.unit));
        } else {
            priceView.setVisibility(View.GONE);
        }
        priceDescriptionView.setVisibility(View.VISIBLE);
        priceDescriptionView.setText(dates.title);

        LinearLayout auctionContainerMain = getView().findViewById(R.id.auction_container_main);
        auctionContainerMain.setVisibility(View.VISIBLE);

        TextView openingBidTextView = getView().findViewById(R.id.auction_opening_bid);
        // An opening bid of -1 shows the auctioned-off text. Zero and other non-positive values
        // show the unknown text.
        if (auction.openingBid > 0) {
            openingBidTextView.setTextColor(Color.RED);
            openingBidTextView.setText(String.format("%s %s",
                    NumberFormatter.formatNumber(auction.openingBid), auction.unit));
        } else if (auction.openingBid == -1) {
            openingBidTextView.setTextColor(Color.RED);
            openingBidTextView.setText(R.string.auctioned_off);
        } else {
            openingBidTextView.setText(R.string.unknown);
        }

        TextView incrementTextView = getView()
                .findViewById(R.id.auction_increment);
        // Increment, appraisal and deposit each show the unknown text when their value is 0.
        if (auction.increment != 0.0) {
            incrementTextView.setText(String.format("%s %s",
                    NumberFormatter.formatNumber(auction.increment), auction.unit));
        } else {
            incrementTextView.setText(R.string.unknown);
        }

        TextView appraisalTextView = getView().findViewById(
                R.id.auction_appraisal);
        if (auction.appraisal != 0) {
            appraisalTextView.setText(String.format("%s %s",
                    NumberFormatter.formatNumber(auction.appraisal), auction.unit));
        } else {
            appraisalTextView.setText(R.string.unknown);
        }

        TextView depositTextView = getView().findViewById(R.id.auction_deposit);
        if (auction.deposit != 0.0) {
            depositTextView.setText(String.format("%s %s",
                    NumberFormatter.formatNumber(auction.deposit), auction.unit));
        } else {
            depositTextView.setText(R.string.unknown);
        }
    }

    public final void showFooter(Advertisement data) {
        // Fragment was detached from activity while waiting for response
        if (getView() == null) return;
        final StringBuilder info = new StringBuilder();
        // For example, id 123 with custom id AB7 gives "ID: 123 (AB7)" followed by the modified
        // label and the date. With a null date only the label and a space remain.
        info.append("ID: ").append(data.id);
        if (data.customId != null) {
            info.append(" (").append(data.customId).append(")");
        }
        info.append("\n").append(getString(R.string.modified)).append(" ");
        if (data.modifiedAt != null) {
            info.append(NumberFormatter.formatDate(data.modifiedAt));
        }

        tvFooter.setText(info.toString());
    }

    public final void showProperties(List<InformationEntry> information) {
        // Fragment was detached from activity while waiting for response
        if (getView() == null) return;
        View propertiesContainer = getView().findViewById(R.id.llProperties);

        final ImageView descriptionPropertiesLine = getView()
                .findViewById(R.id.description_properties_line);

        // With no entries, both the properties row and its separator line are hidden.
        if (information == null || information.size() == 0) {
            propertiesContainer.setVisibility(View.GONE);
            descriptionPropertiesLine.setVisibility(View.GONE);
            return;
        }

        // Only the first three entries are shown here, with values rendered as HTML. The full list
        // opens through the row click.
        final TextView tvProperty0Key = getView().findViewById(
                R.id.tvProperty0Key);
        final TextView tvProperty0Value = getView().findViewById(
                R.id.tvProperty0Value);
        final TextView tvProperty1Key = getView().findViewById(
                R.id.tvProperty1Key);
        final TextView tvProperty1Value = getView().findViewById(
                R.id.tvProperty1Value);
        final TextView tvProperty2Key = getView().findViewById(
                R.id.tvProperty2Key);
        final TextView tvProperty2Value = getView().findViewById(
                R.id.tvProperty2Value);

        if (information.size() > 0) {
            tvProperty0Key.setText(information.get(0).key);
            tvProperty0Value.setText(Html.fromHtml(information.get(0).value));
        } else {
            propertiesContainer.setVisibility(View.GONE);
        }
        if (information.size() > 1) {
            tvProperty1Key.setText(information.get(1).key);
            tvProperty1Value.setText(Html.fromHtml(information.get(1).value));
        } else {
            tvProperty1Key.setVisibility(View.GONE);
            tvProperty1Value.setVisibility(View.GONE);
        }
        if (information.size() > 2) {
            tvProperty2Key.setText(information.get(2).key);
            tvProperty2Value.setText(Html.fromHtml(information.get(2).value));
        } else {
            tvProperty2Key.setVisibility(View.GONE);
            tvProperty2Value.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreviewSelected(int index) {
        if (mGlPreviews != null) {
            mGlPreviews.setCurrentItem(index);
        }
    }

    @OnClick(R.id.tv_pdf)
    public void openPdfDetail() {
        // The PDF link is the site base joined with the relative URL from the data. It is visible
        // only when pdf is non-null.
        Uri pdfUri = Uri.parse("https://www.estates.example" + advertisement.pdf.url);
        Intent intent = new Intent(Intent.ACTION_VIEW, pdfUri);
        startActivity(intent);
    }

    @OnClick(R.id.tv_virtual_tour)
    public void openVpDetail() {
        Intent intent = new Intent(getContext(), VirtualTourActivity.class);
        // Opens the first virtual tour. The link is shown only when the list is not empty.
        intent.putExtra("url_arg", advertisement.virtual_tours.get(0).url);
        startActivity(intent);
    }

    /**
     * getTop is measured against the view's parent. For a view at top 2000 with height 100, the
     * band tested is 1700 to 1800, and the result is true only when the visible bounds cover that
     * band strictly. A missing container or view returns false.
     */
    public final boolean isViewOnScreen(final View v) {
        View scrollContainer = mSvContentHolder;
        if (scrollContainer == null && getActivity() != null) {
            scrollContainer = getActivity().findViewById(R.id.estate_detail_nested_scroll_view);
        }
        if (scrollContainer != null && v != null) {
            // The visible bounds of the scrolling container
            Rect scrollBounds = new Rect();
            // Fill the bounds rectangle
            scrollContainer.getDrawingRect(scrollBounds);

            // Shift the top up by three view heights to detect scrolling
            // near the end of the view
            float top = v.getTop() - v.getHeight() * 3;

            // The shifted area lies fully inside the visible bounds
            float bottom = top + v.getHeight();
            if (scrollBounds.top < top && scrollBounds.bottom > bottom) {
                return true;
            }
        }

        return false;
    }

    public final void showAdvance(Price advance) {
        // A missing advance hides the row. Otherwise the row shows the formatted amount and unit.
        if (advance != null) {

            tv_advance.setText(NumberFormatter.formatNumber(advance.price) + " " + advance.unit);
            ll_advance.setVisibility(View.VISIBLE);
        } else {
            ll_advance.setVisibility(View.GONE);
        }
    }
}
