/*
 * Base for the app's activities. onCreate extends the application's object graph with the
 * activity's modules, injects the session manager and error dialog service, registers with the
 * lifecycle tracker and sets up the action bar. The options menu adds notification, search and
 * settings entries as isMenuEntryVisible allows. It also adds a login/logout entry whose title
 * follows the session state. Subclasses adjust behaviour by overriding hasCustomMenu,
 * isHomeEnabled, getModules and onLogoutComplete. The activity graph exists only between onCreate
 * and onDestroy.
 */
package cz.evravan.android.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.login.LoginManager;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.di.ActivityModule;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.util.ErrorDialogService;
import cz.ulikeit.reality.R;

import dagger.ObjectGraph;

import javax.inject.Inject;

import androidx.core.view.MenuItemCompat;

import app.shared.core.ApplicationLifeCycle;
import app.common.ActivityAnalytics;
import app.common.BadgeUpdater;
import app.common.TabletUtils;

import java.util.Arrays;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

  public enum MenuEntry {
    SEARCH,
    NOTICIFATION,
    SETTINGS
  }

  @Inject public SessionManager sessionManager;

  @Inject public ErrorDialogService errorDialogService;

  /**
   * Set once in onCreate from TabletUtils and never reset there.
   */
  public boolean tabletLayout = false;

  public MenuItem notificationMenuItem;
  public MenuItem sessionMenuItem;
  /**
   * Shown as the notification item's title; zero gives an empty title.
   */
  public int badgeCount = 0;

  public ObjectGraph activityGraph;

  /**
   * Default hides notifications and shows search and settings; subclasses override it per screen.
   */
  public boolean isMenuEntryVisible(MenuEntry entry) {
    return entry != MenuEntry.NOTICIFATION;
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T findViewByIdTyped(int id) {
    return (T) findViewById(id);
  }

  public void setBadgeCount(int count) {
    badgeCount = count;
    updateNotificationTitle();
  }

  public View getContentView() {
    return findViewById(android.R.id.content);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (TabletUtils.isTablet(this)) {
      this.tabletLayout = true;
    }

    // The activity graph adds getModules to the application graph and must exist before inject,
    // which fills the @Inject fields.
    this.activityGraph = getRealityApplication().getObjectGraph().plus(getModules().toArray());

    activityGraph.inject(this);

    ApplicationLifeCycle.onActivityCreated(this);

    // Activity analytics are marked only when getCrashlyticsDisabled returns true.
    if (RealityApplication.getCrashlyticsDisabled()) {
      ActivityAnalytics.markVisible(this);
      ActivityAnalytics.onActivityPause(this);
    }

    setupActionBar();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Activities with their own menu skip everything below, so notificationMenuItem and
    // sessionMenuItem stay null; updateNotificationTitle and onResume check for that.
    if (hasCustomMenu()) {
      return super.onCreateOptionsMenu(menu);
    }

    if (isMenuEntryVisible(MenuEntry.NOTICIFATION)) {
      // Order values 4 to 7 place notification, search, settings and session in that order.
      notificationMenuItem = menu.add(Menu.NONE, 357485876, 4, null);
      updateNotificationTitle();
      MenuItemCompat.setShowAsAction(notificationMenuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
    if (isMenuEntryVisible(MenuEntry.SEARCH)) {
      MenuItem item = menu.add(Menu.NONE, 356484856, 5, null);
      item.setTitle(R.string.menu_item_search);
      item.setIcon(R.drawable.ic_abs_menu_search);
      MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    if (isMenuEntryVisible(MenuEntry.SETTINGS)) {
      menu.add(Menu.NONE, Menu.NONE, 6, getString(R.string.menu_item_settings)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        public boolean onMenuItemClick(MenuItem item) {
          Intent intent = new Intent(BaseActivity.this, SettingsActivity.class);
          startActivity(intent);
          return true;
        }
      });
    }

    // The title is chosen here and refreshed in onResume, because login happens in
    // IntroLoginActivity and the user returns afterwards.
    sessionMenuItem = menu.add(Menu.NONE, Menu.NONE, 7, (sessionManager.isLogged()) ? R.string.menu_item_logout : R.string.menu_item_login);
    sessionMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      public boolean onMenuItemClick(MenuItem item) {
        // Logout resets the badge to 0, clears the session and logs out of Facebook. It then shows
        // a toast, opens search results and finally calls the subclass hook.
        if (sessionManager.isLogged()) {
          item.setTitle(R.string.menu_item_login);
          BadgeUpdater.updateBadgeCount(0, BaseActivity.this);
          sessionManager.logout(BaseActivity.this);
          LoginManager.getInstance().logOut();
          Toast.makeText(BaseActivity.this, getString(R.string.you_were_successfully_logout), Toast.LENGTH_LONG).show();
          openSearchResults();
          onLogoutComplete();
        } else {
          Intent intent = new Intent(BaseActivity.this, IntroLoginActivity.class);
          startActivity(intent);
        }
        return true;
      }
    });

    return super.onCreateOptionsMenu(menu);
  }

  public boolean hasCustomMenu() {
    return false;
  }

  public void onLogoutComplete() {
  }

  @Override
  public void onDestroy() {
    // Drops the activity-scoped graph; injectInto after this point throws NullPointerException.
    this.activityGraph = null;
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        navigateBack();
        return true;
      // Matches the search item's id assigned in onCreateOptionsMenu.
      case 356484856:
        Intent searchActivity = new Intent(this, SearchActivity.class);
        // REORDER_TO_FRONT brings an existing SearchActivity forward instead of starting another
        // one on top.
        searchActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(searchActivity);
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    ApplicationLifeCycle.onActivityResumed(this);

    if (sessionMenuItem != null) {
      sessionMenuItem.setTitle(sessionManager.isLogged() ? R.string.menu_item_logout : R.string.menu_item_login);
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    if (RealityApplication.getCrashlyticsDisabled()) {
      ActivityAnalytics.reportStart(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (RealityApplication.getCrashlyticsDisabled()) {
      ActivityAnalytics.reportStop(this);
    }
  }

  public final void navigateBack() {
    onBackPressed();
  }

  public void openSearchResults() {
    Intent intent = new Intent(this, SearchResultsActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  public RealityApplication getRealityApplication() {
    return (RealityApplication) getApplication();
  }

  public List<Object> getModules() {
    // The default graph gets only ActivityModule; subclasses return module instances here to add
    // their own bindings.
    return Arrays.<Object>asList(new ActivityModule(this));
  }

  public void injectInto(Object object) {
    this.activityGraph.inject(object);
  }

  public LocationManager getLocationService() {
    return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
  }

  public void setupActionBar() {
    // There is no support action bar under a theme without one, so setup is skipped there.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled());
      getSupportActionBar().setHomeButtonEnabled(isHomeEnabled());
      getSupportActionBar().setDisplayShowHomeEnabled(isHomeEnabled());
      getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_SHOW_HOME
          | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
    }
  }

  public boolean isHomeEnabled() {
    return true;
  }

  public final void updateNotificationTitle() {
    if (notificationMenuItem != null) {
      // A count of 3 shows "3"; zero or a negative count shows an empty title.
      notificationMenuItem.setTitle(badgeCount > 0 ? badgeCount + "" : "");
    }
  }
}
