/*
 * Multi-choice filter for additional parameters. Unlike its base, nothing is selected by default,
 * and an empty selection reads as none rather than all. refresh always lists the checked labels,
 * then swaps in the none text when no box is checked.
 */
package app.search.filter;

import cz.evravan.android.activity.BaseActivity;
import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.AdditionalParameter;
import cz.ulikeit.reality.R;

import app.common.BooleanArrays;
import app.search.filter.option.AdditionalParameterFilter;

public class AdditionalParameterView extends EnumMultiChoiceView<AdditionalParameter> {
    public AdditionalParameterView(BaseActivity activity, ISearchProperties properties) {
        super(activity, new AdditionalParameterFilter(activity, properties));
    }

    @Override
    public void refresh(boolean apply) {
        applySelection(apply);

        if(BooleanArrays.noneTrue(selected))
            valueText.setText(R.string.none);
    }

    @Override
    public void reset() {
        super.reset();
        labels = model.getLabels();
        // super.reset leaves the all-label text, so refresh(false) runs afterwards to show none
        // for the all-false selection from newSelection.
        refresh(false);
    }

    @Override
    public boolean[] newSelection() {
        return new boolean[model.getCount()];
    }
}
