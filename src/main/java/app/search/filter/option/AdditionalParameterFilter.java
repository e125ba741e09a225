/*
 * Builds the extra-parameter checklist for the search filter screen. The labels, values and
 * position lookup are narrowed to the property kind held in the shared search properties. Each
 * kind-dependent method calls getKind again on every call, so count, labels, values and itemAt
 * agree only while the kind stays the same between those calls. Selections are read from and
 * written straight back to that same search properties object.
 */
package app.search.filter.option;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.AdditionalParameter;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

import org.apache.commons.lang3.ArrayUtils;

public class AdditionalParameterFilter implements FilterOptions<AdditionalParameter> {

    /**
     * Shared search state: its kind chooses which slice is visible, and it stores the chosen
     * parameters.
     */
    public ISearchProperties searchProperties;
    public String[] labels;

    public AdditionalParameterFilter(Context context, ISearchProperties searchProperties) {
        this.searchProperties = searchProperties;
        // Label order is the index order used by the slicing in getLabels and by itemAt, so
        // entries cannot be reordered on their own without the two drifting apart.
        labels = new String[] {
                context.getString(R.string.additional_parameter_elevator),
                context.getString(R.string.additional_parameter_furniture),
                context.getString(R.string.additional_parameter_parking),
                context.getString(R.string.additional_parameter_basement),
                context.getString(R.string.additional_parameter_garage)
        };
    }

    // Flats offer the first four parameters, houses only the last two.
    @Override
    public int getCount() {
        if (searchProperties.getKind() == Kind.Flats) {
            return 4;
        } else if (searchProperties.getKind() == Kind.Houses) {
            return 2;
        }
        return AdditionalParameter.getCount();
    }

    @Override
    public String[] getLabels() {
        if (searchProperties.getKind() == Kind.Flats) {
            // subarray's end index is exclusive, so this keeps indices 0 to 3.
            return ArrayUtils.subarray(labels, 0, 4);
        } else if (searchProperties.getKind() == Kind.Houses) {
            // Keeps indices 3 and 4, which matches the count of two returned for houses.
            return ArrayUtils.subarray(labels, 3, 5);
        } else {
            return labels;
        }
    }

    @Override
    public AdditionalParameter[] newArray(int size) {
        return new AdditionalParameter[size];
    }

    @Override
    public AdditionalParameter[] getValues() {
        if (searchProperties.getKind() == Kind.Flats) {
            return ArrayUtils.subarray(AdditionalParameter.getValues(), 0, 4);
        } else if (searchProperties.getKind() == Kind.Houses) {
            // Uses the same 3-to-5 slice as the labels, so value i pairs with label i.
            return ArrayUtils.subarray(AdditionalParameter.getValues(), 3, 5);
        } else {
            return AdditionalParameter.getValues();
        }
    }

    @Override
    public AdditionalParameter[] getSelected() {
        return searchProperties.getAdditionalParameters();
    }

    @Override
    public void setSelected(AdditionalParameter[] selected) {
        searchProperties.setAdditionalParameters(selected);
    }

    @Override
    public AdditionalParameter itemAt(int position) {
        if (searchProperties.getKind() == Kind.Flats) {
            return AdditionalParameter.fromInt(position);
        } else if (searchProperties.getKind() == Kind.Houses) {
            // The offset of 3 maps house position 0 to the element at label index 3; for example,
            // position 1 asks fromInt for 4.
            return AdditionalParameter.fromInt(position + 3);
        } else {
            return AdditionalParameter.fromInt(position);
        }
    }

    @Override
    public boolean appliesTo(Kind kind) {
        // Only flats and houses qualify, the two kinds that have a slice defined above.
        return kind == Kind.Flats ||
                kind == Kind.Houses;
    }

    @Override
    public int getContainerId() {
        return R.id.additional_parameters_container;
    }

    @Override
    public int getTitleId() {
        return R.string.additional_parameters;
    }

    @Override
    public int getAllLabelId() {
        // The catch-all label for this group is the none string, not an all-types string.
        return R.string.none;
    }
}
