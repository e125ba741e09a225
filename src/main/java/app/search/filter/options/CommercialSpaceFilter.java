/*
 * Commercial-space range filter. Ten square-metre bounds go to SearchFilterItem's area
 * constructor, which makes eleven classes. The selection is read and written as raw class indices
 * in the commercial space of ISearchProperties.
 */
package app.search.filter.options;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

/**
 * Floor area of a commercial space, used only for the commercials kind. Its 11 area classes
 * are the count that SearchUrlBuilder and SearchUrlParser use for 'l'.
 */
public class CommercialSpaceFilter extends SearchFilterItem {

    public CommercialSpaceFilter(Context context, ISearchProperties searchProperties) {
        // Bounds in ascending order: class 3 runs from 100 to 150 m², and the last class, from
        // 2000 m², has no upper limit.
        super(context, searchProperties, 25, 50, 100, 150, 200, 300, 500, 750, 1000, 2000);
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Commercials;
    }

    @Override
    public int getContainerId() {
        return R.id.commercial_space_container;
    }

    @Override
    public int getTitleResId() {
        return R.string.filter_commercial_space;
    }

    @Override
    public int[] getSelected() {
        return searchProperties.getCommercialSpace();
    }

    @Override
    public void setSelected(int[] selected) {
        searchProperties.setCommercialSpace(selected);
    }
}
