package cz.evravan.android.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.drawer.DrawerMenuItem;
import app.drawer.MyOffersItem;

import cz.evravan.android.fragments.AdvertisementsParentActivity;
import cz.evravan.android.fragments.MyAdvertisementsUnreadFragment;
import cz.ulikeit.reality.R;

import androidx.fragment.app.FragmentTransaction;

import timber.log.Timber;

/**
 * Hosts the fragment with the current user's unread advertisements.
 * 
 *
 */
public class MyOffersUnreadActivity extends AdvertisementsParentActivity {
    
    public MyAdvertisementsUnreadFragment unreadAdvertisementsFragment;
    
    /**
     * The notification entry is always hidden on this screen; every other entry stays visible.
     */
    @Override
    public boolean isMenuEntryVisible(MenuEntry entry) {
        switch (entry) {
            case NOTICIFATION:
                return false;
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
                // fragment is kept and only a missing one is added. Loading is requested in both
                // cases; a NullPointerException is logged and closes the activity.
                unreadAdvertisementsFragment = (MyAdvertisementsUnreadFragment)
                        fm.findFragmentByTag("MyAdvertisementsFragment");
                if (unreadAdvertisementsFragment == null) {
                    // create a new instance
                    unreadAdvertisementsFragment = new MyAdvertisementsUnreadFragment();
                    // add it to this activity
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.pager_drawer_content, unreadAdvertisementsFragment,
                            "MyAdvertisementsFragment");
                    ft.commit();
                }
                unreadAdvertisementsFragment.loadWhenReady();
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

}
