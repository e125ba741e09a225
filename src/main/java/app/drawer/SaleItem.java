/*
 * Drawer entry that points the search at offers for sale and, when skipResults is false, shows the
 * search results screen. It reads the current offer type from the SearchPropertiesManager and
 * writes and posts only on a change, so repeated taps cause no extra update.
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

public class SaleItem implements DrawerMenuItem {

    public Context context;

    public boolean skipResults;

    public SearchPropertiesManager searchManager;

    public SaleItem(Context context, SearchPropertiesManager searchManager, boolean skipResults) {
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
        // Example: with Rent selected, a tap sets Sale and posts; with Sale selected, the manager
        // is left alone and only the results screen may open.
        if (offerType != OfferType.Sale) {
            searchManager.setOfferType(OfferType.Sale);
            searchManager.postUpdate();
        }
        if (!skipResults) {
            // With skipResults true only the search state changes and no screen starts; otherwise
            // REORDER_TO_FRONT brings an existing results activity forward.
            Intent i = new Intent(context, SearchResultsActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(i);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.menu_sale;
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
        return R.drawable.ic_prodej_on;
    }

    @Override
    public int getIconOffRes() {
        return R.drawable.ic_prodej_off;
    }
}
