package cz.evravan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import app.drawer.DrawerMenuItem;
import app.drawer.MyOffersItem;

import cz.evravan.android.fragments.AdvertisementsParentActivity;
import cz.evravan.android.fragments.MyAdvertisementsFragment;
import cz.evravan.android.managers.ProfileManager;
import cz.ulikeit.reality.R;

import androidx.fragment.app.FragmentTransaction;

import timber.log.Timber;

/**
 * Hosts the current user's advertisements fragment.
 *
 */
public class MyOffersActivity extends AdvertisementsParentActivity {
    public MyAdvertisementsFragment advertisementsFragment;

    /**
     * Set when a bookmark was changed on this screen; the next resume reloads the offers and the
     * drawer counts.
     */
    public boolean bookmarksChanged = false;

    public void setBookmarksChanged(boolean bookmarksChanged) {
        this.bookmarksChanged = bookmarksChanged;
    }

    /**
     * The notification entry shows only while the stored unread offer count is above 0.
     */
    @Override
    public boolean isMenuEntryVisible(MenuEntry entry) {
        switch (entry) {
            case NOTICIFATION:
                return sessionManager.getProfile().getAdvertisementsNot() > 0;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            try {
                // The same tag string is used in both calls and must stay equal, so an existing
                // fragment is kept and only a missing one is added.
                this.advertisementsFragment = (MyAdvertisementsFragment) fm.findFragmentByTag("MyAdvertisementsFragment");
                if (this.advertisementsFragment == null) {
                    // create a new instance
                    this.advertisementsFragment = new MyAdvertisementsFragment();
                    // add it to this activity
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.pager_drawer_content, this.advertisementsFragment, "MyAdvertisementsFragment");
                    ft.commit();
                }
                // Loading is requested for a new or a kept fragment alike and starts once the
                // fragment's activity is created; a NullPointerException in this block is logged
                // and closes the activity.
                this.advertisementsFragment.loadWhenReady();
            } catch (NullPointerException e) {
                Timber.e(e, "Cannot add fragment within MyOffersActivity");
                finish();
            }
        }

    }


    @Override
    public Class<? extends DrawerMenuItem> getContentFragmentClass() {
        return MyOffersItem.class;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 357485876: {
                // Marks everything read and resets the stored unread count to 0 before the unread
                // list opens.
                advertisementsFragment.markAllRead();
                sessionManager.getProfileManager().setAdvertisementsNot(0);
                Intent intent = new Intent(this, MyOffersUnreadActivity.class);
                startActivity(intent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // reflect changes in unread advertisements to the badge
        ProfileManager.ProfilePreferences info = sessionManager.getProfile();
        if (info != null) {
            setBadgeCount(info.getAdvertisementsNot());
        }
        if (bookmarksChanged) {
            bookmarksChanged = false;
            reloadAdvertisements();
            loadNotifications(true);
        }
    }

    /**
     * Relies on onCreate having set advertisementsFragment.
     */
    public void reloadAdvertisements() {
        advertisementsFragment.loadAdvertisements();
    }

}
