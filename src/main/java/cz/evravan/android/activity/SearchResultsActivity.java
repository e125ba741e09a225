/*
 * Runs a property search against the advertisement service and shows the results in a list or a
 * map fragment, or in both on tablets. The search criteria live in the shared
 * SearchPropertiesManager; refreshSearch either starts a search at once or first looks up the
 * device location, whose callbacks then start it. Every search goes through startSearch or
 * startSearchByUrl, which keep a single RunningTask in runningSearch; success and failure clear
 * it, and success advances offset by the page size so onListEndReached can ask for the next page.
 * Loading and loaded state travel over the Otto bus as FlagPair and CountHolder, and the @Produce
 * methods replay the latest ones while the activity is registered between onResume and onPause.
 */
package cz.evravan.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.AdvertisementsHolder;
import cz.evravan.android.core.FragmentType;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.core.ParentActivity;
import cz.evravan.android.fragments.SearchResultsListFragment;
import cz.evravan.android.fragments.SearchResultsMapFragment;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SettingsManager;
import cz.evravan.android.managers.SharedPreferencesManager;
import cz.evravan.android.managers.TemporaryStateManager;
import cz.evravan.android.util.HistoryStack;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.core.RunningTask;
import cz.evravan.client.entities.AppVersion;
import cz.evravan.client.entities.BaseProfile;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.Search;
import cz.evravan.client.entities.SearchCommon;
import cz.evravan.client.search.Gps;
import cz.evravan.client.search.SearchRequest;
import cz.evravan.client.search.Viewport;
import cz.evravan.client.search.enumerations.OfferType;
import cz.evravan.client.search.enumerations.Sorting;
import cz.evravan.client.services.AdvertisementService;
import cz.evravan.client.services.CheckVersionService;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

import app.ui.MapDataListener;
import app.ui.BookmarkEvent;
import app.model.BareState;
import app.model.CountHolder;
import app.model.FlagPair;
import app.drawer.RentItem;
import app.drawer.SaleItem;
import app.location.LocationCallback;
import app.location.LocationErrorListener;
import app.location.LocationTracker;
import app.location.PlayServicesLocationTracker;
import app.advert.list.AdvertisementListController;
import app.common.AnimationUtils;
import app.common.AppRater;
import app.common.FinishCallback;
import app.common.GeoUtils;
import app.common.PlayStoreOpener;
import app.common.PluralUtils;
import app.common.TabletUtils;
import app.common.ToastFactory;
import app.common.ToastHelper;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Search results screen. It runs the search from the shared SearchPropertiesManager state, pages
 * through the results, and shows them as a list, a map, or both side by side when tabletLayout is
 * set. It also drives the current-location lookup that can precede a search.
 */
