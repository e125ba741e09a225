/*
 * Settings screen that hands its work to a SettingsPresenter. The presenter is built with the
 * injected session and bus once the activity exists, loads the preferences at once, and attaches
 * its listener only while the fragment is resumed.
 */
package cz.evravan.android.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.squareup.otto.Bus;

import cz.evravan.android.managers.SessionManager;

import app.ui.SettingsPresenter;

import javax.inject.Inject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends BasePreferenceFragment implements SettingsPresenter.SettingsView {

    @Inject public SessionManager sessionManager;
    @Inject public Bus bus;

    public SettingsPresenter presenter;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here because both the activity and the injected fields are available by this
        // point.
        presenter = new SettingsPresenter(getActivity(), this, sessionManager, bus);
        presenter.loadPreferences();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerListener() in onResume, so the presenter listens only while the
        // fragment is visible.
        presenter.unregisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerListener();
    }
}
