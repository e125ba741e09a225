/*
 * Bundles a filter set with the paging values take and skip and a topped string, held in public
 * fields with plain getters.
 */
package cz.evravan.client.search;

public class SearchRequest {

    public SearchRequest(ISearchProperties searchProperties, int take, int skip, String topped) {
        // Keeps the ISearchProperties reference, so later changes to that object also change this
        // request.
        this.searchProperties = searchProperties;
        this.take = take;
        this.skip = skip;
        this.topped = topped;
    }

    public ISearchProperties searchProperties;
    public int take;
    public int skip;
    public String topped;

    public ISearchProperties getSearchProperties() {
        return searchProperties;
    }

    public int getSkip() {
        return skip;
    }

    public int getTake() {
        return take;
    }

    public String getTopped() {
        return topped;
    }
}
