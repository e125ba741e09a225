/*
 * Hosts the saved-searches fragment inside the drawer layout of AdvertisementsParentActivity and
 * keeps the unread-search counter in step with the screen. onCreate reuses or adds the fragment
 * and asks it to load. onResume puts the profile's unread count on the badge and, once
 * searchesChanged is set, reloads notifications a single time. The options item clears the counter
 * and moves to MyNotificationsActivity.
 */
package cz.evravan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import app.drawer.DrawerMenuItem;
import app.drawer.MySearchesItem;

import cz.evravan.android.fragments.AdvertisementsParentActivity;
import cz.evravan.android.fragments.MySearchesFragment;
import cz.ulikeit.reality.R;

import androidx.fragment.app.FragmentTransaction;

import timber.log.Timber;

/**
 * An activity for showing current user's queries (Hlidaci psy).
 *
 *
 */
public class MySearchesActivity extends AdvertisementsParentActivity {

    /**
     * Set when a saved search was deleted on this screen; the next resume reloads the drawer
     * counts.
     */
    public boolean searchesChanged = false;

    public void setSearchesChanged(boolean searchesChanged) {
        this.searchesChanged = searchesChanged;
    }

    @Override
    public boolean isMenuEntryVisible(MenuEntry entry) {
        switch (entry) {
            case NOTICIFATION:
                // The notification entry is shown only when at least one search is unread; every
                // other entry stays visible.
                return sessionManager.getProfile().getSearchesNot() > 0;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            try {
                // A fragment kept by the manager after recreation is reused; only a missing one is
                // added. Loading is requested for either.
                MySearchesFragment mySearchesFragment = (MySearchesFragment) fm.findFragmentByTag("MySearchesFragment");
                if (mySearchesFragment == null) {
                    mySearchesFragment = new MySearchesFragment();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.pager_drawer_content, mySearchesFragment, "MySearchesFragment");
                    ft.commit();
                }
                // kick-start data loading
                mySearchesFragment.requestLoad();
            } catch (NullPointerException e) {
                Timber.e(e, "Cannot add fragment in MySearchesActivity");
                // A NullPointerException while finding, adding or loading the fragment is logged
                // and closes the activity.
                finish();
            }
        }
    }

    @Override
    public Class<? extends DrawerMenuItem> getContentFragmentClass() {
        return MySearchesItem.class;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 357485876:
                // The unread-search counter is set to 0 before MyNotificationsActivity opens.
                sessionManager.getProfileManager().setSearchesNot(0);
                Intent intent = new Intent(this, MyNotificationsActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is updated only when both the session manager and its profile exist; otherwise
        // it keeps its value.
        if (sessionManager != null && sessionManager.getProfile() != null) {
            setBadgeCount(sessionManager.getProfile().getSearchesNot());
        }
        if (searchesChanged) {
            // The flag is cleared before reloading, so later resumes skip the reload until
            // setSearchesChanged(true) is called again.
            searchesChanged = false;
            loadNotifications(true);
        }
    }

}
