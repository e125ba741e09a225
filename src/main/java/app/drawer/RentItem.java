/*
 * Drawer entry that switches the search to rental offers and, unless told to skip, brings the
 * search results screen forward. The offer type is kept in the passed SearchPropertiesManager, and
 * this item posts an update only when it actually changes that type.
 */
package app.drawer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cz.evravan.android.activity.SearchResultsActivity;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.client.search.enumerations.OfferType;
import cz.ulikeit.reality.R;

public class RentItem implements DrawerMenuItem {

    public Context context;

    public boolean skipResults;

    public SearchPropertiesManager searchManager;

    public RentItem(Context context, SearchPropertiesManager searchManager, boolean skipResults) {
        this.context = context;
        this.searchManager = searchManager;
        this.skipResults = skipResults;
    }

    @Override
    public boolean needsRebuild() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void activate() {
        OfferType offerType = searchManager.getOfferType();
        // Example: with Sale selected, a tap sets Rent and posts an update; with Rent already
        // selected, nothing is posted.
        if (offerType != OfferType.Rent) {
            searchManager.setOfferType(OfferType.Rent);
            searchManager.postUpdate();
        }
        if (!skipResults) {
            Intent i = new Intent(context, SearchResultsActivity.class);
            // REORDER_TO_FRONT reuses a results activity already in the task instead of stacking a
            // new one.
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(i);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.menu_rent;
    }

    @Override
    public View createView(ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isCheckable() {
        return true;
    }

    @Override
    public int getIconOnRes() {
        return R.drawable.ic_pronajem_on;
    }

    @Override
    public int getIconOffRes() {
        return R.drawable.ic_pronajem_off;
    }
}
