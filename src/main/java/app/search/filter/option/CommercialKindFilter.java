/*
 * Builds the commercial-property-type checklist, which is active only when the search kind is
 * commercial. Five resource labels are shown by position. itemAt turns a tapped position into a
 * CommercialKind through fromInt. The chosen array is kept in the shared search properties, not in
 * this object.
 */
package app.search.filter.option;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.CommercialKind;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

public class CommercialKindFilter implements FilterOptions<CommercialKind> {

    public ISearchProperties searchProperties;
    public String[] labels;

    public CommercialKindFilter(Context context, ISearchProperties searchProperties) {
        this.searchProperties = searchProperties;
        // Label order is the position order that itemAt and getValues use. getCount comes from the
        // enum, not this array, so the two lengths must match and any new constant needs a label
        // here in the same place.
        labels = new String[] {
                context.getString(R.string.commercial_kind_restaurants),
                context.getString(R.string.commercial_kind_accommodation),
                context.getString(R.string.commercial_kind_offices),
                context.getString(R.string.commercial_kind_premises),
                context.getString(R.string.commercial_kind_other) };
    }

    @Override
    public int getCount() {
        return CommercialKind.getCount();
    }

    @Override
    public String[] getLabels() {
        return labels;
    }

    @Override
    public CommercialKind[] newArray(int size) {
        return new CommercialKind[size];
    }

    @Override
    public CommercialKind[] getValues() {
        return CommercialKind.values();
    }

    @Override
    public CommercialKind[] getSelected() {
        // Reads the current choice from shared state each time, so it reflects any earlier
        // setSelected call.
        return searchProperties.getCommercialKinds();
    }

    @Override
    public void setSelected(CommercialKind[] items) {
        searchProperties.setCommercialKinds(items);
    }

    @Override
    public CommercialKind itemAt(int position) {
        return CommercialKind.fromInt(position);
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Commercials;
    }

    @Override
    public int getContainerId() {
        return R.id.commercial_kind_container;
    }

    @Override
    public int getTitleId() {
        return R.string.commercial_kind;
    }

    @Override
    public int getAllLabelId() {
        return R.string.all_types;
    }
}
