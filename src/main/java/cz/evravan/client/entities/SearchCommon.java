/*
 * Response carrying a search id, read from the "search_id" key.
 */
package cz.evravan.client.entities;

public class SearchCommon extends Common {
    public String searchId;
}
