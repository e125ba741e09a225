package cz.evravan.android.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.drawer.MenuItem2;
import app.drawer.MySearchesItem;

import cz.evravan.android.fragments.AdvertisementsParentActivity;
import cz.evravan.android.fragments.MyNotificationsFragment;
import cz.ulikeit.reality.R;

import e.k.d.q;

/**
 * An activity for showing current user's queries (Hlidaci psy).
 */
public class MyNotificationsActivity extends AdvertisementsParentActivity {

    public MyNotificationsFragment notificationsFragment;

    /**
     * The same tag string is used in both calls and must stay equal, so an existing fragment is
     * kept and only a missing one is added. startLoading runs in both cases. A
     * NullPointerException here is logged and closes the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            try {
                this.notificationsFragment = (MyNotificationsFragment) fm
                        .c("MyNotificationsFragment");
                if (this.notificationsFragment == null) {
                    // create a new instance
                    this.notificationsFragment = new MyNotificationsFragment();
                    // add it to this activity
                    q ft = fm.b();
                    ft.a(R.id.pager_drawer_content, notificationsFragment,
                            "MyNotificationsFragment");
                    ft.a();
                }
                notificationsFragment.startLoading();
            } catch (NullPointerException e1) {
                n.a.a.a(e1, "Cannot add fragment within MyOffersActivity");
                finish();
            }
        }
    }

    @Override
    public Class<? extends MenuItem2> getContentFragmentClass() {
        return MySearchesItem.class;
    }

}
