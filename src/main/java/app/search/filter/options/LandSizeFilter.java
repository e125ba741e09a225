/*
 * Land-size range filter. Eleven square-metre bounds become twelve classes, and the selection is
 * kept as raw class indices in the land size of ISearchProperties.
 */
package app.search.filter.options;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

/**
 * Size of land, used only for the lands kind. Its 12 area classes are the count that
 * SearchUrlBuilder and SearchUrlParser use for 'L'.
 */
public class LandSizeFilter extends SearchFilterItem {

    public LandSizeFilter(Context context, ISearchProperties searchProperties) {
        // Class 0 runs from 0 to 500 m², class 9 from 5000 to 10000 m², and class 11 starts at
        // 20000 m² with no upper limit.
        super(context, searchProperties, 500, 750, 1000, 1250, 1500, 2000, 2500, 3000, 5000, 10000, 20000);
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Lands;
    }

    @Override
    public int getContainerId() {
        return R.id.land_size_container;
    }

    @Override
    public int getTitleResId() {
        return R.string.filter_land_size;
    }

    @Override
    public int[] getSelected() {
        return searchProperties.getLandSize();
    }

    @Override
    public void setSelected(int[] selected) {
        searchProperties.setLandSize(selected);
    }
}
