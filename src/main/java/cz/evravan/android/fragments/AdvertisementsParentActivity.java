package cz.evravan.android.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.android.ui.BackPressHandler;
import app.drawer.DrawerMenuItem;
import cz.evravan.android.activity.NavigationDrawerActivity;
import cz.ulikeit.reality.R;

import java.util.List;

/**
 * Base activity containing ViewPager placed inside Navigation drawer.
 */
public abstract class AdvertisementsParentActivity extends NavigationDrawerActivity {
   /**
    * Provide class for content fragment.
    *
    * @return class of content fragment
    */
   public abstract Class<? extends DrawerMenuItem> getContentFragmentClass();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_pager_drawer);
   }

   @Override
   public void onBackPressed() {
      List<Fragment> fragments = getSupportFragmentManager().getFragments();
      for (Fragment f : fragments) {
         // A fragment that implements BackPressHandler and returns false from check() lets the
         // activity's default back handling run, once per press. Fragments that don't implement
         // the interface never trigger it.
         if (f instanceof BackPressHandler && !((BackPressHandler) f).check()) {
            super.onBackPressed();
            break;
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // The drawer highlight is re-synced on every resume, because another activity may have
      // changed the checked entry while this one was paused.
      setCheckedItem(drawerNavigation.findItem(getContentFragmentClass()));
      // Users who are not logged in are always redirected to search results when the activity
      // comes back to the foreground.
      if (!sessionManager.isLogged()) {
         openSearchResults();
      }
   }
}
