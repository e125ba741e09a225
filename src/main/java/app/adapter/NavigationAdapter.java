/*
 * Feeds the navigation drawer's ListView from a DrawerNavigation, one row per item in its order.
 * getView lets each item build its own row and inflates drawer_row otherwise. It then fills in
 * only rows that hold a count view, using the list's checked state and the last NotificationCounts
 * set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.drawer.DrawerMenuItem;
import app.drawer.MyOffersItem;
import app.drawer.MySearchesItem;
import cz.evravan.android.core.navigation.DrawerNavigation;
import cz.evravan.android.managers.SessionManager;
import cz.ulikeit.reality.R;

/**
 * Rows of the navigation drawer. An item's own view (createView) is used when it has one; a
 * drawer_row gets the item's icon (on while checked), title and, for my offers and my searches,
 * the count of unread changes or news.
 */
public class NavigationAdapter extends BaseAdapter {

    public Context context;
    public DrawerNavigation navigation;
    /**
     * Null until setNotificationCounts is called; until then every badge shows 0 and stays hidden.
     */
    public SessionManager.NotificationCounts notificationCounts;

    public NavigationAdapter(Context context, DrawerNavigation navigation) {
        this.context = context;
        this.navigation = navigation;
    }

    public void setNotificationCounts(SessionManager.NotificationCounts notificationCounts) {
        this.notificationCounts = notificationCounts;
    }

    @Override
    public int getCount() {
        return navigation.getItemCount();
    }

    @Override
    public DrawerMenuItem getItem(int position) {
        return navigation.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the navigation's order and not the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerMenuItem item = getItem(position);
        // convertView is not used: every call asks the item for its own view first and falls back
        // to a freshly inflated drawer_row.
        View view = item.createView(parent);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.drawer_row, parent, false);
        }
        // Only drawer_row has a count; a row the item filled itself (drawer_row_logged) is kept.
        TextView count = view.findViewById(R.id.count);
        if (count != null) {
            // The parent must be a ListView, or the cast throws. The checked state chooses between
            // the item's on and off icon.
            boolean checked = ((ListView) parent).isItemChecked(position);
            ((ImageView) view.findViewById(android.R.id.icon)).setImageResource(checked ? item.getIconOnRes() : item.getIconOffRes());
            ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitleRes());
            // Only my offers (changes count) and my searches (news count) get a number. Every
            // other row, and every row while no counts are set, gets 0.
            int value = 0;
            if (notificationCounts != null && item instanceof MyOffersItem) {
                value = notificationCounts.getChangesCount();
            } else if (notificationCounts != null && item instanceof MySearchesItem) {
                value = notificationCounts.getNewsCount();
            }
            count.setText(String.valueOf(value));
            // A zero count hides the badge; 3 changes shows "3".
            count.setVisibility(value > 0 ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
