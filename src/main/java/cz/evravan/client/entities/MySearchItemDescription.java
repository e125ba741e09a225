/*
 * Parts of a search entry's description; other starts empty, so a missing key gives an empty list.
 */
package cz.evravan.client.entities;

import java.util.ArrayList;
import java.util.List;

public class MySearchItemDescription {
    public String type;
    public String locality;
    public String price;
    public String kind;
    public List<String> other = new ArrayList<>(0);
}
