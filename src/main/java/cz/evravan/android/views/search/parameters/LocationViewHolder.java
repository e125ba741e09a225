/*
 * Drives the location autocomplete field of the search form and writes the chosen place into the
 * shared search properties. bind() clears the selection flag and wires the adapter and listeners.
 * Picking a dropdown item either switches to "my location" or copies the prediction's label,
 * viewport or zoom, and GPS into properties. Any later edit to the text clears the flag again, so
 * isLocationUnset() reports true until a new pick. restore() and reset() rebuild the field text
 * from properties through setLocationText, which controls whether writing the text starts
 * suggestion filtering.
 */
package cz.evravan.android.views.search.parameters;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.annotation.KeepName;

import cz.evravan.android.activity.BaseActivity;
import cz.evravan.android.adapters.LocalityAdapter;
import cz.evravan.android.client.locality.entity.Locality;
import cz.evravan.android.client.locality.entity.PredictionLocality;
import cz.evravan.android.ui.RealityAutoCompleteTextView;
import cz.evravan.client.search.Gps;
import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.Viewport;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

import app.locality.filter.LocalityFilter;
import app.common.KeyboardHelper;
import app.search.filter.SearchFilterView;

/**
 * Holder for location part of search parameters.
 */
@KeepName
public class LocationViewHolder extends SearchFilterView {

    @BindView(R.id.location_auto_complete)
    public RealityAutoCompleteTextView locationAutoComplete;

    /**
     * Adapter for location autocomplete field.
     */
    public LocalityAdapter localityAdapter;
    /**
     * Indicates if location is already selected from dropdown or it bides unset.
     */
    public boolean locationSelected;

    public LocationViewHolder(BaseActivity activity, ISearchProperties properties) {
        super(activity, properties);
        // Fills the annotated view fields from the activity's view hierarchy, so
        // locationAutoComplete is usable only after this returns; bind() and every listener rely
        // on it.
        ButterKnife.bind(this, activity);
    }

    @Override
    public void bind() {
        // Starts unset; only a dropdown pick or restore() sets the flag back to true.
        locationSelected = false;
        setupAutoComplete();
    }

    @Override
    public void reset() {
        restore();
    }

    @Override
    public void show() {
        locationAutoComplete.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        locationAutoComplete.setVisibility(View.GONE);
    }

    /**
     * Require focus on location autocomplete input.
     */
    public void requestLocationFocus() {
        locationAutoComplete.requestFocus();
    }

    /**
     * Is search location unset?
     *
     * @return TRUE when location is unset.
     */
    public boolean isLocationUnset() {
        return !(locationSelected);
    }

    /**
     * Setup autocomplete field for location input.
     */
    public final void setupAutoComplete() {
        // Asks for suggestions with the least possible typing; the focus and click listeners below
        // also force the dropdown open with no text at all.
        locationAutoComplete.setThreshold(0);

        // Each bind creates a new adapter with its own LocalityFilter feeding results back into
        // that same adapter; setLocationText later reattaches this instance on older platforms.
        localityAdapter = new LocalityAdapter(activity);
        localityAdapter.setFilter(new LocalityFilter(activity, localityAdapter));
        locationAutoComplete.setAdapter(localityAdapter);

        locationAutoComplete.clearFocus();

        locationAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyboardHelper.hideKeyboard(activity);
                Locality locality = (Locality) parent.getItemAtPosition(position);
                // Writing the label fires the text watcher, which clears locationSelected, so each
                // branch sets the flag true only afterwards; reversing that order would report a
                // valid pick as unset.
                setLocationName(locality.getLabel());
                if (locality.isCurrentLocation()) {
                    properties.clearLocation();
                    properties.setMyLocation(true);
                    locationSelected = true;
                } else {
                    // Every entry that is not the current-location item is cast here, so any other
                    // Locality subtype would fail with a ClassCastException.
                    final PredictionLocality prediction = (PredictionLocality) locality;
                    properties.clearLocation();
                    properties.setMyLocation(false);
                    properties.setKeepLocationName(true);
                    properties.setLocationName(locality.getLabel());
                    // Without bounds the viewport is emptied and the prediction's zoom is used;
                    // with bounds the viewport spans the north-east and south-west corners and no
                    // zoom is set here.
                    if (prediction.getBounds() == null) {
                        properties.setViewport(Viewport.EMPTY);
                        properties.setZoom(prediction.getZoom());
                    } else {
                        properties.setViewport(new Viewport(prediction.getBounds().getNorthEast().toGps(),
                                prediction.getBounds().getSouthWest().toGps()));
                    }
                    properties.setGps(new Gps(prediction.getGpsLat(), prediction.getGpsLon()));
                    locationSelected = true;
                }
                // Selecting the whole label lets the next keystroke replace it instead of
                // appending to it.
                locationAutoComplete.selectAll();
            }
        });

        locationAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * Forces the auto complete to show the drop-down when the input gets focus.
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // show only while attached to a window
                    if (locationAutoComplete.getWindowToken() != null) {
                        locationAutoComplete.showDropDown();
                    }
                }
            }
        });

        // Reopens the dropdown on every tap, including taps on a field that already has focus,
        // where the focus listener does not fire again.
        locationAutoComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationAutoComplete.showDropDown();
            }
        });
        locationAutoComplete.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for programmatic setText too, so any text change marks the location unset
                // until the next pick or restore.
                locationSelected = false;
            }
        });
        locationAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE closes the dropdown and the keyboard and consumes the action; every other
                // action returns false so the view's default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        locationAutoComplete.dismissDropDown();
                        KeyboardHelper.hideKeyboard(activity);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Set name of location.
     *
     * @param locationName name of location
     */
    public void setLocationName(String locationName) {
        // Passes false so that writing the chosen name does not start filtering and reopen the
        // suggestions.
        setLocationText(locationName, false);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setLocationText(String text, boolean populated) {
        // The two-argument setText, whose second argument switches filtering, exists from API 17.
        // Below that, when no filtering is wanted, an empty ArrayAdapter is swapped in around
        // setText so no suggestions can appear, and localityAdapter is put back afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            locationAutoComplete.setText(text, populated);
        } else {
            if (!populated) {
                // hide dropdown
                locationAutoComplete.setAdapter(new ArrayAdapter<>(activity, R.layout.search_fulltext_item));
            }
            locationAutoComplete.setText(text);
            if (!populated) {
                locationAutoComplete.setAdapter(localityAdapter);
            }
        }
        // text must not be null here. The caret is placed after the last character.
        locationAutoComplete.setSelection(text.length());
        // in case populated dropdown is shown
        locationAutoComplete.dismissDropDown();
    }

    @Override
    public void restore() {
        // Both branches write the text before setting locationSelected, because the text watcher
        // clears the flag; a restored location therefore counts as selected. For "my location" the
        // field shows the localized current-location label instead of the stored name.
        if (properties.isMyLocation()) {
            properties.setMyLocation(true);
            setLocationText(activity.getString(R.string.location_actual), true);
            locationSelected = true;
        } else {
            setLocationText(properties.getLocationName(), true);
            locationSelected = true;
        }
    }

    @Override
    public boolean supports(Kind kind) {
        // The location field applies to every Kind.
        return true;
    }
}
