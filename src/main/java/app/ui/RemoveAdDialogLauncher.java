/*
 * Reuses the bookmark-click callback to open a remove-advertisement dialog for the clicked id
 * instead of toggling a bookmark.
 */
package app.ui;

import androidx.fragment.app.FragmentManager;

import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.fragments.dialogs.AdvertisementRemoveDialogFragment;

/**
 * Shows the advertisement remove dialog when the bookmark icon is clicked.
 */
public class RemoveAdDialogLauncher implements OnBookmarkClickListener {

    private FragmentManager fragmentManager;

    public RemoveAdDialogLauncher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onBookmarkClick(String advertisementId) {
        // A new dialog is created on each click and shown under a fixed tag in the given fragment
        // manager.
        AdvertisementRemoveDialogFragment.newInstance(advertisementId).show(fragmentManager, AdvertisementRemoveDialogFragment.TAG);
    }
}
