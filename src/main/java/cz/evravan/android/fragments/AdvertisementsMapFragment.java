/*
 * Map child of the listing screen that draws one marker per loaded advertisement on a Google Map,
 * linked to the listing fragment over the Otto bus. BusSubscriber receives the loaded result and
 * stores its advertisements. updateMarkers then keeps markersByAdvertisement in step with the part
 * of the map on screen, and moveCameraToViewport frames the result once. Camera moves, layout
 * after a configuration change and new results all lead back to updateMarkers. Marker taps post an
 * AdListHolder with that advertisement, and map taps and marker updates post EmptyState, which the
 * listing fragment turns into showing or hiding its list. ToggleHolder events show and hide the
 * progress indicator.
 */
package cz.evravan.android.fragments;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.Search;
import cz.ulikeit.reality.R;

import javax.inject.Inject;

import app.model.AdListHolder;
import app.model.EmptyState;
import app.model.SearchHolder;
import app.model.ToggleHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AdvertisementsMapFragment extends BaseMapFragment
        implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraChangeListener {
    @Inject public Bus bus;
    public List<BasicAdvertisement> advertisements;
    /**
     * Collects every advertisement position that passes through updateMarkers; its bounds are the
     * camera's fallback when a search has no viewport.
     */
    public LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Index from advertisement to its marker on the map, created on the first updateMarkers call;
     * keys are compared by the advertisements' equals and hashCode.
     */
    public HashMap<BasicAdvertisement, Marker> markersByAdvertisement;
    public Marker selectedMarker;
    public BusSubscriber busSubscriber;
    /**
     * Makes the camera jump to the result only once per fragment, so later loads or rotations keep
     * the user's pan and zoom; it is saved with the instance state.
     */
    public boolean didMoveToViewport;

    public void moveCameraToViewport(Search.Viewport viewport, int width, int height) {
        try {
            // Returning before the flag is set means a call made while the map is missing can
            // still move the camera on a later call.
            if (didMoveToViewport || getMap() == null) {
                return;
            }
            didMoveToViewport = true;
            // A viewport with a southwest corner is used as the bounds; otherwise the positions
            // collected in boundsBuilder are used, and build() throws IllegalStateException if
            // none were collected.
            LatLngBounds latLngBounds = (viewport != null && viewport.southwest != null) ?
                    new LatLngBounds(
                            new LatLng(viewport.southwest.lat, viewport.southwest.lng),
                            new LatLng(viewport.northeast.lat, viewport.northeast.lng)
                    ) :
                    boundsBuilder.build();
            // newLatLngBounds with explicit width and height works before the map has been laid
            // out; the padding keeps edge markers clear of the screen border.
            getMap().moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                            latLngBounds,
                            width,
                            height,
                            getResources().getDimensionPixelSize(R.dimen.map_padding)
                    )
            );
        } catch (Exception e) {
            // Any failure, such as bounds built from no points, is only printed. The flag is
            // already true, so the camera is not tried again.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLocationEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            didMoveToViewport = savedInstanceState.getBoolean("did_move_to_viewport", false);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // keep the zoom level from going past 16.5
        if (getMap() != null && cameraPosition != null && cameraPosition.zoom > 16.5f) {
            getMap().animateCamera(CameraUpdateFactory.zoomTo(16.5f));
        }
        // Every camera move changes the visible region, so markers are added or removed to match
        // it.
        updateMarkers();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // After a configuration change the map's size and visible region are known only after the
        // next layout, so the update waits for one layout pass.
        if (getView() == null || getView().getViewTreeObserver() == null) {
            return;
        }
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so it runs once; the older method name is needed
                // before API 16.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                updateMarkers();
            }
        });
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // EmptyState makes the listing fragment hide its list, and the selected marker gets its
        // normal icon back.
        bus.post(new EmptyState());
        deselectMarker();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        selectMarker(marker);
        // Returning true consumes the tap, so the map's default marker behaviour does not run and
        // only the custom selection applies.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(busSubscriber);
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscriber is created once and reused, so onPause unregisters the same instance that
        // was registered.
        bus.register(busSubscriber == null ?
                (busSubscriber = new BusSubscriber()) :
                busSubscriber);
        bus.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("did_move_to_viewport", didMoveToViewport);
    }

    /**
     * New markers always use the unselected icon; selectMarker switches to the selected one.
     */
    public Marker addMarker(BasicAdvertisement advertisement) {
        return getMap().addMarker(new MarkerOptions()
                .position(new LatLng(advertisement.gps.lat, advertisement.gps.lng))
                .icon(getIcon(advertisement)));
    }

    public BasicAdvertisement getAdvertisementForMarker(Marker marker) {
        // Linear scan over the index; returns null when the marker is not in it.
        for (Map.Entry<BasicAdvertisement, Marker> entry : markersByAdvertisement.entrySet()) {
            if (marker.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public BitmapDescriptor getIcon(BasicAdvertisement advertisement) {
        // Bookmarked advertisements get the favourite pin; getSelectedIcon below applies the same
        // rule to the selected variants.
        return advertisement.bookmarked ?
                BitmapDescriptorFactory.fromResource(R.drawable.ukazatelnamape_fav) :
                BitmapDescriptorFactory.fromResource(R.drawable.ukazatelnamape);
    }

    public BitmapDescriptor getSelectedIcon(BasicAdvertisement advertisement) {
        return advertisement.bookmarked ?
                BitmapDescriptorFactory.fromResource(R.drawable.ukazatelnamape_fav_aktual) :
                BitmapDescriptorFactory.fromResource(R.drawable.ukazatelnamape_aktual);
    }

    public void selectMarker(Marker marker) {
        // The old selection is restored first, so at most one marker shows the selected icon.
        deselectMarker();
        BasicAdvertisement advertisement = getAdvertisementForMarker(marker);
        // The listing fragment receives this and shows the one advertisement through its
        // controller.
        bus.post(new AdListHolder(Arrays.asList(advertisement)));
        marker.setIcon(getSelectedIcon(advertisement));
        selectedMarker = marker;
    }

    public void deselectMarker() {
        if (selectedMarker != null) {
            selectedMarker.setIcon(getIcon(getAdvertisementForMarker(selectedMarker)));
            selectedMarker = null;
        }
    }

    @Override
    public void refreshMap() {
        super.refreshMap();
        // The click and camera listeners are attached whenever the map is refreshed and available,
        // since the map may not exist when the fragment is created.
        if (getMap() != null) {
            getMap().setOnMapClickListener(this);
            getMap().setOnMarkerClickListener(this);
            getMap().setOnCameraChangeListener(this);
        }
    }

    // shows markers only for advertisements inside the visible region
    public void updateMarkers() {
        // Nothing happens until both the map and a loaded result exist; whichever arrives second
        // triggers the first full update.
        if (getMap() == null || advertisements == null)  {
            return;
        }
        if (markersByAdvertisement == null) {
            markersByAdvertisement = new HashMap<>();
        }
        // Each update closes the open list and clears the selection, because the selected marker
        // may be removed below.
        bus.post(new EmptyState());
        deselectMarker();
        LatLngBounds bounds = getMap().getProjection().getVisibleRegion().latLngBounds;
        // Example: with A on screen and B off screen, A gets a marker if it has none, and B's
        // marker, if present, is removed from the map and the index.
        for (BasicAdvertisement advertisement : advertisements) {
            LatLng position = new LatLng(advertisement.gps.lat, advertisement.gps.lng);
            boundsBuilder.include(position);
            if (bounds.contains(position)) {
                if (!markersByAdvertisement.containsKey(advertisement)) {
                    markersByAdvertisement.put(advertisement, addMarker(advertisement));
                }
            } else {
                if (markersByAdvertisement.containsKey(advertisement)) {
                    markersByAdvertisement.get(advertisement).remove();
                    markersByAdvertisement.remove(advertisement);
                }
            }
        }
        // Markers of advertisements that the result no longer holds leave the map and the index.
        for (Iterator<Map.Entry<BasicAdvertisement, Marker>> i = markersByAdvertisement.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<BasicAdvertisement, Marker> entry = i.next();
            if (!advertisements.contains(entry.getKey())) {
                entry.getValue().remove();
                i.remove();
            }
        }
    }

    @KeepName
    public class BusSubscriber {
        /**
         * Only events whose flag is true carry a result; the placeholder from the listing
         * fragment's producer is ignored.
         */
        @Subscribe public void onAdvertisementsLoadedEvent(final SearchHolder event) {
            if (event.getFlag()) {
                advertisements = event.getSearch().advertisements;
                // A view of size 0x0 has not been laid out, so marker placement and the camera
                // move wait for the first layout.
                if (getView() != null && getView().getViewTreeObserver() != null && getView().getHeight() == 0 && getView().getWidth() == 0) {
                    getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onGlobalLayout() {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            } else {
                                getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                            // The map arrives asynchronously (getMapAsync), so markers and camera
                            // wait for it. updateMarkers runs before the camera move so that
                            // boundsBuilder already holds the positions the fallback bounds need.
                            getMapAsync(googleMap -> {
                                updateMarkers();
                                moveCameraToViewport(event.getSearch().viewport, getView().getWidth(), getView().getHeight());
                            });
                        }
                    });
                } else if (getView() != null && getView().getWidth() != 0 && getView().getHeight() != 0) {
                    updateMarkers();
                    moveCameraToViewport(event.getSearch().viewport, getView().getWidth(), getView().getHeight());
                }
            }
        }

        @Subscribe public void onAdvertisementsLoadingEvent(ToggleHolder event) {
            // true means a load is running and shows the progress indicator; false hides it.
            if (event.getFlag()) {
                showProgress();
            } else {
                hideProgress();
            }
        }
    }
}
