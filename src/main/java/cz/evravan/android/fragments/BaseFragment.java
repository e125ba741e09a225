/*
 * Supplies fragments with typed access to the hosting BaseActivity and the application object, and
 * injects dependencies into each fragment once its activity exists.
 */
package cz.evravan.android.fragments;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {

  public BaseActivity getBaseActivity() {
    return (BaseActivity) getActivity();
  }

  public RealityApplication getRealityApp() {
    return getBaseActivity().getRealityApplication();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injection runs here rather than in the constructor because getActivity() only returns the
    // host after attachment, and the cast assumes every host is a BaseActivity.
    getBaseActivity().injectInto(this);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Passes every configuration change on to the application object so app-wide state follows
    // rotation or locale changes.
    getRealityApp().onConfigurationChanged(newConfig);
  }
}
