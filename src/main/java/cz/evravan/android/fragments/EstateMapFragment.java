/*
 * Shows one advertisement's location on a Google map and adds street view and navigation buttons.
 * newInstance sets the initial camera at zoom 16 and stores the location in the arguments.
 * onCreateView reads it back from there and restores the street view flags saved by
 * onSaveInstanceState. updateLocationOverlay runs from onActivityCreated and from refreshMap, and
 * does nothing until both the map and the location exist. It then draws either a marker for an
 * exact location or red polylines for the street of an inexact one.
 */
package cz.evravan.android.fragments;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import cz.evravan.android.activity.StreetViewActivity;
import cz.evravan.android.client.web.ParcelableLocation;
import cz.evravan.client.entities.Advertisement;
import cz.ulikeit.reality.R;

import app.common.ParcelableBundles;
import app.common.ToastFactory;

import java.util.List;

public class EstateMapFragment extends BaseMapFragment {
	public static final String TAG = EstateMapFragment.class.getSimpleName();
	private static final String LOCATION_PATH = "location"; //NON-NLS
	private static final String IS_STREET_VIEW_AVAILABILITY_VERIFIED = "street_view_availability_verified"; //NON-NLS
	private static final String IS_STREET_VIEW_AVAILABLE = "street_view_available"; //NON-NLS
	
	/**
	 * Always reloaded from the arguments in onCreateView, because a fragment recreated by the
	 * system does not keep the value set in newInstance.
	 */
	public ParcelableLocation location;
	/**
	 * Together with streetViewAvailable, saved and restored across instance state; both are set to
	 * true by the street view button's click handler.
	 */
	public boolean streetViewAvailabilityVerified;
	public boolean streetViewAvailable;
	/**
	 * Class name of the Google Maps activity that resolved the navigation intent; the navigation
	 * click handler uses it to target that exact component.
	 */
	public String mapsActivityName;
	
	/**
	 * Creates and returns a new instance of {@code EstateMapFragment} with an advertisement parameter {@code Location}.
	 * @param location ParcelableLocation Advertisement location in type {@code ParcelableLocation}
	 * @return Fragment with advertisement location for a {@code GoogleMap}
	 */
	public static EstateMapFragment newInstance(ParcelableLocation location) {
		EstateMapFragment fragment = new EstateMapFragment();
		fragment.location = location;
		
		GoogleMapOptions options = fragment.createMapOptions();
		options.mapToolbarEnabled(false);
		// location.gps must be non-null here; the camera starts centred on the advertisement at
		// zoom 16.
		options.camera(CameraPosition.fromLatLngZoom(new LatLng(location.gps.lat, location.gps.lng), 16.0f));
		fragment.setMapOptions(options);
		
		// Runs after setMapOptions, so the location is written into whatever arguments bundle that
		// call installed rather than into one it would replace.
		ParcelableBundles.putParcelable(fragment.getArguments(), LOCATION_PATH, location);
		return fragment;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		updateLocationOverlay();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Restoring the location from the arguments lets the fragment work after process death or
		// a configuration change.
		location = ParcelableBundles.getParcelable(getArguments(), LOCATION_PATH);
		
		if(savedInstanceState != null) {
			streetViewAvailabilityVerified = savedInstanceState.getBoolean(IS_STREET_VIEW_AVAILABILITY_VERIFIED); // Defaults to false when missing
			streetViewAvailable = savedInstanceState.getBoolean(IS_STREET_VIEW_AVAILABLE); // Defaults to false when missing
		}
		
		return super.onCreateView(inflater, container, savedInstanceState);
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Guarded so that a null bundle skips saving; restored flags then default to false.
		if(outState != null) {
			outState.putBoolean(IS_STREET_VIEW_AVAILABILITY_VERIFIED, streetViewAvailabilityVerified);
			outState.putBoolean(IS_STREET_VIEW_AVAILABLE, streetViewAvailable);
		}
	}
	
	@Override
	public boolean isProgressEnabled() {
		return false;
	}
	
