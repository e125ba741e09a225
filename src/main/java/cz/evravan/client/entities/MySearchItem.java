/*
 * One entry of MySearches.searchList, with a count, description parts, url and summary.
 */
package cz.evravan.client.entities;

public class MySearchItem {
    public int id;
    public String name;
    public int advertisements;
    public MySearchItemDescription description;
    public String url;
    public String summary;

}