public class SearchResultsActivity extends NavigationDrawerActivity implements
        LocationCallback, MapDataListener, LocationErrorListener, Callback<Search>,
        AdvertisementListController.AdvertisementClickListener {

    /**
     * Filled by SearchResultsActivity$$InjectAdapter; this class only reads them.
     */
    @Inject public ToastHelper mToaster;
    @Inject public AdvertisementService advertisementService;
    @Inject public CheckVersionService checkVersionService;
    @Inject public UserService userService;
    @Inject public OnBookmarkClickListener bookmarkClickListener;
    @Inject public Bus bus;
    @Inject public AdvertisementsHolder mAdvertisementsHolder;
    @Inject public SearchPropertiesManager mSearchPropertiesManager;
    @Inject public TemporaryStateManager mTemporaryStateManager;
    @Inject public AdvertisementHelper mAdvertisementHelper;
    @Inject public SettingsManager mSettingsManager;
    @Inject public SharedPreferencesManager mSharedPreferencesManager;

    /**
     * Bound by ButterKnife.bind in onCreate; onCreate null-checks resultTitleContainer and
     * mButtonMapList, while the other methods use these views directly.
     */
    @BindView(R.id.result_title_container) public LinearLayout resultTitleContainer;
    @BindView(R.id.button_map_list) public Button mButtonMapList;
    @BindView(R.id.button_save_search) public Button mSaveSearch;
    @BindView(R.id.tv_search_description) public TextView mSearchDescription;
    @BindView(R.id.tv_search_items) public TextView mSearchItems;
    @BindView(R.id.search_results_layout) public RelativeLayout mSearchResultsLayout;

    /**
     * Fragment most recently shown by showFragment; null until the first switch, which onPause
     * checks before storing it.
     */
    public FragmentType currentFragment;
    public SearchResultsListFragment listFragment;
    public SearchResultsMapFragment mapFragment;
    /**
     * Set by onCreate, which already schedules the first search, so the first onResume returns
     * before it could refresh a second time.
     */
    public boolean skipNextResume;
    /**
     * Trackers of a pending my-location lookup: the fused tracker is tried first and the plain
     * LocationTracker is the fallback; stopLocationTasks stops and nulls both.
     */
    public PlayServicesLocationTracker locationProvider;
    public LocationTracker locationListener;
    /**
     * Size of the map container, recorded by whenLayoutReady; the width-to-height ratio is sent as
     * the map ratio when no viewport is set, and onConfigurationChanged swaps the two on rotation.
     */
    public int mapWidth;
    public int mapHeight;

    public MenuItem nearbyMenuItem;
    public MenuItem sortMenuItem;
    public MenuItem gridToggleMenuItem;

    /**
     * The search in flight, or null once it is cancelled or has answered through success or
     * failure.
     */
    public RunningTask runningSearch;
    /**
     * Fragment types to return to on back; showFragment pushes the fragment being left (phone
     * layout only) and onBackPressed pops it.
     */
    public HistoryStack<FragmentType> fragmentHistory;

    public CountHolder loadedEvent;
    public FlagPair loadingEvent;

    /**
     * Number of results requested so far, which is also the offset of the next page; success
     * advances it and updateItemCount overwrites it.
     */
    public int offset;
    /**
     * Result count reported by the last successful response; 0 while a new search is pending.
     */
    public int totalCount;
    public AdvertisementListController presenter;

    /**
     * Taken from the first page's topped value and sent with every later page request; null for a
     * new search.
     */
    public String pagingToken;
    /**
     * Original width of the tablet list pane, saved the first time grid mode widens it so list
     * mode can put it back; 0 means not saved yet.
     */
    public int listWidth = 0;

    private static final int ITEM_COUNT_MODE_NONE = 0;
    private static final int ITEM_COUNT_MODE_SELECTION = 1;
    /**
     * Chooses how updateItemCount redraws mSearchItems: the plain found count, or that count plus
     * the selection shown by showSelectedCount.
     */
    public int itemCountMode = ITEM_COUNT_MODE_NONE;
    public int selectedCount = 0;

    /**
     * Set by handleIntent when a link started a search, so the layout callback in onCreate does
     * not start a second one.
     */
    public boolean fromUrlList = false;

    /**
     * Set when a bookmark was changed on this screen; the next resume reloads the drawer counts.
     */
    public boolean bookmarksChanged = false;

    public void setBookmarksChanged(boolean bookmarksChanged) {
        this.bookmarksChanged = bookmarksChanged;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabletUtils.prepareActivity(this);

        setContentView(R.layout.search_results);

        ButterKnife.bind(this);

        // Gives the holder an empty list, so counts drawn before the first response start at 0.
        mAdvertisementsHolder.setAdvertisements(new ArrayList<BasicAdvertisement>());

        fragmentHistory = new HistoryStack<>();
        // Picks up fragments the fragment manager kept across recreation, so showFragment shows
        // them instead of adding duplicates.
        restoreFragments();

        // The value onPause stored; 0, also the default, opens the list and any other value the
        // map. This local int shadows the currentFragment field inside onCreate and its layout
        // callback.
        int currentFragment = mSharedPreferencesManager.getPreferences().getInt(
                "search_results_current_fragment", 0);

        // Created before any fragment switch, because showFragment calls onLoadFinished, which
        // uses the presenter.
        presenter = new AdvertisementListController(this, tabletLayout, mSearchResultsLayout, bookmarkClickListener, this);
        if (resultTitleContainer != null)
            resultTitleContainer.setVisibility(View.INVISIBLE);

        // On tablets both panes stay visible, so the toggle button is hidden; the menu items are
        // null if the menu is not built yet, and onCreateOptionsMenu then sets their visibility
        // itself.
        if (tabletLayout) {
            if (mButtonMapList != null)
                mButtonMapList.setVisibility(View.INVISIBLE);
            if (nearbyMenuItem != null)
                nearbyMenuItem.setVisible(true);
            if (sortMenuItem != null)
                sortMenuItem.setVisible(true);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setLogo(R.drawable.rcz_logo);
            getSupportActionBar().setTitle("");
        }

        AppRater.maybePromptRate(this, mSharedPreferencesManager);
        // upgradeCallback shows the upgrade dialog when the response asks for an upgrade.
        checkVersionService.checkCurrentVersion(upgradeCallback, RealityApplication.getVersionName());

        skipNextResume = true;

        // handleIntent returns true only after finishing on a view intent without a URL; in every
        // other case the screen still sets up below.
        if (handleIntent(getIntent())) return;

        // The first switch and search wait for layout so that mapWidth and mapHeight are measured
        // before a fragment or the map ratio uses them.
        whenLayoutReady(new FinishCallback() {
            @Override
            public void onFinish() {
                if (currentFragment == 0) {
                    selectFragment(FragmentType.List);
                } else
                    selectFragment(FragmentType.Map);

                if (!fromUrlList)
                    refreshSearch();
            }
        });

        sendFcmToken();

        // Request to show notifications.
        ActivityCompat.requestPermissions(this,
                new String[]{ Manifest.permission.POST_NOTIFICATIONS}, 11);
    }

    /**
     * Highlights the drawer entry that matches the offer type: the rent entry for Rent, the sale
     * entry for any other type.
     */
    public void navigateToOfferSection() {
        if (mSearchPropertiesManager.getOfferType() == OfferType.Rent) {
            setCheckedItem(drawerNavigation.findItem(RentItem.class));
        } else {
            setCheckedItem(drawerNavigation.findItem(SaleItem.class));
        }
    }

    /**
     * Posts a loading event with append true, which onLoadingEvent ignores, so offset and
     * pagingToken keep pointing at the next page when the request is built.
     */
    public SearchRequest buildNextPageRequest() {
        startLoading(true, true);
        return createSearchRequest(true);
    }

    /**
     * Posts a loading event with append false first; onLoadingEvent then zeroes offset and
     * pagingToken before createSearchRequest reads them, so the request asks for the first page.
     * That reset happens only while the bus is registered.
     */
    public SearchRequest buildSearchRequest() {
        setSearchLoading(true);
        return createSearchRequest(false);
    }

    /**
     * A successful save disables this button; each new search turns it back on so that search can
     * be saved too.
     */
    public void enableSaveButton() {
        mSaveSearch.setClickable(true);
        mSaveSearch.setText(getString(R.string.button_save_search));
    }

    /**
     * Ends the loading state and hides the result title and list, used when a lookup or search
     * ends without results.
     */
    public final void resetResultsView() {
        setSearchLoading(false);
        resultTitleContainer.setVisibility(View.INVISIBLE);

        if (listFragment != null)
            listFragment.hideList();
    }

    /**
     * With my-location on and fine-location permission granted, this only starts a location
     * lookup, and onLocation, onNoLocation or onConnectionFailed continue from there. Otherwise it
     * may ask for permission and searches at once with the current properties; a later grant calls
     * it again through onRequestPermissionsResult.
     */
    public void refreshSearch() {
        // Invalidate the total count.
        totalCount = 0;
        // Sets offset to 0 as well, so any paging state is dropped before the new search.
        updateItemCount(0);

        boolean canAccessLocation =
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (mSearchPropertiesManager.isMyLocation() && canAccessLocation) {
            setSearchLoading(true);

            // Hides the presenter's list and clears a selected marker while the location is
            // fetched.
            onLoadFinished();

            if (mapFragment != null)
                mapFragment.deselectMarker();

            // Drops an older lookup and any running search, so only the search this lookup starts
            // will follow.
            stopLocationTasks();
            cancelSearchTask();
            mToaster.showResWithDuration(R.string.toast_getting_current_location, Toast.LENGTH_LONG);

            // First, check location manager state.
            if (isLocationEnabled(getLocationService())) {
                // Second, we try to use the fused location provider.
                locationProvider = new PlayServicesLocationTracker(this, this, this);
                // If fused location provider is not available ...
                if (!locationProvider.start()) {
                    // ... we will listen for standard Android location updates instead.
                    locationListener = new LocationTracker(getLocationService(), this);
                }
            }
        } else {
            // Request location permission from the user.
            if (!canAccessLocation) {
                // 154 is the request code onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(this,
                        new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, 154);
            }
            // A viewport already set is kept as the search area; without one the map's aspect
            // ratio goes along instead.
            if (mSearchPropertiesManager.isSetViewport()) {
                mSearchPropertiesManager.setPreserveViewport(true);
            } else {
                // The cast makes this a floating-point division, so an unmeasured height of 0
                // gives Infinity or NaN rather than an exception.
                mSearchPropertiesManager.setMapRatio((double)mapWidth / mapHeight);
            }
            startSearch(buildSearchRequest());
        }
    }

    /**
     * Uses Locale.US so the number format does not depend on the device; for example a totalCount
     * of 1500 gives "1000+ " and 42 gives "42 ".
     */
    public final String getCountPrefix() {
        return String.format(Locale.US, "%s ", getCountText());
    }

    public final String getCountText() {
        return totalCount < 1000 ? String.valueOf(totalCount) : "1000+";
    }

    /**
     * Opens this app's page in system settings, where a refused permission can be granted later.
     */
    public final void openAppSettings() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(i);
    }

    /**
     * Looks fragments up by the tags showFragment adds them with; either one stays null when the
     * manager kept none.
     */
    public final void restoreFragments() {
        FragmentManager fm = getSupportFragmentManager();

        if (fm.getFragments() != null) {
            mapFragment = (SearchResultsMapFragment) fm.findFragmentByTag(SearchResultsMapFragment.TAG);
            listFragment = (SearchResultsListFragment) fm.findFragmentByTag(SearchResultsListFragment.TAG);
        }
    }

    public final void enableMyLocationAndRefresh() {
        mSearchPropertiesManager.setMyLocation(true);
        refreshSearch();
    }

    /**
     * Does nothing when logged out. With a token it stores it in the profile under fcm_id and
     * reloads notifications if the response has a basic profile, ignoring failures; with no token
     * yet it tries again after 5000 ms, for as long as the user stays logged in.
     */
    public final void sendFcmToken() {
        if (sessionManager.isLogged()) {
            String token = FirebaseInstanceId.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                userService.updateProfile("fcm_id", token, new Callback<BaseProfile>() {
                    @Override
                    public void success(BaseProfile value) {
                        // Get notifications.
                        if (value != null && value.getBasicProfile() != null) {
                            loadNotifications(true);
                        }
                    }

                    @Override
                    public void failure(ClientError error) {
                    }
                });
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendFcmToken();
                    }
                }, 5000);
            }
        }
    }

    /**
     * Returns to plain mode; the prefix shows the total, capped as getCountText does, while the
     * word is pluralized for the number of advertisements in the holder, not for the total.
     */
    public void updateSearchItemsText() {
        itemCountMode = ITEM_COUNT_MODE_NONE;
        mSearchItems.setText(getCountPrefix() + formatFoundItems(mAdvertisementsHolder.size()));
    }

    /**
     * Defaults to true, so a tablet starts in list mode with the map beside it.
     */
    public final boolean isListViewPersisted() {
        return PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("persist_view_is_currently_list", true);
    }

    @SuppressLint("InflateParams")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        nearbyMenuItem = menu.add(Menu.NONE, 1549416181, 6, getString(R.string.menu_item_nearby));
        // Nearby is shown on tablets or when the map is current; showFragment updates this on each
        // switch.
        nearbyMenuItem.setVisible(tabletLayout || currentFragment == FragmentType.Map);
        nearbyMenuItem.setIcon(R.drawable.ic_menu_current_location);
        nearbyMenuItem.setTitle(R.string.menu_item_nearby);
        MenuItemCompat.setShowAsAction(nearbyMenuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        nearbyMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                enableMyLocationAndRefresh();
                return true;
            }
        });

        // Insert sorting menu item.
        final CharSequence[] sortLabels = {
                getString(R.string.form_sort_best_match), getString(R.string.form_sort_newest), getString(R.string.form_sort_cheapest),
                getString(R.string.form_sort_most_expensive), getString(R.string.form_sort_closest)
        };

        sortMenuItem = menu.add(Menu.NONE, 621885120, 7, getString(R.string.menu_item_sort));
        // Sort is shown on tablets or when the list is current, the reverse of the nearby item on
        // phones.
        sortMenuItem.setVisible(tabletLayout || currentFragment == FragmentType.List);
        MenuItemCompat.setShowAsAction(sortMenuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        sortMenuItem.setIcon(R.drawable.ic_sort);

        sortMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(SearchResultsActivity.this);
                builder.setTitle(getString(R.string.form_sort));

                // The preselected row is the current sorting's value minus one.
                builder.setSingleChoiceItems(sortLabels, mSearchPropertiesManager.getSorting().getValue() - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Sorting sortingValue = Sorting.fromInt(which);
                        // Only a changed sorting is stored and announced through postUpdate;
                        // picking the current one just closes the dialog.
                        if (mSearchPropertiesManager.getSorting() != sortingValue) {
                            mSearchPropertiesManager.setSorting(sortingValue);
                            mSearchPropertiesManager.postUpdate();

                            if (sortingValue == Sorting.Closest) {
                                mToaster.showRes(R.string.form_sort_closest_note);
                            }
                        }
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();

                return true;
            }
        });

        // Only tablets get the grid toggle; its title and icon show the persisted mode, and
        // applyGridLayout flips them.
        if (tabletLayout) {
            gridToggleMenuItem = menu.add(Menu.NONE, 814843115, Menu.NONE,
                    isListViewPersisted() ?
                            R.string.menu_item_grid_list_switch_currently_list : R.string.menu_item_grid_list_switch_currently_grid);
            MenuItemCompat.setShowAsAction(gridToggleMenuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
            gridToggleMenuItem.setIcon(isListViewPersisted() ? R.drawable.ic_dashboard_white_24dp : R.drawable.ic_view_list_white_24dp);
            gridToggleMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Flips the stored mode and applies the new one right away.
                    boolean listView = isListViewPersisted();
                    PreferenceManager.getDefaultSharedPreferences(SearchResultsActivity.this).edit()
                            .putBoolean("persist_view_is_currently_list", !listView).commit();
                    applyGridLayout(!listView);
                    return true;
                }
            });
        }

        return true;
    }

    /**
     * Handles the loading events this activity posts: a new load (append false) resets paging and
     * hides the result title, while an append keeps both. A FlagPair with loading false, as
     * setSearchLoading(false) posts, changes nothing.
     */
    @Subscribe
    public void onLoadingEvent(FlagPair event) {
        if (event.getFirst() && !event.getSecond()) {
            offset = 0;
            pagingToken = null;
            resultTitleContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes notifications for each new intent, then lets handleIntent deal with a link;
        // the return value makes no difference here.
        loadNotifications(true);
        if (handleIntent(intent)) return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) return false;
        // Any other item goes to the drawer activity's handling.
        switch (item.getItemId()) {
            case 356484856:
                goToSearch();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered first, so no bus events reach this activity while it is paused.
        bus.unregister(this);

        // The stored value decides which fragment onCreate opens next time.
        if (currentFragment != null) {
            SharedPreferences.Editor sharedPrefsEditor = mSharedPreferencesManager.getPreferences().edit();
            sharedPrefsEditor.putInt("search_results_current_fragment", currentFragment.getValue());
            sharedPrefsEditor.apply();
        }

        // Cleared so that onResume refreshes only when something modifies the properties after
        // this point.
        mSearchPropertiesManager.setModified(false);
        mSearchPropertiesManager.saveSearchProperties();

        // Stops a pending lookup, since its callbacks would otherwise start a search while the
        // screen is not shown.
        stopLocationTasks();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request (154) is handled; a grant reruns refreshSearch, which now
        // takes the location path if my-location is set.
        if (requestCode == 154) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                refreshSearch();
                // Location permission granted.
            } else if (grantResults.length > 0) {
                // Empty results are a cancelled request (e.g. the notification request was still
                // open), not a refusal: the next search asks again.
                // Without this, the pending modification would trigger another refresh, and
                // another permission prompt, on the next resume.
                mSearchPropertiesManager.setModified(false);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("Pokud chcete využít všechny funkce aplikace, tak je potřeba udělit povolení pro používání lokace.\n\n"
                        + "Toto můžete udělat i později v nastavení.")
                        .setTitle("Poloha")
                        .setCancelable(true)
                        .setPositiveButton("OK", null)
                        .setNeutralButton("Nastavení", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                openAppSettings();
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering makes Otto call the @Produce methods, so subscribers get the last loading
        // and loaded state again.
        bus.register(this);

        navigateToOfferSection();

        // Reloads notifications once after a bookmark changed, then clears the flag.
        if (bookmarksChanged) {
            bookmarksChanged = false;
            loadNotifications(true);
        }

        if (skipNextResume) {
            skipNextResume = false;
            return;
        }

        // Later resumes refresh only when the properties were modified elsewhere; the adapter is
        // notified in any case so rows reflect changes made on other screens.
        if (mSearchPropertiesManager.isModified()) {
            refreshSearch();
        }

        presenter.notifyAdapter();
    }

    @Subscribe
    public void onSearchPropertiesChangedEvent(BareState event) {
        // Each BareState event received while registered starts the search again.
        refreshSearch();
    }

    @Produce
    public CountHolder produceSearchResultsLoadedEvent() {
        // Before any search has loaded this hands out an inactive holder; afterwards the last
        // loaded event, marked active again.
        if (loadedEvent == null)
            return new CountHolder(false);

        loadedEvent.setActive(true);
        return loadedEvent;
    }

    @Produce
    public FlagPair produceSearchResultsLoadingEvent () {
        // Before any loading event this hands out a new FlagPair(true); afterwards the last one,
        // marked active again.
        if (loadingEvent == null)
            return new FlagPair(true);

        loadingEvent.setActive(true);
        return loadingEvent;
    }

    @OnClick(R.id.button_save_search)
    public void saveSearchOnClick() {
        // Logged-out users are sent to login and nothing is saved.
        if (!sessionManager.isLogged()) {
            startActivity(new Intent(this, IntroLoginActivity.class));
            return;
        }

        userService.saveSearch(mSearchPropertiesManager, new Callback<SearchCommon>() {
            @Override
            public void success(SearchCommon result) {
                String msgToast = result.getMessage();
                // An error text replaces the message and leaves the button enabled; otherwise the
                // button is disabled with the saved label until enableSaveButton runs for the next
                // search.
                if (!TextUtils.isEmpty(result.getError())) {
                    msgToast = result.getError();
                } else {
                    mSaveSearch.setClickable(false);
                    mSaveSearch.setText(getString(R.string.searching_saved_button));
                }
                mTemporaryStateManager.setLoading(true);

                ToastFactory.makeText(SearchResultsActivity.this, msgToast, Toast.LENGTH_SHORT).show();
                loadNotifications(true);
            }

            @Override
            public void failure(ClientError error) {
                errorDialogService.showError(error);
            }
        });
    }

    public final void stopLocationTasks() {
        // Also cancels the current toast, such as the getting-location one.
        mToaster.cancel();
        // Each tracker is stopped and its callback cleared before the field is nulled; a tracker
        // that is already null is skipped, so repeated calls do nothing more.
        if (locationProvider != null) {
            locationProvider.stop();
            locationProvider.setCallback(null);
        }
        locationProvider = null;

        if (locationListener != null) {
            locationListener.stopListening();
            locationListener.setCallback(null);
        }
        locationListener = null;
    }

    public final void cancelSearchTask() {
        if (runningSearch != null) {
            runningSearch.cancel();
            // Nulling the field marks that no search is in flight, which onListEndReached relies on.
            runningSearch = null;
        }
    }

    /**
     * For view intents, a URL containing a path segment of three word characters, a dash and six
     * more opens that advertisement; for example /abc-123456/ gives id abc-123456 once the slashes
     * are removed. Any other URL runs as a search link. Only a missing URL finishes the activity
     * and returns true.
     */
    public final boolean handleIntent(Intent intent) {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {

            Uri data = intent.getData();
            if (data == null) {
                finish();
                return true;
            }

            // Advertisement detail url
            String reg = "\\/\\w{3}-\\w{6}\\/";
            Matcher matcher = Pattern.compile(reg).matcher(data.toString());
            if (matcher.find()) {
                String id = matcher.group(0).replace("/", "");
                mAdvertisementHelper.openAdvertisement(id, true, ParentActivity.SearchResults);
            } else {
                fromUrlList = true;
                startSearchByUrl(data.toString());
            }
        }
        return false;
    }

    @Override
    public void goToSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        // REORDER_TO_FRONT brings an existing search screen forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onListEndReached() {
        // A search already running, whether a first or a further page, blocks a new page request.
        if (runningSearch != null)
            return;

        // For example, offset 40 with totalCount 95 requests the next page, while offset 100 with
        // 95 does nothing.
        if (offset < totalCount) {
            startSearch(buildNextPageRequest());
        }
    }

    public final void selectFragment(FragmentType type) {
        showFragment(type, true);
    }

    @Override
    public void onLoadStarted() {
        // Cancels any search and shows an empty result: loading off, counts and holder cleared,
        // the description blank, and the list told about an empty result.
        cancelSearchTask();

        setSearchLoading(false);

        updateItemCount(0);
        totalCount = 0;
        mAdvertisementsHolder.clear();
        showSearchDescription(null);

        if (listFragment != null) {
            listFragment.onSearchResultsLoaded(new CountHolder(true));
        }
    }

    public final void toggleMapList() {
        if (currentFragment == FragmentType.List) {
            selectFragment(FragmentType.Map);
        } else {
            selectFragment(FragmentType.List);
        }
    }

    /**
     * Switches between list and map. With tabletLayout both fragments are shown in separate
     * containers, and only the grid layout is applied.
     */
    public final void showFragment(FragmentType type, boolean addToHistory) {
        // On phones both fragments share container_fragment: the target is added on first use or
        // shown again, and the other is hidden. History records the fragment being left only when
        // the other fragment exists, removing the target first; for example list then map leaves
        // [List], and back pops it. commitAllowingStateLoss lets the switch run even after the
        // state has been saved.
        FragmentTransaction ft;

        onLoadFinished();

        if (mapFragment != null) {
            mapFragment.deselectMarker();
        }

        if (!tabletLayout) {
            ft = getSupportFragmentManager().beginTransaction();
            if (type == FragmentType.Map) {
                mButtonMapList.setText(getString(R.string.button_list));
                if (mapFragment == null) {
                    // The phone map gets the measured container size, which is why the first
                    // switch waits for whenLayoutReady.
                    mapFragment = SearchResultsMapFragment.newInstance(mapWidth, mapHeight);
                    ft.add(R.id.container_fragment, mapFragment, SearchResultsMapFragment.TAG);
                } else {
                    ft.show(mapFragment);
                }
                if (listFragment != null) {
                    ft.hide(listFragment);
                    if (addToHistory) {
                        fragmentHistory.remove(FragmentType.Map);
                        fragmentHistory.push(FragmentType.List);
                    }
                }
            } else if (type == FragmentType.List) {
                mButtonMapList.setText(getString(R.string.button_map));
                if (listFragment == null) {
                    listFragment = new SearchResultsListFragment();
                    ft.add(R.id.container_fragment, listFragment, SearchResultsListFragment.TAG);
                } else {
                    ft.show(listFragment);
                }
                if (mapFragment != null) {
                    ft.hide(mapFragment);
                    if (addToHistory) {
                        fragmentHistory.remove(FragmentType.List);
                        fragmentHistory.push(FragmentType.Map);
                    }
                }
            }
            ft.commitAllowingStateLoss();
        } else {
            ft = getSupportFragmentManager().beginTransaction();

            // The tablet panes are created without a size and live in their own containers.
            if (mapFragment == null) {
                mapFragment = new SearchResultsMapFragment();
                ft.add(R.id.fragment_map, mapFragment, SearchResultsMapFragment.TAG);
            } else {
                ft.show(mapFragment);
            }

            if (listFragment == null) {
                listFragment = new SearchResultsListFragment();
                ft.add(R.id.fragment_list, listFragment, SearchResultsListFragment.TAG);
            } else {
                ft.show(listFragment);
            }

            ft.commitAllowingStateLoss();

            applyGridLayout(isListViewPersisted());
        }

        if (nearbyMenuItem != null)
            nearbyMenuItem.setVisible(tabletLayout || type == FragmentType.Map);
        if (sortMenuItem != null)
            sortMenuItem.setVisible(tabletLayout || type == FragmentType.List);

        // Recorded after the switch, so onPause and toggleMapList see the fragment now shown.
        currentFragment = type;
    }

    /**
     * A forced upgrade cannot be cancelled and has no negative button, so its only button opens
     * the store.
     */
    public final void showUpgradeDialog(boolean forced) {
        AlertDialog.Builder upgradeDialog = new AlertDialog.Builder(this)
                .setTitle("Nová verze")
                .setMessage("Je dostupná nová verze aplikace. Chcete ji stáhnout?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PlayStoreOpener.openPlayStore(SearchResultsActivity.this);
                    }
                })
                .setCancelable(!forced);

        if (!forced) {
            upgradeDialog.setNegativeButton(android.R.string.no, null);
        }

        upgradeDialog.show();
    }

    public void showSearchDescription(String description) {
        // Returns to plain mode and redraws the count the same way updateSearchItemsText does; a
        // null description clears the text.
        itemCountMode = ITEM_COUNT_MODE_NONE;

        mSearchItems.setText(getCountPrefix() + formatFoundItems(mAdvertisementsHolder.size()));
        mSearchDescription.setText(description);
    }

    /**
     * Does nothing on phones. Grid mode hides the map and widens the list pane to the screen width
     * with 3 columns when the list is a GridView; list mode restores the saved width and 1 column
     * and shows the map again.
     */
    public final void applyGridLayout(boolean listView) {
        if (!tabletLayout) return;

        onLoadFinished();

        FrameLayout list = findViewById(R.id.fragment_list);
        if (!listView) {
            if (gridToggleMenuItem != null) {
                gridToggleMenuItem.setTitle(R.string.menu_item_grid_list_switch_currently_grid);
                gridToggleMenuItem.setIcon(R.drawable.ic_view_list_white_24dp);
            }
            AnimationUtils.setVisible(false, findViewById(R.id.fragment_map));
            // Saves the pane's width only once, so toggling repeatedly does not replace it with
            // the screen width.
            if (listWidth == 0) listWidth = list.getLayoutParams().width;
            list.getLayoutParams().width = RealityApplication.getScreenWidth();
            View advertisementList = findViewById(R.id.advertisements_list);
            if (advertisementList instanceof GridView) {
                ((GridView) advertisementList).setNumColumns(3);
            }

        } else {
            if (gridToggleMenuItem != null) {
                gridToggleMenuItem.setTitle(R.string.menu_item_grid_list_switch_currently_list);
                gridToggleMenuItem.setIcon(R.drawable.ic_dashboard_white_24dp);
            }
            if (listWidth != 0) list.getLayoutParams().width = listWidth;
            View advertisementList = findViewById(R.id.advertisements_list);
            if (advertisementList instanceof GridView) {
                ((GridView) advertisementList).setNumColumns(1);
            }
            AnimationUtils.setVisible(true, findViewById(R.id.fragment_map));
        }
    }

    /**
     * When the container exists but measures 0 by 0, waits for the next global layout, records its
     * size in mapWidth and mapHeight and removes the listener so the callback runs once. In every
     * other case the callback runs at once and the stored sizes stay as they were.
     */
    public final void whenLayoutReady(final FinishCallback callback) {
        final View container = findViewById(tabletLayout ? R.id.fragment_map : R.id.container_fragment);

        if (container != null && container.getViewTreeObserver() != null
                && container.getHeight() == 0 && container.getWidth() == 0) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // The older removal method is used below API level 16, where the newer one
                    // does not exist.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    mapHeight = container.getHeight();
                    mapWidth = container.getWidth();

                    callback.onFinish();
                }
            });
        } else if (container != null && container.getHeight() != 0 && container.getWidth() != 0) {
            callback.onFinish();
        } else {
            callback.onFinish();
        }
    }

    /**
     * Keeps the event for produceSearchResultsLoadingEvent; Otto delivers synchronously, so
     * onLoadingEvent has already run when post returns while the activity is registered.
     */
    public final void startLoading(boolean loading, boolean append) {
        loadingEvent = new FlagPair(loading, append);
        bus.post(loadingEvent);
    }

    public final void startSearch(SearchRequest request) {
        // Unless a location name is kept, the generic map-area label stands in until success sets
        // the name from the response.
        if (!mSearchPropertiesManager.getKeepLocationName()) {
            mSearchPropertiesManager.setLocationName(getString(R.string.map_area));
        }
        // Cancels any previous search first, so runningSearch holds only the newest task, whose
        // result arrives through success or failure.
        cancelSearchTask();
        mTemporaryStateManager.setRestored(true);
        runningSearch = advertisementService.search(request, this);

        enableSaveButton();
    }

    public final void startSearchByUrl(String searchUrl) {
        if (!mSearchPropertiesManager.getKeepLocationName()) {
            mSearchPropertiesManager.setLocationName(getString(R.string.map_area));
        }
        cancelSearchTask();
        // A link is a new search, so paging restarts here: onNewIntent runs while the bus, and with
        // it onLoadingEvent, is unregistered.
        offset = 0;
        pagingToken = null;
        mTemporaryStateManager.setRestored(true);
        runningSearch = advertisementService.search(searchUrl, this);

        enableSaveButton();
    }

    @Override
    public void onViewportChanged(Viewport viewport, Gps gps) {
        // A map move turns the search into an area search: my-location and the kept name are
        // switched off, the named location is cleared, and the new viewport is sent as given and
        // preserved.
        stopLocationTasks();
        mSearchPropertiesManager.setMyLocation(false);
        mSearchPropertiesManager.setLocationName(getString(R.string.map_area));
        mSearchPropertiesManager.setKeepLocationName(false);
        mSearchPropertiesManager.setLocation(null);
        mSearchPropertiesManager.setViewport(viewport);
        mSearchPropertiesManager.setPreserveViewport(true);
        mSearchPropertiesManager.setGps(gps);
        startSearch(buildSearchRequest());
    }

    @Override
    public void onAdvertisementsLoaded(List<BasicAdvertisement> advertisements) {
        presenter.showAdvertisements(advertisements);
    }

    public void addSearchResults(Search search) {
        mAdvertisementsHolder.addSearchResults(search);
    }

    @Override
    public void onLocation(LocationTracker tracker, final Location location) {
        // Runs on the UI thread because it touches the map and starts a search.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopLocationTasks();

                // My-location is switched off so that later refreshes search the stored point
                // instead of looking the location up again.
                mSearchPropertiesManager.setMyLocation(false);
                mSearchPropertiesManager.setKeepLocationName(false);

                if (mapFragment != null) {
                    // With a map, it moves there first and reads the viewport only once the move
                    // is finished, so the request uses the visible area around the fix.
                    mapFragment.moveToLocation(location, new FinishCallback() {
                        @Override
                        public void onFinish() {
                            mSearchPropertiesManager.setGps(GeoUtils.locationToGps(location));
                            mSearchPropertiesManager.setViewport(mapFragment.computeMapViewport());
                            mSearchPropertiesManager.setPreserveViewport(true);

                            startSearch(buildSearchRequest());
                        }
                    });
                } else {
                    // Without a map, it searches by the GPS point with an empty, non-preserved
                    // viewport and the map ratio, labelled as the current location.
                    mSearchPropertiesManager.setLocation(null);
                    mSearchPropertiesManager.setViewport(Viewport.EMPTY);
                    mSearchPropertiesManager.setPreserveViewport(false);
                    mSearchPropertiesManager.setGps(GeoUtils.locationToGps(location));
                    mSearchPropertiesManager.setLocationName(getString(R.string.location_actual));
                    mSearchPropertiesManager.setMapRatio((double)mapWidth / mapHeight);

                    startSearch(buildSearchRequest());
                }
            }
        });
    }

    @Override
    public void onNoLocation(LocationTracker tracker) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the lookup, tells the user no location was found, and leaves an empty
                // result view.
                stopLocationTasks();

                errorDialogService.showDialog(getString(R.string.location_err_title), getString(R.string.location_err_message));
                resetResultsView();
            }
        });
    }

    @Override
    public void onConnectionFailed() {
        // The fused provider could not connect: its failure listener is cleared, both trackers are
        // stopped, and the plain LocationTracker takes over the lookup.
        if (locationProvider != null) {
            locationProvider.setFailureListener(null);
        }
        stopLocationTasks();
        locationListener = new LocationTracker(getLocationService(), this);
    }

    @Override
    public void onAdvertisementClick(BasicAdvertisement advertisement) {
        mAdvertisementHelper.openAdvertisement(advertisement.id, true, ParentActivity.SearchResults);
    }

    @Override
    public void success(final Search result) {
        // Cleared first so onListEndReached can request another page once this one is shown.
        runningSearch = null;

        setSearchLoading(false);

        // Offset 0 means a first page: the holder is replaced and the paging token stored; any
        // other offset appends to what is already loaded.
        if (offset == 0) {
            mAdvertisementsHolder.clear();
            pagingToken = result.topped;
        }

        addSearchResults(result);

        // The response's viewport is used unless a preserved, non-empty viewport is already set;
        // when neither applies and the viewport is still empty, a box of 2500.0 around the GPS
        // point is used.
        if (result.viewport != null
                && (!mSearchPropertiesManager.isPreserveViewport() || Viewport.isEmpty(mSearchPropertiesManager.getViewport()))) {
            mSearchPropertiesManager.setViewport(new Viewport(
                    new Gps(result.viewport.northeast.lat, result.viewport.northeast.lng),
                    new Gps(result.viewport.southwest.lat, result.viewport.southwest.lng)));
        } else if (Viewport.isEmpty(mSearchPropertiesManager.getViewport())) {
            mSearchPropertiesManager.setViewport(GeoUtils.boundingViewport(mSearchPropertiesManager.getGps(), 2500.0));
        }

        if (!mSearchPropertiesManager.getKeepLocationName()) {
            mSearchPropertiesManager.setLocationName(result.location);
        }

        totalCount = result.count;

        showSearchDescription(result.description);

        resultTitleContainer.setVisibility(View.VISIBLE);

        // Offset grows by the take count of the page just loaded, readTakeCount for the first and
        // getTakeCount for later ones, as in createSearchRequest; for example a take of 20 gives
        // 20, 40, 60.
        if (offset == 0) {
            updateItemCount(offset += mSettingsManager.readTakeCount());
        } else {
            updateItemCount(offset += mSettingsManager.getTakeCount());
        }

        // Stored for the producer as well, so a subscriber that registers later still learns
        // offset and total.
        loadedEvent = new CountHolder(true, offset, totalCount);
        bus.post(loadedEvent);

        // A note sent with the response is shown as a toast.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(result.note)) {
            mToaster.show(result.note);
        }
    }

    @Override
    public void failure(ClientError error) {
        // Clears the running search so that later page requests are not blocked, then shows the
        // error and an empty view.
        runningSearch = null;
        errorDialogService.showError(error);
        resetResultsView();
    }

    @Override
    public void onLoadFinished() {
        presenter.hideList();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the presenter's list when it is not waiting for results, then steps
        // through the fragment history without recording, and leaves the activity only with an
        // empty history.
        if (presenter != null && !presenter.isAwaitingResults()) {
            presenter.hideList();
        } else if (fragmentHistory.empty()) {
            super.onBackPressed();
        } else {
            FragmentType fragment = fragmentHistory.pop();
            showFragment(fragment, false);
        }
    }

    @Subscribe
    public void onBookmarkEvent(BookmarkEvent event) {
        // Passes a bookmark change to the presenter so the matching row updates.
        presenter.updateBookmark(event.getAdvertisementId(), event.isBookmarked());
    }

    /**
     * Shows the upgrade dialog only when the response asks for an upgrade; a failed version check
     * is ignored.
     */
    public Callback<AppVersion> upgradeCallback = new Callback<AppVersion>() {
        @Override
        public void success(AppVersion result) {
            if (result != null && result.getUpgrade()) {
                showUpgradeDialog(result.getForced());
            }
        }

        @Override
        public void failure(ClientError error) {

        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Keeps the stored map size matching the new orientation without measuring again; for
        // example 1080x600 becomes 600x1080 in portrait, so the next map ratio follows the
        // rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mapWidth > mapHeight) {
                int tmp = mapWidth;
                mapWidth = mapHeight;
                mapHeight = tmp;
            }
        } else {
            if (mapHeight > mapWidth) {
                int tmp = mapWidth;
                mapWidth = mapHeight;
                mapHeight = tmp;
            }
        }

        super.onConfigurationChanged(newConfig);
    }

    @OnClick(R.id.button_map_list)
    public void buttonMapListClicked() {
        toggleMapList();
    }

    public final void setSearchLoading(boolean loading) {
        startLoading(loading, false);
    }

    /**
     * Location counts as off only when both the GPS and the network providers are disabled; the
     * dialog is then shown and any lookup stopped.
     */
    public boolean isLocationEnabled(LocationManager manager) {
        boolean isGpsProviderEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkProviderEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!isGpsProviderEnabled && !isNetworkProviderEnabled) {
            showLocationError();
            stopLocationTasks();
            return false;
        }
        return true;
    }

    public void showLocationError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Offers either the system location settings or the search screen, and leaves the
                // results view empty in either case.
                errorDialogService.showDialogWithButtons(
                        getString(R.string.location_err_title), getString(R.string.gps_err_message),
                        getString(R.string.gps_err_allow_in_settings), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        },
                        getString(R.string.gps_error_go_to_search), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(SearchResultsActivity.this, SearchActivity.class);

                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                        },
                        false);
                resetResultsView();
            }
        });
    }

    /**
     * Picks among the singular, small-plural and plural strings for the given count.
     */
    public final String formatFoundItems(int itemCount) {
        return PluralUtils.pluralize(itemCount, getString(R.string.found_items_singular), getString(R.string.found_items_plural_small), getString(R.string.found_items_plural));
    }

    /**
     * Produces the count prefix, the found word for loaded items, then the selected word, the
     * number and a found word pluralized for that number; updateItemCount redraws this again while
     * selection mode is on.
     */
    public void showSelectedCount(int selectedCount) {
        itemCountMode = ITEM_COUNT_MODE_SELECTION;
        this.selectedCount = selectedCount;
        String word = PluralUtils.pluralize(selectedCount, getString(R.string.selected_items_singular), getString(R.string.selected_items_plural_small), getString(R.string.selected_items_plural));
        int items = mAdvertisementsHolder.size();
        mSearchItems.setText(getCountPrefix() + formatFoundItems(items) + ", " + word + " " + selectedCount + " " + formatFoundItems(selectedCount));
    }

    /**
     * Sets offset as a side effect, so updateItemCount(0) also restarts paging before the text is
     * redrawn in the current mode.
     */
    public final void updateItemCount(int offset) {
        this.offset = offset;

        switch (itemCountMode) {
            case ITEM_COUNT_MODE_NONE:
                updateSearchItemsText();
                break;
            case ITEM_COUNT_MODE_SELECTION:
                showSelectedCount(selectedCount);
                break;
        }
    }

    /**
     * Reads offset and pagingToken from the fields, so a new search must reset them before this
     * runs; the take count matches the one success adds to offset.
     */
    public SearchRequest createSearchRequest(boolean append) {
        int take = append ? mSettingsManager.getTakeCount() : mSettingsManager.readTakeCount();
        return new SearchRequest(mSearchPropertiesManager, take, offset, pagingToken);
    }

}
