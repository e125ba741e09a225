/*
 * House-area range filter. Ten square-metre bounds become eleven classes, and the selection is
 * kept as raw class indices in the house space of ISearchProperties.
 */
package app.search.filter.options;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

/**
 * Floor area of a house, used only for the houses kind. Its 11 area classes are the count that
 * SearchUrlBuilder and SearchUrlParser use for 'J'.
 */
public class HouseSpaceFilter extends SearchFilterItem {

    public HouseSpaceFilter(Context context, ISearchProperties searchProperties) {
        // Class 0 runs from 0 to 50 m², class 8 from 250 to 300 m², and class 10 starts at 400 m²
        // with no upper limit.
        super(context, searchProperties, 50, 75, 100, 125, 150, 175, 200, 250, 300, 400);
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Houses;
    }

    @Override
    public int getContainerId() {
        return R.id.house_space_container;
    }

    @Override
    public int getTitleResId() {
        return R.string.filter_house_space;
    }

    @Override
    public int[] getSelected() {
        return searchProperties.getHouseSpace();
    }

    @Override
    public void setSelected(int[] selected) {
        searchProperties.setHouseSpace(selected);
    }
}
