/*
 * Response listing similar advertisements; count, location, skip and description are dropped.
 */
package cz.evravan.client.entities;

import java.util.ArrayList;
import java.util.List;

@com.fasterxml.jackson.annotation.JsonIgnoreProperties({"count", "location", "skip", "description"})
public class Similar extends Common {
    public List<BasicAdvertisement> advertisements = new ArrayList<>();
}
