/*
 * Search result page: total count, location and map viewport, ad entries and advertisement
 * summaries. Keys "skip" and "take" are dropped.
 */
package cz.evravan.client.entities;

import java.util.ArrayList;
import java.util.List;

@com.fasterxml.jackson.annotation.JsonIgnoreProperties({"skip", "take"})
public class Search extends Common {
    
    public int count;

    public String location;

    public Advertisement.Gps location_gps;

    public Viewport viewport;

    public String topped;

    public String description;

    // Read from the "message" key, not "note".
    @com.fasterxml.jackson.annotation.JsonProperty("message")
    public String note;

    // The explicit name keeps the camelCase key; the naming strategy alone would expect
    // "ads_control".
    @com.fasterxml.jackson.annotation.JsonProperty("adsControl")
    public List<AdsControl> adsControl = new ArrayList<>();

    public List<BasicAdvertisement> advertisements = new ArrayList<>();

    public static class Viewport {
        public int zoom;
        public Advertisement.Gps northeast;
        public Advertisement.Gps southwest;
    }
}
