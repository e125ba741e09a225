/*
 * Base activity that attaches a navigation drawer to whatever layout a subclass sets, and keeps
 * notification counts on the drawer entries and its home icon current. Each setContentView
 * overload inflates the layout and then calls setupDrawer, which wires the list adapter, item
 * clicks and the drawer toggle. onPostCreate creates the broadcast receiver, onResume registers it
 * and shows the counts held in the session, and onPause unregisters it. A received broadcast calls
 * loadNotifications(true), which fetches fresh counts from the user service and writes them into
 * the session before redrawing the list and icon.
 */
package cz.evravan.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import javax.inject.Inject;

import app.adapter.NavigationAdapter;
import app.common.BadgeUpdater;
import app.drawer.DrawerItem;
import cz.evravan.android.core.navigation.DrawerNavigation;
import cz.evravan.android.managers.SharedPreferencesManager;
import cz.evravan.client.core.Callback;
import cz.evravan.client.core.ClientError;
import cz.evravan.client.entities.NotificationCount;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;

public abstract class NavigationDrawerActivity extends BaseActivity {
    public ListView drawerList;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public DrawerLayout drawerLayout;
    /**
     * Created in onPostCreate and registered in onResume, which the activity lifecycle runs after
     * it.
     */
    public NotificationReceiver notificationReceiver = null;
    /**
     * Guards against registering twice across resumes and against unregistering a receiver that is
     * not registered in onPause.
     */
    public Boolean receiverRegistered = false;
    /**
     * Set while a count request is in flight; loadNotifications returns early while it is true,
     * and both the success and failure callbacks clear it.
     */
    public boolean notificationRequestPending = false;
    public NavigationAdapter navigationAdapter;

    @Inject
    public SharedPreferencesManager mSharedPreferencesManager;
    @Inject
    public DrawerNavigation drawerNavigation;

    @Inject 
    public UserService mUserService;

