package cz.evravan.android.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import cz.evravan.android.activity.BaseActivity;

import app.common.PlayServicesUtils;

/**
 * A {@link SupportMapFragment} with simplified creation and handling.
 * The class itself does *NOT* create a {@link GoogleMapOptions} object, that has to be done by
 * subclasses, which pass it to {@link #setMapOptions(GoogleMapOptions)}.
 * 
 * @see SupportMapFragment
 * */
public abstract class MapFragment extends SupportMapFragment implements OnMapReadyCallback {
	
	public GoogleMap map;
	
	/**
	 * Sets the arguments for the {@link GoogleMap}.
	 * 
	 * @param options The {@link GoogleMap} options.
	 * */
	public void setMapOptions(GoogleMapOptions options) {
		// Replaces any existing arguments with a new Bundle. Subclasses must add their own
		// arguments after calling this, or they are lost.
		Bundle args = new Bundle();
		
		args.putParcelable("MapOptions", options); //NON-NLS
		
		setArguments(args);
	}
	
	/**
	 * Method that refreshes the {@link GoogleMap}.
	 * */
	public abstract void refreshMap();
	
	/**
	 * Get a reference to the {@link GoogleMap} object.
	 * 
	 * @return {@link GoogleMap}
	 * */
	public GoogleMap getMap() {
		return map;
	}
	
	/**
	 * Get the {@link GoogleMap} type as an integer.
	 * 
	 * @see GoogleMap#getMapType()
	 * 
	 * @return int {@link GoogleMap} type
	 * */
	public int getMapType() {
		// Throws until onMapReady has stored the map, because map is null before then. The same
		// holds for setMapType.
		return map.getMapType();
	}
	
	/**
	 * Performs the initial map setup.
	 * */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		((BaseActivity) getActivity()).injectInto(this);
		
		// The map arrives asynchronously in onMapReady, which stores it and then calls refreshMap.
		super.getMapAsync(this);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onMapReady(GoogleMap map) {
		// Stored before refreshMap so subclasses can draw on it there.
		this.map = map;
		
		refreshMap();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		PlayServicesUtils.checkAvailable(getActivity(), true, 69);
	}
	
	/**
	 * Method sets the type of the map.
	 * 
	 * @param type Type of the map in format of Integer
	 * @see GoogleMap#setMapType(int)
	 * */
	public void setMapType(int type) {
		map.setMapType(type);
	}
}
