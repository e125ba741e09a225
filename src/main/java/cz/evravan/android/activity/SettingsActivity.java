/*
 * Shows the settings screen as a preference activity. On multi-pane layouts it loads preference
 * headers from XML; otherwise it sets needResource, and a SettingsPresenter loads the preferences
 * directly. needResource is kept across recreation in the saved-state bundle. The same test
 * (needResource, or a pre-Honeycomb device) decides whether the presenter's listener is registered
 * in onResume and unregistered in onPause. While resumed, the activity is also subscribed to the
 * injected Bus, which toggles the progress spinner.
 */
package cz.evravan.android.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import cz.evravan.android.fragments.SettingsFragment;
import cz.ulikeit.reality.R;

import app.model.VisibleFlag;
import app.common.TabletUtils;
import app.ui.SettingsPresenter;

import javax.inject.Inject;

import java.util.List;

/**
 * The settings activity.
 */
public class SettingsActivity extends BasePreferenceActivity implements SettingsPresenter.SettingsView {

    @Inject
    public Bus bus;

    public boolean needResource;
    public SettingsPresenter presenter;

    @Override
    public boolean isValidFragment(String fragmentName) {
        // Only SettingsFragment may be started from a header; any other fragment name is rejected.
        return SettingsFragment.class.getName().equals(fragmentName);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBuildHeaders(List<Header> target) {
        // Called by PreferenceActivity during super.onCreate, so needResource is already set when
        // onCreate checks it below.
        if (!this.onIsHidingHeaders() && this.onIsMultiPane()) {
            loadHeadersFromResource(R.xml.preferences_headers, target);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getTitle());
            }
        } else {
            needResource = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate sets up the content.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        super.onCreate(savedInstanceState);

        TabletUtils.prepareActivity(this);

        presenter = new SettingsPresenter(this, this, sessionManager, bus);

        if (savedInstanceState != null) {
            // A restored value replaces whatever onBuildHeaders set during this creation.
            needResource = savedInstanceState.getBoolean("need_resource_key");
        }

        // Example: a single-pane phone on API 21 set needResource, so the presenter loads the
        // preferences here. A multi-pane tablet on API 21 skips this and relies on the headers.
        if (needResource || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            presenter.loadPreferences();
        }

        // The spinner starts hidden; VisibleFlag events on the bus show or hide it later.
        setProgressBarIndeterminateVisibility(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, SearchResultsActivity.class);
                // Returns to SearchResultsActivity and clears any activities stacked above an
                // existing instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (needResource || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            presenter.unregisterListener();
        }

        // Pairs with register in onResume, so bus events reach the activity only while it is
        // resumed.
        bus.unregister(this);
    }

    @Subscribe
    public void onProgressVisibilityEvent(VisibleFlag visibleFlag) {
        setProgressBarIndeterminateVisibility(visibleFlag.getVisible());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needResource || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            presenter.registerListener();
        }

        bus.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this same key back after recreation.
        outState.putBoolean("need_resource_key", needResource);
    }
}
