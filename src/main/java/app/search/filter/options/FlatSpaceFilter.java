/*
 * Flat-area range filter. Seven square-metre bounds become eight classes, and the selection is
 * stored as raw class indices in the flat space of ISearchProperties.
 */
package app.search.filter.options;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

/**
 * Floor area of a flat, used only for the flats kind. Its 8 area classes are the count that
 * SearchUrlBuilder and SearchUrlParser use for 'F'.
 */
public class FlatSpaceFilter extends SearchFilterItem {

    public FlatSpaceFilter(Context context, ISearchProperties searchProperties) {
        // Class 0 runs from 0 to 30 m², class 2 from 50 to 70 m², and class 7 starts at 150 m²
        // with no upper limit.
        super(context, searchProperties, 30, 50, 70, 90, 110, 130, 150);
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Flats;
    }

    @Override
    public int getContainerId() {
        return R.id.flat_space_container;
    }

    @Override
    public int getTitleResId() {
        return R.string.filter_flat_space;
    }

    @Override
    public int[] getSelected() {
        return searchProperties.getFlatSpace();
    }

    @Override
    public void setSelected(int[] selected) {
        searchProperties.setFlatSpace(selected);
    }
}
