/*
 * Shows search results as clustered markers on a Google map and keeps the search area in step with
 * the camera. Otto events drive it: FlagPair toggles progress, CountHolder moves the camera to the
 * search viewport and redraws markers, and BookmarkEvent updates the shared AdvertisementsHolder.
 * onCameraChange either asks the MapDataListener activity to search the new area or stores that
 * area in SearchPropertiesManager. The cameraSuppressed flag makes the next camera change, caused
 * by the fragment's own camera moves, redraw markers instead of searching. Marker clicks, cluster
 * clicks, map clicks and an item-selected broadcast all update the selection held in
 * selectedAdvertisement, selectedCluster and selectedAdvertisementId.
 */
package cz.evravan.android.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.AdvertisementsHolder;
import cz.evravan.android.core.ParentActivity;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SettingsManager;
import cz.evravan.android.util.maps.RealityClusterRenderer;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.search.Gps;
import cz.evravan.client.search.Viewport;
import cz.ulikeit.reality.R;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.nineoldandroids.animation.ObjectAnimator;

import app.common.FinishCallback;
import app.common.GeoUtils;
import app.common.marker.AdvertisementMarker;
import app.common.marker.MapClusterManager;
import app.ui.MapDataListener;
import app.ui.BookmarkEvent;
import app.model.CountHolder;
import app.model.FlagPair;
import app.model.ItemListHolder;

import javax.inject.Inject;

import timber.log.Timber;

import java.util.ArrayList;

public class SearchResultsMapFragment extends BaseMapFragment implements GoogleMap.OnCameraChangeListener {

    public static final String TAG = SearchResultsMapFragment.class.getSimpleName();

    @Inject
    public AdvertisementsHolder mAdvertisementHolder;

    @Inject
    public AdvertisementHelper mAdvertisementHelper;

    @Inject
    public SearchPropertiesManager mSearchPropertiesManager;

    @Inject
    public SettingsManager mSettingsManager;

    @Inject
    public Bus bus;

    /**
     * Created lazily in setupMap and kept afterwards; addMarkers, clearMap and deselectMarker
     * dereference it without a null check, so setupMap must have run first, while
     * selectAdvertisement checks for null.
     */
    public MapClusterManager clusterManager;

    /**
     * Custom camera size in pixels, used by newLatLngBounds only when both values are positive;
     * read from the arguments in onCreate and then swapped so that it matches the orientation.
     */
    public int customWidth;
    public int customHeight;

    /**
     * While true, the next onCameraChange only clears and redraws markers and then resets the
     * flag, so camera moves made by the fragment do not start a new search.
     */
    public boolean cameraSuppressed;
    /**
     * Fallback returned by computeMapViewport; onSearchResultsLoaded compares it with the search
     * viewport to decide whether the camera has to move.
     */
    public Viewport lastViewport;
    /**
     * Baseline for the movement test in onCameraChange; it is updated there, in setupMap and by
     * the search button.
     */
    public LatLng lastCameraTarget;
    /**
     * Rounded zoom: Math.round turns 12.4 into 12 and 12.5 into 13, and any different rounded
     * value counts as a zoom change in onCameraChange.
     */
    public int lastZoomLevel;

    /**
     * The activity, cast in onAttach and cleared in onDetach; that is why every call through it is
     * guarded by a null check.
     */
    public MapDataListener listener;

    /**
     * Set on the first camera change and never reset; until then, a load with an unchanged
     * viewport defers the marker redraw to the next camera change.
     */
    public boolean cameraChanged;

    /**
     * Id from the last selectAdvertisement call; a repeat with the same id and an intent, while
     * its marker is already selected, opens the advertisement.
     */
    public String selectedAdvertisementId = null;

    public Button searchButton;

    public TextView errorTextView;

    /**
     * Mirrors the first value of the latest FlagPair; marker and cluster clicks are consumed
     * without effect while it is true.
     */
    public boolean loading;

    /**
     * Whether the last CountHolder was enabled; while true, cached CountHolder events are dropped.
     */
    public boolean resultsLoaded;

