/*
 * House-disposition range filter. One string array labels both thumbs. The selection goes between
 * HouseDisposition values in ISearchProperties and their indices through ordinals and fromInt.
 */
package app.search.filter.options;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.HouseDisposition;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

/**
 * House dispositions, used only for the houses kind.
 * Option i is HouseDisposition.fromInt(i), so the labels must follow the enum order; both thumbs
 * show the same labels.
 */
public class HouseDispositionFilter extends SearchFilterItem {

    public HouseDispositionFilter(Context context, ISearchProperties searchProperties) {
        super(searchProperties, context.getResources().getStringArray(R.array.filter_house_dispositions),
                context.getResources().getStringArray(R.array.filter_house_dispositions));
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Houses;
    }

    @Override
    public int getContainerId() {
        return R.id.house_disposition_container;
    }

    @Override
    public int getTitleResId() {
        return R.string.filter_house_disposition;
    }

    @Override
    public int[] getSelected() {
        // ordinals passes null through, so no stored dispositions means the full range.
        return ordinals(searchProperties.getHouseDispositions());
    }

    @Override
    public void setSelected(int[] selected) {
        // A null selection clears the dispositions; otherwise {0, 3} becomes fromInt(0),
        // fromInt(3). The round trip with getSelected holds only while fromInt(i) returns the
        // value whose ordinal is i.
        HouseDisposition[] dispositions = null;
        if (selected != null) {
            dispositions = new HouseDisposition[selected.length];
            for (int i = 0; i < selected.length; i++) {
                dispositions[i] = HouseDisposition.fromInt(selected[i]);
            }
        }
        searchProperties.setHouseDispositions(dispositions);
    }
}
