/*
 * Common contract for a checklist filter group: positional labels and values, selection storage,
 * the kinds it applies to, and its resource ids.
 */
package app.search.filter.option;

import cz.evravan.client.search.enumerations.Kind;

public interface FilterOptions<T extends Enum<T>> {
    int getCount();
    String[] getLabels();
    T[] newArray(int size);
    T[] getValues();
    T[] getSelected();
    void setSelected(T[] selected);
    T itemAt(int position);
    boolean appliesTo(Kind kind);

    int getTitleId();
    int getAllLabelId();
    int getContainerId();
}
