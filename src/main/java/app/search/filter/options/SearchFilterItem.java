/*
 * Base of the search form's range filters. A subclass states which kind it serves, where it is
 * placed (container and title resources) and how its selection is stored. This class keeps the
 * label arrays the range bar shows. The label-array constructor serves the enum filters, and the
 * bounds constructor builds area labels. ordinals converts stored enum values into the index form
 * that getSelected returns.
 */
package app.search.filter.options;

import android.content.Context;

import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

import app.common.NumberFormatter;

/**
 * One range filter of the search form. Option i of the range bar shows fromLabels[i] at the left
 * thumb and toLabels[i] at the right one; the selection holds the indices of the chosen options.
 */
public abstract class SearchFilterItem {

    public ISearchProperties searchProperties;
    /**
     * Same length as toLabels; getOptionCount counts only this array.
     */
    public String[] fromLabels;
    public String[] toLabels;

    public SearchFilterItem(ISearchProperties searchProperties, String[] fromLabels, String[] toLabels) {
        this.searchProperties = searchProperties;
        this.fromLabels = fromLabels;
        this.toLabels = toLabels;
    }

    /**
     * Area classes: class i covers bounds[i-1] to bounds[i] m², the first starts at 0 and the
     * last has no upper limit, so there is one class more than bounds.
     */
    public SearchFilterItem(Context context, ISearchProperties searchProperties, int... bounds) {
        // One label more than bounds on each side. Bound i becomes the upper label of class i and
        // the lower label of class i + 1.
        this(searchProperties, new String[bounds.length + 1], new String[bounds.length + 1]);
        fromLabels[0] = context.getString(R.string.filter_area_from, "0");
        for (int i = 0; i < bounds.length; i++) {
            // For bounds 30, 50 the loop yields from labels 0, 30, 50 and to labels 30, 50; the
            // last to label is filled below.
            fromLabels[i + 1] = context.getString(R.string.filter_area_from, NumberFormatter.formatInt(bounds[i]));
            toLabels[i] = context.getString(R.string.filter_area_to, NumberFormatter.formatInt(bounds[i]));
        }
        // Only the last class gets the unlimited text, since no bound closes it.
        toLabels[bounds.length] = context.getString(R.string.filter_area_unlimited);
    }

    public String[] getFromLabels() {
        return fromLabels;
    }

    public String[] getToLabels() {
        return toLabels;
    }

    public int getOptionCount() {
        return fromLabels.length;
    }

    public abstract boolean appliesTo(Kind kind);
    public abstract int getContainerId();
    public abstract int getTitleResId();
    /**
     * Null or empty means the full range.
     */
    public abstract int[] getSelected();
    public abstract void setSelected(int[] selected);

    /**
     * Positions of the enum values, as the range bar counts its options.
     */
    public static int[] ordinals(Enum<?>[] values) {
        // A null array stays null, meaning no stored values; an empty array gives an empty index
        // array.
        if (values == null) return null;
        int[] indices = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            indices[i] = values[i].ordinal();
        }
        return indices;
    }
}
