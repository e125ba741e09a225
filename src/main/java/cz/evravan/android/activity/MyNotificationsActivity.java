package cz.evravan.android.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.drawer.DrawerMenuItem;
import app.drawer.MySearchesItem;

import cz.evravan.android.fragments.AdvertisementsParentActivity;
import cz.evravan.android.fragments.MyNotificationsFragment;
import cz.ulikeit.reality.R;

import androidx.fragment.app.FragmentTransaction;

import timber.log.Timber;

/**
 * An activity for showing current user's queries (Hlidaci psy).
 */
public class MyNotificationsActivity extends AdvertisementsParentActivity {

    public MyNotificationsFragment notificationsFragment;

    /**
     * Set when a bookmark was changed on this screen; the next resume reloads the drawer counts.
     */
    public boolean bookmarksChanged = false;

    public void setBookmarksChanged(boolean bookmarksChanged) {
        this.bookmarksChanged = bookmarksChanged;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bookmarksChanged) {
            bookmarksChanged = false;
            loadNotifications(true);
        }
    }

    /**
     * The same tag string is used in both calls and must stay equal, so an existing fragment is
     * kept and only a missing one is added. Loading is requested in both cases. A
     * NullPointerException here is logged and closes the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            try {
                this.notificationsFragment = (MyNotificationsFragment) fm
                        .findFragmentByTag("MyNotificationsFragment");
                if (this.notificationsFragment == null) {
                    // create a new instance
                    this.notificationsFragment = new MyNotificationsFragment();
                    // add it to this activity
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.pager_drawer_content, notificationsFragment,
                            "MyNotificationsFragment");
                    ft.commit();
                }
                notificationsFragment.loadWhenReady();
            } catch (NullPointerException e) {
                Timber.e(e, "Cannot add fragment within MyOffersActivity");
                finish();
            }
        }
    }

    @Override
    public Class<? extends DrawerMenuItem> getContentFragmentClass() {
        return MySearchesItem.class;
    }

}
