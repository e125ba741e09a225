/*
 * Result of a search: the Search constructor sets the flag to true, while the boolean constructor
 * leaves search null. getFlag and isSuccessful return the same field.
 */
package app.model;

import cz.evravan.client.entities.Search;

public class SearchHolder extends ActiveState {
    public Search getSearch() {
        return search;
    }

    public Search search;

    public boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public boolean isSuccessful() {
        return flag;
    }

    public SearchHolder(Search search) {
        this.search = search;
        flag = true;
    }

    public SearchHolder(boolean flag) {
        this.flag = flag;
    }
}
