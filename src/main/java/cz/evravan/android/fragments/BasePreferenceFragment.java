/*
 * Gives preference fragments the same host access and injection as the regular fragment base:
 * casts the activity to BasePreferenceActivity, reaches the application through it, and forwards
 * configuration changes to the application.
 */
package cz.evravan.android.fragments;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.activity.BasePreferenceActivity;

/**
 * Base class for preference fragments.
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BasePreferenceFragment extends PreferenceFragment {

  public BasePreferenceActivity getPreferenceActivity() {
    return (BasePreferenceActivity) getActivity();
  }

  public RealityApplication getRealityApp() {
    return getPreferenceActivity().getRealityApplication();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injection waits for onActivityCreated because the host activity that performs it is only
    // available once the fragment is attached.
    getPreferenceActivity().inject(this);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Passes the change on to the application so that app-wide configuration stays in step.
    getRealityApp().onConfigurationChanged(newConfig);
  }
}
