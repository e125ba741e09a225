/*
 * Builds the house-type checklist for house searches. It pairs four resource labels with House
 * values by position and saves the choice in the shared search properties. itemAt converts a
 * tapped position through fromInt, so the label at index i must correspond to fromInt(i).
 */
package app.search.filter.option;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.evravan.client.search.enumerations.kinds.House;
import cz.ulikeit.reality.R;

public class HouseFilter implements FilterOptions<House> {

    public ISearchProperties searchProperties;
    public String[] labels;

    public HouseFilter(Context context, ISearchProperties searchProperties) {
        this.searchProperties = searchProperties;
        // Four labels, one per house-type position. getCount is taken from the enum, so the two
        // lengths must agree.
        labels = new String[] {
                context.getString(R.string.country_house),
                context.getString(R.string.family_house),
                context.getString(R.string.family_villa),
                context.getString(R.string.rental_house) };
    }

    @Override
    public int getCount() {
        return House.getCount();
    }

    @Override
    public String[] getLabels() {
        return labels;
    }

    @Override
    public House[] newArray(int size) {
        return new House[size];
    }

    @Override
    public House[] getValues() {
        return House.values();
    }

    @Override
    public House[] getSelected() {
        return searchProperties.getHouses();
    }

    @Override
    public void setSelected(House[] selected) {
        // Writes through to the shared properties and replaces any earlier house selection.
        searchProperties.setHouses(selected);
    }

    @Override
    public House itemAt(int position) {
        return House.fromInt(position);
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Houses;
    }

    @Override
    public int getContainerId() {
        return R.id.house_kind_container;
    }

    @Override
    public int getTitleId() {
        return R.string.house_kind;
    }

    @Override
    public int getAllLabelId() {
        return R.string.all_types;
    }
}
