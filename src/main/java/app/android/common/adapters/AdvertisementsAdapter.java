/*
 * Adds a list of outdated advertisements after the active ones of the common advertisements
 * adapter. With n active items, positions below n belong to the parent, position n is a header
 * text row, and higher positions index the outdated list. getCount, getItem, isEnabled and getView
 * all split on that same position n, so they must change together.
 */
package app.android.common.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.OutdatedAdvertisement;
import cz.ulikeit.reality.R;

import app.common.PluralUtils;

import java.util.List;

/**
 * Saved advertisements: the active ones, then (when there are any) a header row with the count of
 * inactive ones, then the outdated ones. Outdated rows are not opened; they carry a status text.
 */
public class AdvertisementsAdapter extends cz.evravan.android.adapters.AdvertisementsAdapter {

    public List<OutdatedAdvertisement> outdatedAdvertisements;

    public AdvertisementsAdapter(Context context, List<BasicAdvertisement> advertisements,
                                 List<OutdatedAdvertisement> outdatedAdvertisements,
                                 OnBookmarkClickListener bookmarkListener) {
        super(context, advertisements, bookmarkListener, false);
        this.outdatedAdvertisements = outdatedAdvertisements;
    }

    public List<OutdatedAdvertisement> getOutdatedAdvertisements() {
        return outdatedAdvertisements;
    }

    /**
     * True for the header row and the outdated rows, false for active advertisements.
     */
    public boolean isInactivePosition(int position) {
        return position >= advertisements.size();
    }

    /**
     * Only active advertisements open the detail.
     */
    public boolean isClickable(int position) {
        return !isInactivePosition(position);
    }

    public OutdatedAdvertisement getAdvertisement(int position) {
        // Subtracts the active count and one for the header: with 5 active, position 6 is outdated
        // index 0. Position 5, the header, would give -1.
        return outdatedAdvertisements.get(position - advertisements.size() - 1);
    }

    @Override
    public int getCount() {
        // The header is counted only when there is an outdated item. 5 active and 2 outdated give
        // 8 rows; 5 active and none give 5.
        return advertisements.size() + (outdatedAdvertisements.isEmpty() ? 0 : outdatedAdvertisements.size() + 1);
    }

    @Override
    public BasicAdvertisement getItem(int position) {
        if (position < advertisements.size()) {
            return super.getItem(position);
        }
        // The header has no advertisement, so callers get null there.
        return position == advertisements.size() ? null : getAdvertisement(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the header is disabled, so it can't be selected or clicked. areAllItemsEnabled
        // returns false so that the list asks row by row.
        return position != advertisements.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position != advertisements.size()) {
            return super.getView(position, convertView, parent);
        }
        // A recycled view is reused only when it is a TextView, which is what the header is;
        // otherwise a new simple_list_item_1 is inflated.
        TextView header = convertView instanceof TextView ? (TextView) convertView
                : (TextView) getInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        int count = outdatedAdvertisements.size();
        // The count goes into all three strings, and PluralUtils picks among the singular,
        // small-plural and general-plural forms by the count.
        header.setText(PluralUtils.pluralize(count, context.getString(R.string.inactive_items_singular, count),
                context.getString(R.string.inactive_items_plural_small, count), context.getString(R.string.inactive_items_plural, count)));
        return header;
    }
}
