/*
 * Builds the cottage-type checklist for cottage searches. It maps three labels by position to
 * Cottage values and stores the selection in the shared search properties. Count and values come
 * from the enum while the labels come from resources, so the two must keep the same length and
 * order.
 */
package app.search.filter.option;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.evravan.client.search.enumerations.kinds.Cottage;
import cz.ulikeit.reality.R;

public class CottageFilter implements FilterOptions<Cottage> {

    public ISearchProperties searchProperties;
    public String[] labels;

    public CottageFilter(Context context, ISearchProperties searchProperties) {
        this.searchProperties = searchProperties;
        // The three labels are indexed in the same order as the positions itemAt passes to
        // fromInt.
        labels = new String[] {
                context.getString(R.string.cottage_cabin),
                context.getString(R.string.cottage_cottage),
                context.getString(R.string.cottage_suite) };
    }

    @Override
    public int getCount() {
        return Cottage.getCount();
    }

    @Override
    public String[] getLabels() {
        return labels;
    }

    @Override
    public Cottage[] newArray(int size) {
        return new Cottage[size];
    }

    @Override
    public Cottage[] getValues() {
        return Cottage.values();
    }

    @Override
    public Cottage[] getSelected() {
        return searchProperties.getCottages();
    }

    @Override
    public void setSelected(Cottage[] selected) {
        // Replaces the stored cottage selection on the shared properties object.
        searchProperties.setCottages(selected);
    }

    @Override
    public Cottage itemAt(int position) {
        return Cottage.fromInt(position);
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Cottages;
    }

    @Override
    public int getContainerId() {
        return R.id.cottage_container;
    }

    @Override
    public int getTitleId() {
        return R.string.cottage;
    }

    @Override
    public int getAllLabelId() {
        // Uses the generic all_types label, shared with several other groups.
        return R.string.all_types;
    }
}
