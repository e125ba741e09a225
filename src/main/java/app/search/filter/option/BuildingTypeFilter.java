/*
 * Builds the building-type checklist, which is shown only for flat searches. It pairs four
 * resource labels with the BuildingType values and stores the user's choice in the shared search
 * properties. Labels, getValues and itemAt all index in the same order, so the label at position i
 * is shown for the value that fromInt(i) returns.
 */
package app.search.filter.option;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.BuildingType;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

public class BuildingTypeFilter implements FilterOptions<BuildingType> {

    public ISearchProperties searchProperties;
    public String[] labels;

    public BuildingTypeFilter(Context context, ISearchProperties searchProperties) {
        this.searchProperties = searchProperties;
        // The four labels are built once from the context. Their order must follow the position
        // numbering that itemAt passes to fromInt, because getCount comes from the enum and not
        // from this array.
        labels = new String[] {context.getString(R.string.building_type_bricky),
                context.getString(R.string.building_type_panel),
                context.getString(R.string.building_type_skeletal),
                context.getString(R.string.building_type_other)};
    }

    @Override
    public int getCount() {
        return BuildingType.getCount();
    }

    @Override
    public String[] getLabels() {
        return labels;
    }

    @Override
    public BuildingType[] newArray(int size) {
        return new BuildingType[size];
    }

    @Override
    public BuildingType[] getValues() {
        // values() returns a new array on each call, so callers can change it without affecting
        // the enum.
        return BuildingType.values();
    }

    @Override
    public BuildingType[] getSelected() {
        return searchProperties.getBuildingTypes();
    }

    @Override
    public void setSelected(BuildingType[] selected) {
        // Writes straight through to the shared search properties; no copy is taken here.
        searchProperties.setBuildingTypes(selected);
    }

    @Override
    public BuildingType itemAt(int position) {
        return BuildingType.fromInt(position);
    }

    @Override
    public int getTitleId() {
        return R.string.building_type;
    }

    @Override
    public int getAllLabelId() {
        return R.string.all_building_types;
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Flats;
    }

    @Override
    public int getContainerId() {
        return R.id.building_type_container;
    }
}
