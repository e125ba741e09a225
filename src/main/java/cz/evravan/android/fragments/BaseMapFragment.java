/*
 * Builds a map fragment whose map view is wrapped in a RelativeLayout so extra controls can be
 * overlaid on it. The constructor fixes the initial map options, and onCreateView then adds a
 * vertical icon container holding a map-type button and, when progress is enabled, a centred
 * progress bar that starts visible. Subclasses adjust behaviour by overriding isLocationEnabled,
 * isProgressEnabled and createMapOptions. The container and the progress bar are only added when
 * the Play Services check passes, so progressBar can remain null and the show and hide methods
 * allow for that.
 */
package cz.evravan.android.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.common.PlayServicesUtils;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import cz.ulikeit.reality.R;

/**
 * Base class for map fragments.
 *
 */
public class BaseMapFragment extends MapFragment {

  /**
   * Wrapper around the map view that onCreateView creates and returns, and that receives the icon
   * container and progress bar.
   */
  public RelativeLayout rootLayout;

  /**
   * Set only by addProgressBar, so it stays null when progress is disabled or the Play Services
   * check fails.
   */
  public ProgressBar progressBar;

  public boolean isProgressEnabled() {
    return true;
  }

  /**
   * Options are set in the constructor so they are in place before the map view is created.
   */
  public BaseMapFragment() {
    GoogleMapOptions options = createMapOptions();
    setMapOptions(options);
  }

  /**
   * Off by default; when a subclass returns true, refreshMap turns on the my-location layer and
   * addIconContainer moves the icons down below the location button.
   */
  public boolean isLocationEnabled() {
    return false;
  }

  /**
   * Enables the my-location layer when location is enabled.
   */
  @Override
  public void refreshMap() {
    if(isLocationEnabled() && getMap() != null) {
      getMap().setMyLocationEnabled(true);
    }
  }

  public GoogleMapOptions createMapOptions() {
    GoogleMapOptions options = new GoogleMapOptions();
    options.zoomGesturesEnabled(true);
    options.compassEnabled(true);
    options.zoomControlsEnabled(true);
    // Starts the camera at a fixed coordinate at zoom level 14.
    options.camera(CameraPosition.fromLatLngZoom(new LatLng(50.0755d, 14.4378d), 14f));
    return options;
  }

  public final void addIconContainer(ViewGroup view){
    if(!PlayServicesUtils.checkAvailable(getActivity(), false, 69)){
      return;
    }

    // When location is enabled the icons are pushed down, 50dp by default or 40dp plus the
    // location button's own top margin once that button and its margin params are found; at
    // density 2.0 with a 10px button margin this is 80 + 10 = 90px.
    int topMargin = 0;
    if (isLocationEnabled()) {
      View locationButton = view.findViewById(2);
      topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
      if (locationButton != null) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) locationButton.getLayoutParams();
        if (params != null) {
          topMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())) + params.topMargin;
        }
      }
    }

    LinearLayout container = new LinearLayout(getActivity());
    container.setOrientation(LinearLayout.VERTICAL);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // The vertical padding adds the computed topMargin to the dimension resource, so the icons
    // keep clear of the location button.
    container.setPadding(getResources().getDimensionPixelSize(R.dimen.map_icon_container_margin_left),
            topMargin + getResources().getDimensionPixelSize(R.dimen.map_icon_container_margin_top),
            getResources().getDimensionPixelSize(R.dimen.map_icon_container_margin_right),
            getResources().getDimensionPixelSize(R.dimen.map_icon_container_margin_bottom));
    container.setLayoutParams(params);
    addMapTypeButton(container);
    view.addView(container);
  }

  public void addMapTypeButton(ViewGroup view) {
    ImageView ivMapType = new ImageView(getActivity());
    ivMapType.setImageResource(R.drawable.btn_map_layers);
    ivMapType.setClickable(true);
    ivMapType.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The item order has to match map type values one above each index, because the
        // preselected item is getMapType() - 1.
        CharSequence[] items = new CharSequence[4];
        items[0] = getString(R.string.map_type_normal);
        items[1] = getString(R.string.map_type_satellite);
        items[2] = getString(R.string.map_type_terrain);
        items[3] = getString(R.string.map_type_hybrid);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.map_type_selection));
        builder.setSingleChoiceItems(items, getMapType() - 1, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // Turns the index back into a map type by adding one, so picking terrain at index 2
            // calls setMapType(3); the dialog closes right after the choice.
            setMapType(i + 1);
            dialogInterface.dismiss();
          }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
          }
        });
        builder.show();
      }
    });
    view.addView(ivMapType);
  }

  public final void addProgressBar(ViewGroup container) {

    if(!PlayServicesUtils.checkAvailable(getActivity(), false, 69)){
       return;
    }
    // The ContextThemeWrapper applies the app's progress bar style to a bar built in code.
    progressBar = new ProgressBar(new ContextThemeWrapper(getActivity(), R.style.Widget_Reality_ProgressBar), null, 0);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    progressBar.setLayoutParams(params);
    // Hidden when created; showProgress and hideProgress only switch visibility later.
    progressBar.setVisibility(View.GONE);
    container.addView(progressBar);
  }

  public void showProgress() {
    // The bar is null when Play Services are unavailable or progress is not enabled. In that
    // case this call does nothing.
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  public void hideProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    if (view != null) {
      rootLayout = new RelativeLayout(getActivity());
      rootLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    // The icon container goes in before the progress bar, so the bar is drawn above the icons in
    // the RelativeLayout.
    addIconContainer(rootLayout);
    if (isProgressEnabled()) {
      addProgressBar(rootLayout);
      // Because the bar is shown straight after it is added, a new map starts with the spinner
      // visible.
      showProgress();
    }
    return rootLayout;
  }
}
