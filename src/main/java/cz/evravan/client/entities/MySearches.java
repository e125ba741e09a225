/*
 * Response with a count and a list of search entries read from "search_list".
 */
package cz.evravan.client.entities;

import java.util.ArrayList;
import java.util.List;

public class MySearches extends Common {
    public int count;
    public List<MySearchItem> searchList = new ArrayList<>(0);
}
