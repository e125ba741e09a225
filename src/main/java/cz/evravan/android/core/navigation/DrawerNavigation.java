/*
 * Builds the fixed list of navigation drawer entries and looks them up by position or by class.
 * The constructor creates six items in display order, and the sale and rent entries are told
 * whether the drawer sits on the search results screen. Lookups compare exact runtime classes, so
 * a subclass of an item class never matches.
 */
package cz.evravan.android.core.navigation;

import android.content.Context;

import app.drawer.AboutItem;
import app.drawer.DrawerItem;
import app.drawer.LoginItem;
import app.drawer.DrawerMenuItem;
import app.drawer.MySearchesItem;
import app.drawer.MyOffersItem;
import app.drawer.RentItem;
import app.drawer.SaleItem;
import cz.evravan.android.activity.SearchResultsActivity;
import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SessionManager;

@KeepName
public class DrawerNavigation {

    public DrawerMenuItem[] items;

    public DrawerNavigation(Context context, SessionManager sessionManager, SearchPropertiesManager propertiesManager) {

        boolean isResultsActivity = context instanceof SearchResultsActivity;

        items = new DrawerMenuItem[]{
                new LoginItem(context, sessionManager),
                new SaleItem(context, propertiesManager, isResultsActivity),
                new RentItem(context, propertiesManager, isResultsActivity),
                new MyOffersItem(context, propertiesManager, sessionManager),
                new MySearchesItem(context, propertiesManager, sessionManager),
                new AboutItem(context)
        };
    }

    public DrawerMenuItem getItem(int position) {
        // Out-of-range positions, negative ones included, return null instead of throwing.
        if (position >= items.length || position < 0)
            return null;

        return items[position];
    }

    public int getItemCount() {
        return items.length;
    }

    public DrawerMenuItem findItem(Class<? extends DrawerMenuItem> cls) {
        for (DrawerMenuItem item : items) {
            // Returns the first item whose class is exactly cls, or null when none matches.
            if (item.getClass() == cls)
                return item;
        }

        return null;
    }

    public int indexOf(DrawerItem item) {
        for (int i=0; i<items.length; i++) {
            // Matches by class, not identity, so an item from another DrawerNavigation instance
            // finds its counterpart's index here. Returns -1 when no class matches.
            if (item.getClass() == items[i].getClass())
                return i;
        }

        return -1;
    }

    public DrawerMenuItem[] getItems() {
        return items;
    }
}
