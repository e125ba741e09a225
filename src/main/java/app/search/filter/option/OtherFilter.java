/*
 * Builds the checklist for the remaining property types, shown only when the search kind is
 * Others. Three resource labels are shown by position, itemAt resolves a position through fromInt,
 * and the selection is stored in the shared search properties. Because count and values come from
 * the enum, the label array must match it in length and order.
 */
package app.search.filter.option;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.evravan.client.search.enumerations.kinds.Other;
import cz.ulikeit.reality.R;

public class OtherFilter implements FilterOptions<Other> {

    public ISearchProperties searchProperties;
    public String[] labels;

    public OtherFilter(Context context, ISearchProperties searchProperties) {
        this.searchProperties = searchProperties;
        // The three labels follow the position order that itemAt uses; their count must match the
        // enum's getCount.
        labels = new String[] {
                context.getString(R.string.other_garage),
                context.getString(R.string.other_sights),
                context.getString(R.string.other_special_property) };
    }

    @Override
    public int getCount() {
        return Other.getCount();
    }

    @Override
    public String[] getLabels() {
        return labels;
    }

    @Override
    public Other[] newArray(int size) {
        return new Other[size];
    }

    @Override
    public Other[] getValues() {
        return Other.values();
    }

    @Override
    public Other[] getSelected() {
        return searchProperties.getOthers();
    }

    @Override
    public void setSelected(Other[] selected) {
        // Replaces the stored selection on the shared search properties.
        searchProperties.setOthers(selected);
    }

    @Override
    public Other itemAt(int position) {
        return Other.fromInt(position);
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Others;
    }

    @Override
    public int getContainerId() {
        return R.id.others_kind_container;
    }

    @Override
    public int getTitleId() {
        return R.string.others_kind;
    }

    @Override
    public int getAllLabelId() {
        return R.string.all_types;
    }
}
