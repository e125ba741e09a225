/*
 * Flat-disposition range filter. One string array serves as the labels for both thumbs. The
 * selection is converted between the FlatDisposition values kept in ISearchProperties and their
 * indices.
 */
package app.search.filter.options;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.FlatDisposition;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

/**
 * Flat dispositions, used only for the flats kind.
 * Option i is FlatDisposition.fromInt(i), so the labels must follow the enum order; both thumbs
 * show the same labels.
 */
public class FlatDispositionFilter extends SearchFilterItem {

    public FlatDispositionFilter(Context context, ISearchProperties searchProperties) {
        super(searchProperties, context.getResources().getStringArray(R.array.filter_flat_dispositions),
                context.getResources().getStringArray(R.array.filter_flat_dispositions));
    }

    @Override
    public boolean appliesTo(Kind kind) {
        return kind == Kind.Flats;
    }

    @Override
    public int getContainerId() {
        return R.id.flat_disposition_container;
    }

    @Override
    public int getTitleResId() {
        return R.string.filter_flat_disposition;
    }

    @Override
    public int[] getSelected() {
        // A null stored array gives a null selection, which the range bar treats as the full
        // range.
        return ordinals(searchProperties.getFlatDispositions());
    }

    @Override
    public void setSelected(int[] selected) {
        // A null selection clears the dispositions instead of storing an empty array. Otherwise
        // each index is mapped back, e.g. {1, 2} becomes fromInt(1), fromInt(2). Reading uses
        // ordinal() and writing uses fromInt, so a round trip keeps the selection only while
        // fromInt(i) returns the value with ordinal i.
        FlatDisposition[] dispositions = null;
        if (selected != null) {
            dispositions = new FlatDisposition[selected.length];
            for (int i = 0; i < selected.length; i++) {
                dispositions[i] = FlatDisposition.fromInt(selected[i]);
            }
        }
        searchProperties.setFlatDispositions(dispositions);
    }
}
