/*
 * Confirmation dialog for unbookmarking one saved advertisement. The id travels in the fragment
 * arguments, so it survives recreation of the fragment, and it is read only when "Yes" is tapped.
 * The injected listener does the rest, while "No" just dismisses the dialog.
 */
package cz.evravan.android.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import javax.inject.Inject;

import cz.evravan.android.core.OnBookmarkClickListener;

/**
 * Asks before a saved advertisement is removed. "Yes" unbookmarks it through the bookmark listener,
 * whose BookmarkEvent on the bus removes the row from the list.
 */
public class AdvertisementRemoveDialogFragment extends BaseDialogFragment {

    public static final String TAG = AdvertisementRemoveDialogFragment.class.getSimpleName();

    /**
     * The listener must be injected before the user can tap "Yes", or the click reaches a null
     * listener.
     */
    @Inject
    public OnBookmarkClickListener bookmarkClickListener;

    /**
     * Use this factory instead of the constructor, so the id is in the arguments that the click
     * handler reads.
     */
    public static AdvertisementRemoveDialogFragment newInstance(String advertisementId) {
        Bundle bundle = new Bundle();
        bundle.putString("advertisement_id", advertisementId);

        AdvertisementRemoveDialogFragment dialog = new AdvertisementRemoveDialogFragment();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Odebrat nabídku z uložených?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        bookmarkClickListener.onBookmarkClick(getArguments().getString("advertisement_id"));
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .create();
    }
}
