package cz.evravan.android.fragments.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.activity.BaseActivity;

/**
 * Base class for all dialog fragments in this application. It provides useful methods and members related to any
 * hosting activity whether a dialog is standalone or hosted by an activity.
 *
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * If shown as a dialog, only the dialog is dismissed and resultCode and data are dropped.
     * Otherwise the hosting activity receives them and finishes.
     */
    public void finishWithResult(int resultCode, Intent data) {
        if (isHostedInActivity() && getBaseActivity() != null) { //Finish the hosting activity with the result
            getBaseActivity().setResult(resultCode, data);
            getBaseActivity().finish();
        } else { //Close the fragment if fragment is standalone
            dismiss();
        }
    }

    public void cancelWithResult() {
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Extras come from the hosting activity's intent, or from the fragment arguments when shown as
     * a dialog. Never returns null; it falls back to Bundle.EMPTY.
     */
    public Bundle getExtras() {
        Bundle bundle = isHostedInActivity() ? getActivity().getIntent().getExtras() : getArguments();

        if (bundle == null)
            return Bundle.EMPTY;

        return bundle;
    }

    public RealityApplication getRealityApplication() {
        return getBaseActivity().getRealityApplication();
    }

    /**
     * A DialogFragment embedded as an ordinary fragment has no Dialog, so a null dialog marks
     * activity hosting.
     */
    public final boolean isHostedInActivity() {
        return getDialog() == null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection happens here, after the host activity exists, so injected members are unset
        // before this callback.
        getBaseActivity().injectInto(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getRealityApplication().onConfigurationChanged(newConfig);
    }

    /**
     * The title goes to the activity when embedded, otherwise to the dialog.
     */
    public void setTitle(String title) {
        if (isHostedInActivity()) {
            getBaseActivity().setTitle(title);
        } else if (getDialog() != null) {
            getDialog().setTitle(title);
        }
    }

    public void setTitle(int titleId) {
        if (isHostedInActivity()) {
            getBaseActivity().setTitle(titleId);
        } else if (getDialog() != null) {
            getDialog().setTitle(titleId);
        }
    }
}
