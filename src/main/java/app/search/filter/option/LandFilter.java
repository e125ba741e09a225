/*
 * Builds the land-type checklist for land searches. It shows four resource labels by position,
 * resolves a tapped position to a Land value through fromInt, and keeps the chosen array in the
 * shared search properties. Count and values come from the enum, so the label array must list one
 * entry per constant in the same order.
 */
package app.search.filter.option;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.evravan.client.search.enumerations.kinds.Land;
import cz.ulikeit.reality.R;

public class LandFilter implements FilterOptions<Land> {

    public ISearchProperties searchProperties;
    public String[] labels;

    public LandFilter(Context context, ISearchProperties searchProperties) {
        this.searchProperties = searchProperties;
        // The label at index i must correspond to fromInt(i); getCount comes from the enum, not
        // from this array.
        labels = new String[] {
                context.getString(R.string.land_agricultural_forest),
                context.getString(R.string.land_gardens),
                context.getString(R.string.land_building_for_housing_recreation),
                context.getString(R.string.land_building_for_commercial) };
    }

    @Override
    public int getCount() {
        return Land.getCount();
    }

    @Override
    public String[] getLabels() {
        return labels;
    }

    @Override
    public Land[] newArray(int size) {
        return new Land[size];
    }

    @Override
    public Land[] getValues() {
        return Land.values();
    }

    @Override
    public Land[] getSelected() {
        // Reads from shared state on every call, so it reflects the latest setSelected.
        return searchProperties.getLands();
    }

    @Override
    public void setSelected(Land[] selected) {
        searchProperties.setLands(selected);
    }

    @Override
    public Land itemAt(int position) {
        return Land.fromInt(position);
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Lands;
    }

    @Override
    public int getContainerId() {
        return R.id.land_kind_container;
    }

    @Override
    public int getTitleId() {
        return R.string.land_kind;
    }

    @Override
    public int getAllLabelId() {
        return R.string.all_types;
    }
}
