/*
 * Shows a confirmation dialog with a message; when the positive button is tapped, it opens the
 * phone dialer on the stored number, sends a "Start Call" analytics event for the advertisement
 * and dismisses itself. newInstance packs the text, phone and advertisement id into the arguments,
 * onCreateDialog builds the AlertDialog from them, and onStart makes this fragment the positive
 * button's click listener.
 */
package cz.evravan.android.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cz.ulikeit.reality.R;

import javax.inject.Inject;

import app.common.AnalyticsTracker;

public class CallDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = CallDialogFragment.class.getSimpleName();

    @Inject
    public AnalyticsTracker tracker;

    /**
     * The values are kept in the argument bundle, so they come back with the fragment when it is
     * recreated; onClick and onCreateDialog read them by these keys.
     */
    public static CallDialogFragment newInstance(String text, String phone, String advertisementUniqueId) {
        Bundle bundle = new Bundle();

        bundle.putString("text", text);
        bundle.putString("phone", phone);
        bundle.putString("advertisement_id", advertisementUniqueId);

        CallDialogFragment dialog = new CallDialogFragment();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Whitespace is stripped before the tel: URI is built, so "123 456 789" becomes
        // "tel:123456789"; ACTION_DIAL only opens the dialer with the number filled in.
        String uri = "tel:" + getArguments().getString("phone").replaceAll("\\s+", "");
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(uri)));

        tracker.sendEvent("Advertisement", "Start Call", getArguments().getString("advertisement_id"));

        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getArguments().getString("text"))
                .setTitle(R.string.call_title)
                .setPositiveButton(R.string.call_title, new DialogInterface.OnClickListener() {
                    // This handler does nothing, because onStart replaces the button's click
                    // handling with this fragment's onClick.
                    public void onClick(DialogInterface dialog, int id) {
                        // Handled by the listener set in onStart
                    }
                })
                .setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onStart() {
        // The button exists only after super.onStart has shown the dialog. Setting a View listener
        // replaces the default handling that would dismiss the dialog, which is why onClick calls
        // dismiss itself.
        super.onStart();
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
    }
}
