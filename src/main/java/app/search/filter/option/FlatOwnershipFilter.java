/*
 * Builds the flat-ownership checklist, used only for flat searches. It shows three resource labels
 * by position, resolves positions to FlatOwnership values with fromInt, and stores the selection
 * in the shared search properties. The count comes from the enum, so the enum and the label array
 * must hold the same number of entries in matching order.
 */
package app.search.filter.option;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.FlatOwnership;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

public class FlatOwnershipFilter implements FilterOptions<FlatOwnership> {

    public ISearchProperties searchProperties;
    public String[] labels;

    public FlatOwnershipFilter(Context context, ISearchProperties searchProperties) {
        this.searchProperties = searchProperties;
        // The order here is the position order that itemAt relies on.
        labels = new String[] {
                context.getString(R.string.ownership_personal),
                context.getString(R.string.ownership_cooperative),
                context.getString(R.string.ownership_other) };
    }

    @Override
    public int getCount() {
        return FlatOwnership.getCount();
    }

    @Override
    public String[] getLabels() {
        return labels;
    }

    @Override
    public FlatOwnership[] newArray(int size) {
        return new FlatOwnership[size];
    }

    @Override
    public FlatOwnership[] getValues() {
        // Returns the full enum, not a slice, unlike the additional-parameter group.
        return FlatOwnership.values();
    }

    @Override
    public FlatOwnership[] getSelected() {
        return searchProperties.getFlatOwnerships();
    }

    @Override
    public void setSelected(FlatOwnership[] selected) {
        searchProperties.setFlatOwnerships(selected);
    }

    @Override
    public FlatOwnership itemAt(int position) {
        return FlatOwnership.fromInt(position);
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Flats;
    }

    @Override
    public int getContainerId() {
        return R.id.flat_ownership_container;
    }

    @Override
    public int getTitleId() {
        return R.string.flat_ownership;
    }

    @Override
    public int getAllLabelId() {
        // Unlike most groups, this one has its own catch-all label string.
        return R.string.all_types_flat_ownerships;
    }
}