	/**
	 * Method handling the creation of buttons on the map.
	 * @param parent ViewGroup for positioning
	 */
	@Override
	public void addMapTypeButton(final ViewGroup parent) {
		// The extra buttons are added only for an exact location; for an inexact one, only the
		// base buttons appear.
		super.addMapTypeButton(parent);
		// If the location is exact, we add the street view button (and the navigation button when Google Maps is installed)
		if(location.showLocation) {
			final ImageView streetViewButton = new ImageView(getActivity());
			streetViewButton.setImageResource(R.drawable.btn_stw);
			streetViewButton.setClickable(true);
			streetViewButton.setPadding(0, getResources().getDimensionPixelSize(R.dimen.map_icon_spacing), 0, 0);
			
			streetViewButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking marks street view as verified and available, then opens
					// StreetViewActivity with a new ParcelableLocation built from the current one.
					streetViewAvailabilityVerified = true;
					streetViewAvailable = true;
					streetViewButton.setClickable(true);
					streetViewButton.setEnabled(true);
					Intent openStreetView = new Intent(getActivity(), StreetViewActivity.class);
					openStreetView.putExtra(LOCATION_PATH, new ParcelableLocation(location));
					startActivity(openStreetView);
				}
			});
			
			parent.addView(streetViewButton);

			final PackageManager manager = getActivity().getPackageManager();
			// Without a package manager the navigation check cannot run, so only the street view
			// button is added.
			if (manager == null) {
				return;
			}
			// A maps URL whose daddr parameter is "lat,lng" of the advertisement, for example
			// daddr=50.08,14.42, asks for directions to that point.
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?daddr=" + location.gps.lat + "," + location.gps.lng)); //NON-NLS
			List<ResolveInfo> list = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			boolean isGoogleMapsAppInstalled = false;
			// Takes the first matching activity from the Google Maps package and stops, so
			// mapsActivityName holds exactly that activity's name.
			for (ResolveInfo info : list) {
				if (info != null && info.activityInfo != null && info.activityInfo.packageName.equalsIgnoreCase("com.google.android.apps.maps")) { //NON-NLS
					isGoogleMapsAppInstalled = true;
					mapsActivityName = info.activityInfo.name;
					break;
				}
			}
			// The navigation button appears only when Google Maps can handle the directions
			// intent.
			if (isGoogleMapsAppInstalled) {
				final ImageView navigationButton = new ImageView(getActivity());
				navigationButton.setImageResource(R.drawable.btn_navigation);
				navigationButton.setClickable(true);
				navigationButton.setPadding(0, getResources().getDimensionPixelSize(R.dimen.map_icon_spacing), 0, 0);
				navigationButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Setting an explicit component sends the intent straight to the Maps app
						// instead of a chooser; NEW_TASK starts it in its own task.
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setComponent(new ComponentName("com.google.android.apps.maps", mapsActivityName));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
				parent.addView(navigationButton);
			}
		}
	}
	
	/**
	 * Refreshes the state of the {@code GoogleMap}
	 */
	@Override
	public void refreshMap() {
		super.refreshMap();
		updateLocationOverlay();
	}
	
	/**
	 * Creates and adds the Advertisement location marker to the {@code GoogleMap}
	 * @param map GoogleMap
	 * @param lat double Latitude of the Advertisement location
	 * @param lng double Longitude of the Advertisement location
	 */
	public final void addLocationMarker(GoogleMap map, double lat, double lng) {
		// The marker uses the app's own drawable instead of the default pin.
		BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ukazatelnamape);
		
		map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).icon(markerIcon));
	}
	
	/**
	 * Decides how to symbolize the Advertisement location in the map's current state
	 */
	public final void updateLocationOverlay() {
		// Early calls, for example from onActivityCreated before the map is ready, do nothing;
		// refreshMap runs this again later.
		if(map == null || location == null) {
			return;
		}
		
		// An exact location gets a marker and zoom 17 and returns here, so the my-location and
		// UI-setting steps below apply only to inexact locations.
		if(location.showLocation) {
			addLocationMarker(map, location.gps.lat, location.gps.lng);
			CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(17.0f);
			map.animateCamera(cameraUpdate);
			return;
		}
		else if(!location.showLocation && location.street != null && location.street.size() > 0) {
			for(List<Advertisement.Gps> linePoints : location.street) {
				PolylineOptions polylineOptions = new PolylineOptions();
				for(Advertisement.Gps linePoint : linePoints) {
					polylineOptions.add(new LatLng(linePoint.lat, linePoint.lng));
				}
				
				polylineOptions.width(20.0f);
				polylineOptions.color(Color.argb(127, 255, 0, 0));
				
				map.addPolyline(polylineOptions);
			}
			
			CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(15.0f);
			map.animateCamera(cameraUpdate);
		}
		
		// The my-location layer is enabled only when fine location permission is granted, because
		// enabling it without the permission raises a SecurityException.
		if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			map.setMyLocationEnabled(true);
		}
		
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.getUiSettings().setMapToolbarEnabled(false);
		
		// Warns that the exact address is not public whenever the advertisement hides its precise
		// location.
		if(!location.showLocation) {
			ToastFactory.makeText(getActivity(), getString(R.string.detail_map_location_not_public), Toast.LENGTH_LONG).show();
		}
	}
}
