/*
 * Confirmation dialog for deleting a saved search, shown as a child of another fragment. The int
 * search id rides in the arguments and reaches the parent fragment's onIndexChanged when "Yes" is
 * tapped, while "No" just closes the dialog.
 */
package cz.evravan.android.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ui.IndexListener;

/**
 * Asks before a saved search is deleted. "Yes" hands the search id to the parent fragment's
 * IndexListener, which deletes it.
 */
public class SearchRemoveDialogFragment extends BaseDialogFragment {

    public static final String TAG = SearchRemoveDialogFragment.class.getSimpleName();

    /**
     * Only this factory stores the id, so the click handler depends on the dialog having been made
     * here.
     */
    public static SearchRemoveDialogFragment newInstance(int searchId) {
        Bundle bundle = new Bundle();
        bundle.putInt("search_id", searchId);

        SearchRemoveDialogFragment dialog = new SearchRemoveDialogFragment();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("Smazat uložené hledání?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // The cast requires that the dialog is shown from a fragment that implements
                    // IndexListener, e.g. through that fragment's child fragment manager.
                    public void onClick(DialogInterface dialog, int id) {
                        ((IndexListener) getParentFragment()).onIndexChanged(getArguments().getInt("search_id"));
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .create();
    }
}