    /**
     * Runs an entry's action only if the entry exists and is enabled; a null or disabled entry is
     * ignored.
     */
    public void handleMenuEntry(DrawerItem selectedEntry) {
        if (selectedEntry != null && selectedEntry.isEnabled()) {
            selectedEntry.perform();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle exists only after setupDrawer has run from setContentView.
        if(actionBarDrawerToggle!=null) {
            actionBarDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            return false;
        }

        // The home button toggles the drawer; other items, or any item before the toggle exists,
        // go to the superclass.
        if (item.getItemId() == android.R.id.home && actionBarDrawerToggle != null) {
            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                // Before opening, one scan of the entries refreshes the icon and the list if any
                // entry has a notification; break stops at the first such entry so the redraw
                // happens once.
                for (DrawerItem entry : drawerNavigation.getItems()) {
                    if (entry.hasNotification()) {
                        updateDrawerIcon();
                        navigationAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            } else {
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        super.onPause();
        // Only unregisters what onResume registered, so each pause and resume pair keeps at most
        // one registration.
        if(receiverRegistered) {
            unregisterReceiver(notificationReceiver);
            receiverRegistered=false;
        }
    }

    @Override public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        notificationReceiver = new NotificationReceiver();
        if (actionBarDrawerToggle != null) {
            actionBarDrawerToggle.syncState();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Shows the counts already held in the session without a network request, then listens for
        // the new-notification broadcast, which triggers a full refresh.
        if(!receiverRegistered) {
            refreshNotifications();
            registerReceiver(notificationReceiver, new IntentFilter("cz.evravan.android.NEW_NOTIF"));
            receiverRegistered=true;
        }
    }

    @Override public void onLogoutComplete() {
        super.onLogoutComplete();
        // After logout the adapter's counts are cleared with null so no entry keeps a badge from
        // the previous session.
        if(navigationAdapter!=null) {
            navigationAdapter.setNotificationCounts(null);
            navigationAdapter.notifyDataSetChanged();
        }
    }

    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupDrawer();
    }

    /**
     * Picks the home icon: the notification variant if the stored badge_count is above zero or the
     * session has changes or news counts above zero, else the plain menu icon. Example:
     * badge_count 0, changes 2, news 0 gives the notification icon; all three at 0 gives the plain
     * one. Needs actionBarDrawerToggle to be set.
     */
    public void updateDrawerIcon() {

        Drawable icon;

        boolean notify = false;

        if(mSharedPreferencesManager.getPreferences().getInt("badge_count", 0) > 0) {
            notify = true;
        } else if(sessionManager.getNotificationCounts()!=null && (sessionManager.getNotificationCounts().getChangesCount() > 0 || sessionManager.getNotificationCounts().getNewsCount() > 0)) {
            notify = true;
        }

        if(notify) {
            icon = ResourcesCompat.getDrawable(getResources(), R.drawable.menu_notif, getTheme());
        } else {
            icon = ResourcesCompat.getDrawable(getResources(), R.drawable.menu, getTheme());
        }

        actionBarDrawerToggle.setHomeAsUpIndicator(icon);

    }
    public void setupDrawer() {
        drawerList = findViewById(R.id.drawer);
        // Every subclass layout must contain a list with the drawer id; without it setup fails at
        // once with a RuntimeException.
        if (drawerList == null) {
            throw new RuntimeException("Activity must have layout with drawer.");
        }
        navigationAdapter = new NavigationAdapter(this, drawerNavigation);
        drawerList.setAdapter(navigationAdapter);
        // The listener reads drawerLayout only when an item is clicked, so it can be assigned
        // further below.
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                              @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                  drawerLayout.closeDrawer(GravityCompat.START);
                                                  // Turns off saving the drawer's view state while it
                                                  // closes after a tap; onDrawerClosed below turns it
                                                  // back on.
                                                  drawerLayout.setSaveEnabled(false);

                                                  final DrawerItem selectedEntry = drawerNavigation.getItem(position);

                                                  // Disabled entries still close the drawer but are
                                                  // neither checked nor run.
                                                  if (!selectedEntry.isEnabled()) {
                                                      return;
                                                  }

                                                  if (selectedEntry.isCheckable()) {
                                                      setCheckedItem(selectedEntry);
                                                  }

                                                  handleMenuEntry(selectedEntry);
                                              }
                                          }
        );

        drawerLayout = findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                null,
                R.string.drawer_open,
                R.string.drawer_close) {
            /**
             * Called when the drawer has closed.
             *
             * @param view The drawer view
             */
            @Override public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                drawerLayout.setSaveEnabled(true);
            }
        };
        // With the default indicator off, the toggle shows the icon set by updateDrawerIcon, which
        // is why that call follows.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        updateDrawerIcon();
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupDrawer();
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        setupDrawer();
    }

    public class NotificationReceiver extends BroadcastReceiver {
        @Override public void onReceive(Context context, Intent intent) {
            loadNotifications(true);
        }
    }

    public void refreshNotifications() {
        loadNotifications(false);
    }

    /**
     * Sets the specified drawer entry as selected.
     *
     * @param selectedEntry
     *         the selected entry.
     */
    public void setCheckedItem(DrawerItem selectedEntry) {
        // indexOf gives -1 for an entry not in the navigation; in that case, or before the list
        // exists, nothing is checked.
        int index = drawerNavigation.indexOf(selectedEntry);
        if (drawerList != null && index != -1) {
            drawerList.setItemChecked(index, true);
        }
    }

    /**
     * Always shows the session counts first; with refresh true it also asks the server for new
     * counts. When not logged in it only updates the icon, and a request already pending makes
     * both modes return without redrawing.
     */
    public void loadNotifications(final boolean refresh) {
        if(!sessionManager.isLogged()) {
            updateDrawerIcon();
            return;
        }
        if (notificationRequestPending) {
            return;
        }
        // show the counts kept in the session and notify the adapter
        navigationAdapter.setNotificationCounts(sessionManager.getNotificationCounts());
        navigationAdapter.notifyDataSetChanged();

        updateDrawerIcon();

        if (refresh) {
            notificationRequestPending = true;
            mUserService.countAllNotification(new Callback<NotificationCount>() {
                @Override public void success(NotificationCount result) {
                    // The total count goes to the app badge; the changes and news counts replace
                    // the session's values in place, so the adapter sees them through the same
                    // object.
                    BadgeUpdater.updateBadgeCount(result.getCount(), NavigationDrawerActivity.this);
                    // just modify data object used by adapter
                    sessionManager.getNotificationCounts().setChangesCount(result.getCount_changes());
                    sessionManager.getNotificationCounts().setNewsCount(result.getCount_news());
                    // the stored unread counts that the notification items of My offers and My searches show
                    sessionManager.getProfileManager().setAdvertisementsNot(result.getCount_changes());
                    sessionManager.getProfileManager().setSearchesNot(result.getCount_news());
                    // Advertisement and search counts come from the profile only when the response
                    // has one; otherwise the previous values stay.
                    if(result.getProfile()!=null) {
                        sessionManager.getNotificationCounts().setAdvertisementsCount(result.getProfile().advertisements);
                        sessionManager.getNotificationCounts().setSearchesCount(result.getProfile().searches);
                    }
                    // notify adapter that data changed
                    navigationAdapter.setNotificationCounts(sessionManager.getNotificationCounts());
                    navigationAdapter.notifyDataSetChanged();
                    updateDrawerIcon();
                    notificationRequestPending = false;
                }

                // On failure only the pending flag is cleared, so the counts shown before the
                // request stay on screen and the next broadcast can retry.
                @Override public void failure(ClientError clientError) {
                    notificationRequestPending = false;
                }
            });
        }
    }
}