    public AdvertisementMarker selectedAdvertisement;
    public Cluster<AdvertisementMarker> selectedCluster;

    /**
     * Set while selectCluster or selectAdvertisementMarker retries after a failure, so that the
     * retry runs once.
     */
    public boolean retryingSelection;

    /**
     * Set when the markers could not be placed yet because the map
     * had no usable visible region.
     */
    public boolean pendingMapObjects;

    /**
     * Registered in onAttach and unregistered in onDetach; it passes the intent along, which
     * selectAdvertisement uses to tell a broadcast apart from a call without one.
     */
    public BroadcastReceiver itemSelectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("broadcast_item_selected".equals(intent.getAction())) {
                String advertisementId = intent.getStringExtra("advertisement_id");
                // The TextUtils check alone would cover null as well; only a non-empty id triggers
                // a selection.
                if (advertisementId != null && !TextUtils.isEmpty(advertisementId)) {
                    selectAdvertisement(advertisementId, intent);
                }
            }
        }
    };

    /**
     * Written by the animation callbacks in onSearchResultsLoaded and read by its delayed fallback
     * runnable.
     */
    public boolean animationEnded;

    /**
     * Restores the unselected icon of the selected item or cluster, posts an empty ItemListHolder
     * and clears both selection fields; clearMap and both select methods call it before changing
     * markers.
     */
    public void deselectMarker() {
        try {
            if (selectedAdvertisement != null) {
                AdvertisementMarker marker = selectedAdvertisement;
                // An item may be drawn on its own or folded into a cluster marker, so both lookups
                // are tried before the icon is reset.
                Marker mapMarker = clusterManager.getRenderer().getMarker(marker);
                if (mapMarker == null) {
                    mapMarker = clusterManager.getRenderer().getClusterMarker(marker);
                }
                if (mapMarker != null) {
                    mapMarker.setIcon(RealityClusterRenderer.createItemIcon(marker, false));
                }
            }
            if (selectedCluster != null) {
                Marker mapMarker = clusterManager.getRenderer().getMarker(
                        selectedCluster);
                if (mapMarker != null) {
                    // The icon is rebuilt from a copy of the cluster's items with the selected
                    // flag set to false.
                    mapMarker.setIcon(RealityClusterRenderer.createClusterIcon(
                            new ArrayList<AdvertisementMarker>(selectedCluster.getItems()), false));
                }
            }
            if (bus != null) {
                // Posted on every call, even when nothing was selected.
                bus.post(new ItemListHolder());
            }
            selectedAdvertisement = null;
            selectedCluster = null;
        } catch (Throwable e) {
            // The retry starts with nothing selected, so it only posts the event and runs once.
            if (selectedAdvertisement != null || selectedCluster != null) {
                selectedAdvertisement = null;
                selectedCluster = null;
                deselectMarker();
            }
            // The error is logged after the optional retry, so one failure can log once per call
            // level.
            Timber.e(e, "deselectMarker");
        }
    }

    /**
     * Converts the projection's visible bounds into a Viewport; if an IllegalArgumentException is
     * thrown, the previous lastViewport is returned unchanged.
     */
    public Viewport computeMapViewport() {
        try {
            VisibleRegion region = map.getProjection().getVisibleRegion();
            return GeoUtils.toViewport(region.latLngBounds);
        } catch (IllegalArgumentException e) {
            Timber.e(e, "getMapViewPort");
        }
        return lastViewport;
    }

    public final Viewport getSearchViewport() {
        return mSearchPropertiesManager.getViewport();
    }

    public final void hideErrorText() {
        if (errorTextView != null) {
            errorTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered on the activity, so onDetach must unregister it from getActivity() before
        // super.onDetach.
        getActivity().registerReceiver(itemSelectedReceiver, new IntentFilter(
                "broadcast_item_selected"));
        listener = (MapDataListener) activity;
    }

    @Subscribe
    public void onBookmarkEvent(BookmarkEvent event) {
        // Ids are compared case-insensitively, and only the first matching advertisement in the
        // holder is updated.
        for (BasicAdvertisement adv : mAdvertisementHolder) {
            String id = adv.id;
            if (id != null && id.equalsIgnoreCase(event.getAdvertisementId())) {
                adv.bookmarked = event.isBookmarked();
                break;
            }
        }
    }

    /**
     * Decides what a camera move means. Example: zoom 9 with map results on clears the map and
     * shows the zoom error; zoom 17 is pulled back to 16.5; zoom 12.6 after lastZoomLevel 12
     * rounds to 13 and triggers an update.
     */
    @Override
    public void onCameraChange(CameraPosition position) {

        // Set before the suppression check, so the fragment's own moves also count as a camera
        // change.
        cameraChanged = true;

        if (cameraSuppressed) {
            // The suppressed branch returns before the zoom is stored, so the fragment's own moves
            // never reach the search logic.
            clearMap();
            addMarkers();
            setCameraSuppressed(false);
            return;
        }

        // We've got to know how much zoom we're on.
        mSearchPropertiesManager.setZoom(position.zoom);

        // A zoom level that is too small shows an error instead of loading results.
        if (position.zoom < 10 && mSettingsManager.isLoadMapResults()) {
            // With map results on and a zoom below 10, for example 9.5, markers are cleared and
            // the error is shown instead of a search; with map results off, such zooms fall
            // through to the branches below.
            clearMap();
            showErrorText(getString(R.string.error_map_too_big_zoom));
            if (listener != null) listener.onLoadStarted();
        } else if (position.zoom > 16.5f){
            // Zooms above 16.5 are pulled back to 16.5; the resulting camera change then lands in
            // the else branch.
            getMap().animateCamera(CameraUpdateFactory.zoomTo(16.5f));
        } else {
            // React only when the camera moved by more than 40 or the zoom level changed
            if (GeoUtils.distanceMeters(position.target, lastCameraTarget) > 40
                    || position.zoom > 16
                    || lastZoomLevel != Math.round(position.zoom)) {
                // The extra test zoom > 16 means every change between 16 and 16.5 is handled
                // whatever the distance; at lower zooms, a move of 30 with the same rounded zoom
                // does nothing.
                if (listener != null) {
                    lastViewport = computeMapViewport();
                    // With map results on, the activity runs the search; with them off, the area
                    // is only stored as the map area and saved, and no results are loaded.
                    if (mSettingsManager.isLoadMapResults()){
                        listener.onViewportChanged(
                                lastViewport, GeoUtils.toGps(position.target));
                    } else {
                        mSearchPropertiesManager.setMyLocation(false);
                        mSearchPropertiesManager.setLocationName(getString(R.string.map_area));
                        mSearchPropertiesManager.setKeepLocationName(false);
                        mSearchPropertiesManager.setLocation(null);
                        mSearchPropertiesManager.setZoom(position.zoom);
                        mSearchPropertiesManager.setViewport(lastViewport);
                        mSearchPropertiesManager.setPreserveViewport(true);
                        mSearchPropertiesManager.setGps(GeoUtils.toGps(position.target));
                        mSearchPropertiesManager.saveSearchProperties();
                    }
                }
                // The baseline is advanced even when no listener is attached, so moves made while
                // detached are not replayed later.
                lastCameraTarget = position.target;
                lastZoomLevel = Math.round(position.zoom);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate; a missing width or height key reads as 0 from
        // getInt, and the custom size is then ignored.
        Bundle customBundle = getArguments().getBundle(CUSTOM_BUNDLE);
        if (customBundle != null) {
            customWidth = customBundle.getInt("width");
            customHeight = customBundle.getInt("height");
        }
        // Runs on every creation, including after a rotation, so the stored size follows the
        // current orientation.
        normalizeCustomSize();
    }

    @Override
    public void onDetach() {
        // Unregistering before super.onDetach keeps getActivity() pointing at the activity the
        // receiver was registered on.
        getActivity().unregisterReceiver(itemSelectedReceiver);
        listener = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The bus is registered only between onResume and onPause, so events posted while paused
        // are not received here.
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        bus.register(this);

        // Refreshes the camera baselines and reinstalls all map listeners on every resume.
        setupMap();

        // Places markers that addMarkers had to skip earlier because the map had no visible region
        // yet.
        if (pendingMapObjects) {
            pendingMapObjects = false;
            addMarkers();
        }

        // The manual search button is shown only when results are not loaded automatically on
        // camera moves.
        updateSearchButton(!mSettingsManager.isLoadMapResults());
    }

    @Subscribe
    public void onSearchResultsLoaded(CountHolder countHolder) {
        // Ignore loads while actual results are present.
        if (resultsLoaded && countHolder.isCached()) return;

        // A disabled count marks results as not loaded and stops here, so a later cached event is
        // no longer dropped.
        resultsLoaded = countHolder.isEnabled();

        if (!resultsLoaded) return;

        // Returns only after resultsLoaded is updated, so the state stays correct even before the
        // map exists.
        if (map == null) return;

        if (mAdvertisementHolder.size() == 0) {
            showErrorText(getString(R.string.error_map_no_results));
        } else {
            hideErrorText();
        }

        // If the viewport differs, the camera animates to the search viewport and the suppressed
        // camera change redraws the markers; otherwise markers are redrawn now or on the first
        // camera change.
        if (!getSearchViewport().equals(lastViewport)) {
            setCameraSuppressed(true);

            CameraUpdate cameraUpdate;
            // For example, a 480x800 custom size frames the search bounds in that pixel box with
            // no padding instead of the full map view.
            if (customWidth > 0 && customHeight > 0) {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    GeoUtils.toLatLngBounds(getSearchViewport()),
                    customWidth, customHeight, 0);
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        GeoUtils.toLatLngBounds(getSearchViewport()), 0);
            }

            animationEnded = false;
            try {
                // The animation lasts 400 ms; onFinish only records the viewport and leaves the
                // redraw to the suppressed camera change, while onCancel drops the suppression.
                map.animateCamera(cameraUpdate, 400, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        animationEnded = true;
                        lastViewport = getSearchViewport();
                    }

                    @Override
                    public void onCancel() {
                        animationEnded = true;
                        setCameraSuppressed(false);
                        Timber.d("animateCamera.onCancel");
                    }
                });
            } catch (Exception e) {
                Timber.e(e, "onSearchResultsLoaded");
            }

            /*
             * Fallback for the case that the camera animation has neither
             * finished nor been cancelled in time: place the markers anyway.
             */
            if (getView() != null) {
                // 600 ms exceeds the 400 ms animation; the runnable redraws markers only if
                // neither callback has set animationEnded by then, and it is skipped entirely
                // without a view.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!animationEnded) {
                            lastViewport = getSearchViewport();
                            clearMap();
                            addMarkers();
                            updateZoom();
                        }
                    }
                }, 600);
            }
        } else {
            // The search viewport already matches, so it is recorded without moving the camera.
            lastViewport = getSearchViewport();
            if (!cameraChanged) {
                // Before any camera change, the first one, for example from moveToViewport, will
                // clear and redraw markers.
                setCameraSuppressed(true);
            } else {
                clearMap();
                addMarkers();
            }
            updateZoom();
        }

        // Checked after the earlier message, so this text replaces it whenever the holder size is
        // below getLimit(), including an empty holder when the limit is positive.
        if (mAdvertisementHolder.size() < countHolder.getLimit()) {
            showErrorText(getString(R.string.error_too_much_results));
        }
    }

    @Subscribe
    public void onSearchResultsLoading(FlagPair flag) {
        loading = flag.getFirst();
        if (flag.getFirst()) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    public void setupMap() {
        if (map == null) return;

        // Preload main camera properties.
        lastCameraTarget = map.getCameraPosition().target;
        lastZoomLevel = Math.round(map.getCameraPosition().zoom);
        // The my-location layer is enabled only with coarse location permission, while its button
        // stays hidden in every case.
        if (ContextCompat.checkSelfPermission(
                getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        map.getUiSettings().setMyLocationButtonEnabled(false);

        // Created once and kept across resumes, so its items and renderer survive pause and
        // resume.
        if (clusterManager == null){
            clusterManager = new MapClusterManager(getActivity(), getMap());
        }

        // Register listener
        map.setOnCameraChangeListener(this);
        // Marker clicks go to the cluster manager, which dispatches them to the item and cluster
        // listeners set below.
        map.setOnMarkerClickListener(clusterManager);

        clusterManager.setOnClusterItemClickListener(
                new ClusterManager.OnClusterItemClickListener<AdvertisementMarker>() {
                    @Override
                    public boolean onClusterItemClick(AdvertisementMarker marker) {
                        // Returning true consumes the click, so the map's default marker behaviour
                        // (moving the camera, showing the info window) does not run.
                        if (loading) return true;

                        // A second click on the already selected item opens it, but the list
                        // update and reselection below still run.
                        if (marker.equals(selectedAdvertisement)) {
                            mAdvertisementHelper.openAdvertisement(marker.id, true, ParentActivity.SearchResults);
                        }

                        if (listener != null) {
                            // The list sent to the activity holds only advertisements whose id
                            // equals this marker's id.
                            ArrayList<BasicAdvertisement> current = new ArrayList<>();
                            for (BasicAdvertisement adv : mAdvertisementHolder.getAdvertisements()) {
                                if (marker.id.equals(adv.id)) {
                                    current.add(adv);
                                }
                            }
                            listener.onAdvertisementsLoaded(current);
                        }

                        selectAdvertisementMarker(marker);

                        return true;
                    }
                }
        );

        clusterManager.setOnClusterClickListener(
                new ClusterManager.OnClusterClickListener<AdvertisementMarker>() {
                    @Override
                    public boolean onClusterClick(Cluster<AdvertisementMarker> cluster) {
                        if (loading) return true;

                        final ArrayList<String> idsList =
                                AdvertisementHelper.extractIds(cluster);
                        // A second click on the selected cluster opens the first item its
                        // iteration returns.
                        if (cluster.equals(selectedCluster)) {
                            mAdvertisementHelper.openAdvertisement(
                                    cluster.getItems().iterator().next().id, true, ParentActivity.SearchResults);
                        }

                        if (listener != null) {
                            ArrayList<BasicAdvertisement> current = new ArrayList<>();
                            for (BasicAdvertisement adv : mAdvertisementHolder.getAdvertisements()) {
                                // The ids extracted from the cluster filter the holder, so the
                                // list shows just this cluster's advertisements.
                                if (idsList.contains(adv.id)) {
                                    current.add(adv);
                                }
                            }
                            listener.onAdvertisementsLoaded(current);
                        }

                        selectCluster(cluster);

                        return true;
                    }
                }
        );

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map clears the selection, and the activity is then told loading
                // finished.
                deselectMarker();
                if (listener != null) {
                    listener.onLoadFinished();
                }
            }
        });

        map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Deferred until the map has loaded, because newLatLngBounds without a size
                // requires a laid-out map.
                moveToViewport();
            }
        });
    }

    public void moveToViewport() {
        // In case we dont have last known viewport lets just move to last
        // known GPS position, otherwise we're putting the camera to proper
        // place ...
        if (!Viewport.isEmpty(getSearchViewport())){
            // Move camera right there.
            CameraUpdate cameraUpdate;

            // Chooses between the custom size and the map view's own size, in the same way as
            // onSearchResultsLoaded.
            if (customWidth > 0 && customHeight > 0) {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    GeoUtils.toLatLngBounds(getSearchViewport()),
                    customWidth, customHeight, 0);
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                        GeoUtils.toLatLngBounds(getSearchViewport()), 0);
            }

            try {
                map.moveCamera(cameraUpdate);
                // Suppress the resulting camera change event.
                setCameraSuppressed(true);
                return;
            } catch (IllegalStateException e) {
                // If the map cannot take the bounds update yet, the code falls through to the
                // stored GPS position.
                Timber.e(e, "moveToViewport");
            }
        }

        // Fallback with the stored zoom; suppression is cleared, so the resulting camera change
        // goes through the normal search logic.
        if (!Gps.EMPTY.equals(mSearchPropertiesManager.getGps())) {
            setCameraSuppressed(false);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                new LatLng(
                    mSearchPropertiesManager.getGps().getLatitude(),
                    mSearchPropertiesManager.getGps().getLongitude()),
                    mSearchPropertiesManager.getZoom());
            map.moveCamera(cameraUpdate);
        }
    }

    public final void updateZoom() {
        // For example, zoom 14.6 is stored as 15, both in lastZoomLevel and in the search
        // properties.
        int zoom = Math.round(map.getCameraPosition().zoom);
        lastZoomLevel = zoom;
        mSearchPropertiesManager.setZoom(zoom);
    }

    public final void normalizeCustomSize() {
        // Swap the dimensions so that they match the current orientation
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (customWidth > customHeight) {
                int tmp = customWidth;
                customWidth = customHeight;
                customHeight = tmp;
            }
        } else {
            if (customHeight > customWidth) {
                int tmp = customWidth;
                customWidth = customHeight;
                customHeight = tmp;
            }
        }
    }

    @Override
    public void refreshMap() {
        super.refreshMap();
        // After the base refresh, listeners and the cluster manager are wired again onto the map.
        setupMap();
    }

    public final void addMarkers() {
        // An empty holder returns without setting pendingMapObjects, so nothing is retried on
        // resume.
        if (mAdvertisementHolder.getAdvertisements().size() == 0) return;

        Projection projection = map.getProjection();
        try {
            VisibleRegion vr = projection.getVisibleRegion();
            LatLngBounds latLngBounds = vr.latLngBounds;
            // Bounds that are all zero mean the visible region is not ready; the markers wait for
            // onResume.
            if (latLngBounds.northeast.latitude == 0
                    && latLngBounds.northeast.longitude == 0
                    && latLngBounds.southwest.latitude ==0
                    && latLngBounds.southwest.longitude ==0 ) {
                pendingMapObjects = true;
                return;
            }
        }catch (Exception e){
            Timber.e(e, "Couldn't place map objects.");
            pendingMapObjects = true;
            return;
        }

        for (BasicAdvertisement advertisement : mAdvertisementHolder.getAdvertisements()) {
            // isEmpty also covers null, so advertisements without an id get no marker.
            if (!TextUtils.isEmpty(advertisement.id)) {
                clusterManager.addItem(new AdvertisementMarker(advertisement));
            }
        }
        // Clustering runs once, after all items are added.
        clusterManager.cluster();
    }

    public final void clearMap() {
        // The selection is cleared first, while its markers still exist, so their icons can be
        // reset.
        deselectMarker();
        map.clear();
        // Clearing the items together with the map keeps the next addMarkers from adding
        // duplicates.
        clusterManager.clearItems();

        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    public final void setCameraSuppressed(boolean suppressed) {
        cameraSuppressed = suppressed;
    }

    public final void updateSearchButton(boolean show) {
        // The button is inflated into rootLayout the first time it is shown; hide requests before
        // that do nothing.
        if (searchButton == null) {
            if (!show) return;

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View buttonRoot = inflater.inflate(R.layout.map_search_button, rootLayout, true);
            searchButton = buttonRoot.findViewById(R.id.button_search);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CameraPosition cameraPosition = getMap().getCameraPosition();
                    // Uses the same zoom threshold of 10 as onCameraChange, but applies it
                    // whatever the map-results setting is.
                    if (cameraPosition.zoom < 10){
                        clearMap();
                        showErrorText(getString(R.string.error_map_too_big_zoom));
                        if (listener != null) listener.onLoadStarted();
                    } else {
                        hideErrorText();
                        if (listener != null) {
                            lastViewport = computeMapViewport();
                            listener.onViewportChanged(lastViewport,
                                GeoUtils.toGps(cameraPosition.target));
                        }
                        lastCameraTarget = cameraPosition.target;
                        lastZoomLevel = Math.round(cameraPosition.zoom);
                    }
                }
            });
        }

        searchButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private static final String CUSTOM_BUNDLE = "custom_bundle";
    /**
     * The size is stored in a nested bundle under CUSTOM_BUNDLE, and onCreate reads it back.
     */
    public static SearchResultsMapFragment newInstance(int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putInt("height", height);

        SearchResultsMapFragment fragment = new SearchResultsMapFragment();
        fragment.getArguments().putBundle(CUSTOM_BUNDLE, bundle);
        return fragment;
    }

    public final void showErrorText(String message) {
        // Built once at the top of rootLayout and started as GONE, so the slide-in below runs on
        // its first display.
        if (errorTextView == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            errorTextView = new TextView(getActivity());
            errorTextView.setTypeface(errorTextView.getTypeface(), Typeface.BOLD);
            errorTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_white));
            errorTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent_black));
            errorTextView.setLayoutParams(layoutParams);
            errorTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = getResources().getDimensionPixelSize(R.dimen.map_error_text_view_padding);
            errorTextView.setPadding(padding, padding, padding, padding);
            rootLayout.addView(errorTextView);

            errorTextView.setVisibility(View.GONE);
        }

        errorTextView.setText(message);
        // The animation runs only when the view becomes visible; an already visible view only
        // changes its text.
        if (errorTextView.getVisibility() != View.VISIBLE) {
            errorTextView.setVisibility(View.VISIBLE);

            int padding = getResources().getDimensionPixelSize(R.dimen.map_error_text_view_padding);

            // Measured at the root width minus padding on both sides, for example 1080 - 2*24 =
            // 1032, so the view can slide in from -height to 0 over 600 ms.
            errorTextView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            rootLayout.getWidth() - padding * 2,
                            View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                            rootLayout.getHeight(),
                            View.MeasureSpec.AT_MOST
                    )
            );

            int height = errorTextView.getMeasuredHeight();
            ObjectAnimator oa = ObjectAnimator.ofFloat(
                    errorTextView,
                    "translationY",
                    -height, 0);
            oa.setDuration(600);
            oa.start();
        }
    }

    public final void selectAdvertisement(String advertisementId, Intent intent) {
        AdvertisementMarker marker = null;
        if (clusterManager == null) return;

        // Searches the cluster algorithm's items case-insensitively; an unknown id returns before
        // anything is posted or recorded.
        for (AdvertisementMarker item : clusterManager.getAlgorithm().getItems()) {
            if (advertisementId.equalsIgnoreCase(item.id)) {
                marker = item;
                break;
            }
        }
        if (marker == null) return;

        // Because && binds tighter than ||, the marker is reselected unless the same id comes
        // again with an intent while its marker or cluster is already selected; only that case
        // opens the advertisement.
        if (!marker.equals(selectedAdvertisement)
                && (selectedCluster == null
                    || !selectedCluster.getItems().contains(marker))
                || (!advertisementId.equals(selectedAdvertisementId)
                    || intent == null)) {

            // For a new id, the old selection is cleared now and the new one is selected 100 ms
            // later on the view; with no view, nothing is selected.
            if (!advertisementId.equals(selectedAdvertisementId)) {
                deselectMarker();
                if (getView() != null) {
                    final AdvertisementMarker item = marker;
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            selectAdvertisementMarker(item);
                        }
                    }, 100);
                }
            } else {
                selectAdvertisementMarker(marker);
            }
        } else if (advertisementId.equals(selectedAdvertisementId)){
            mAdvertisementHelper.openAdvertisement(advertisementId, true, ParentActivity.SearchResults);
        }

        if (bus != null) {
            // Posted for every found marker, including the open case.
            bus.post(new ItemListHolder(advertisementId));
        }

        selectedAdvertisementId = advertisementId;
    }

    /**
     * Clears any previous selection, highlights the cluster's marker, marks all of its items
     * visited and records it as selected.
     */
    public void selectCluster(Cluster<AdvertisementMarker> cluster) {
        try {
            if (selectedAdvertisement != null || selectedCluster != null) {
                deselectMarker();
            }

            Marker mapMarker = clusterManager.getRenderer().getMarker(cluster);
            if (mapMarker != null) {
                mapMarker.setIcon(RealityClusterRenderer.createClusterIcon(
                        new ArrayList<AdvertisementMarker>(cluster.getItems()), true));
            }
            for (AdvertisementMarker item : cluster.getItems()) {
                item.visited = true;
            }
            selectedCluster = cluster;
        } catch (Throwable e) {
            Timber.e(e, "selectMarker");
            // retryingSelection limits this to a single retry, and resets after the retry returns.
            if (!retryingSelection) {
                retryingSelection = true;
                selectCluster(cluster);
                retryingSelection = false;
            }
        }
    }

    /**
     * Looks the marker up on its own and then inside a cluster marker; if it sits in a cluster of
     * more than one, the whole cluster becomes the selection.
     */
    public void selectAdvertisementMarker(AdvertisementMarker marker) {
        try {
            if  (marker != null) {
                marker.visited = true;
            }
            if (selectedAdvertisement != null || selectedCluster != null) {
                deselectMarker();
            }
            Marker mapMarker = clusterManager.getRenderer().getMarker(marker);
            if (mapMarker != null) {
                mapMarker.setIcon(RealityClusterRenderer.createItemIcon(marker, true));
            }
            if (mapMarker == null) {
                mapMarker = clusterManager.getRenderer().getClusterMarker(marker);
            }
            if (mapMarker != null) {
                Cluster<AdvertisementMarker> cluster =
                        clusterManager.getRenderer().getCluster(mapMarker);
                // For example, an item in a cluster of 3 marks all 3 visited, highlights the
                // cluster and sets selectedCluster while selectedAdvertisement stays null; if no
                // map marker is found, nothing is recorded.
                if (cluster != null && cluster.getSize() > 1) {
                    for (AdvertisementMarker item : cluster.getItems()) {
                        item.visited = true;
                    }
                    mapMarker.setIcon(
                            RealityClusterRenderer.createClusterIcon(
                                    new ArrayList<AdvertisementMarker>(cluster.getItems()),
                                    true
                            )
                    );
                    selectedCluster = cluster;
                } else {
                    // A single-item cluster or a standalone marker is recorded as the selected
                    // advertisement.
                    mapMarker.setIcon(RealityClusterRenderer.createItemIcon(marker, true));
                    selectedAdvertisement = marker;
                }
            }
        } catch (Throwable e) {
            if (!retryingSelection) {
                retryingSelection = true;
                selectAdvertisementMarker(marker);
                retryingSelection = false;
            }
            Timber.e(e, "selectMarker");
        }
    }

    public final boolean isNearCameraTarget(LatLng latLng) {
        LatLng cameraTarget = map.getCameraPosition().target;
        // Near means within 10 as measured by GeoUtils.distanceMeters; a missing camera target
        // counts as not near.
        return cameraTarget != null && GeoUtils.distanceMeters(latLng, cameraTarget) < 10;
    }

    /**
     * Moves the map to the given location: directly when it is close to the
     * current camera target, otherwise with an animation.
     *
     * @param location an arbitrary location to move to.
     */
    public void moveToLocation(Location location, final FinishCallback callback) {
        if (map == null) {
            return;
        }
        LatLng latLng = GeoUtils.toLatLng(location);
        // A short hop moves the camera directly and calls the callback at once, so callback must
        // not be null.
        if (isNearCameraTarget(latLng)) {
            setCameraSuppressed(true);
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            setCameraSuppressed(false);
            callback.onFinish();
        } else {
            // Suppression stays set until the next camera change consumes it or onCancel clears
            // it; the callback runs only on finish, not on cancel.
            setCameraSuppressed(true);
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng), new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    callback.onFinish();
                }

                @Override
                public void onCancel() {
                    setCameraSuppressed(false);
                }
            });
        }
    }
}
