package cz.evravan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import app.drawer.MenuItem2;
import app.drawer.MySearchesItem;

import cz.evravan.android.fragments.AdvertisementsParentActivity;
import cz.evravan.android.fragments.MySearchesFragment;
import cz.ulikeit.reality.R;

import e.k.d.q;

/**
 * An activity for showing current user's queries (Hlidaci psy).
 *
 *
 */
public class MySearchesActivity extends AdvertisementsParentActivity {

    /**
     * The notification entry shows only while the searches notification count is above 0.
     */
    @Override
    public boolean isMenuEntryVisible(MenuEntry entry) {
        switch (entry) {
            case NOTICIFATION:
                return sessionManager.getProfilePreferences().getSearchesNotificationCount() > 0;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            try {
                // A new untagged fragment is added on every onCreate, and loading is requested
                // right after the transaction call.
                MySearchesFragment mySearchesFragment = new MySearchesFragment();
                q ft = fm.b();
                ft.a(R.id.pager_drawer_content, mySearchesFragment);
                ft.a();
                // kick-start data loading
                mySearchesFragment.requestLoad();
            } catch (NullPointerException e1) {
                n.a.a.a(e1, "Cannot add fragment in MySearchesActivity");
                finish();
            }
        }
    }

    @Override
    public Class<? extends MenuItem2> getContentFragmentClass() {
        return MySearchesItem.class;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 357485876:
                // The count is reset to 0 before MyNotificationsActivity opens.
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
        // The badge is set only when both the session manager and its profile preferences are
        // present.
        if (sessionManager != null && sessionManager.getProfilePreferences() != null) {
            setBadgeCount(sessionManager.getProfilePreferences().getSearchesNotificationCount());
        }
    }

}
