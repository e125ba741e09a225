/*
 * Summary of one advertisement as listed in search results, with equality by id that ignores
 * letter case.
 */
package cz.evravan.client.entities;

/**
 * These keys are dropped, including photos, which the full Advertisement does read.
 */
@com.fasterxml.jackson.annotation.JsonIgnoreProperties({"featuredText", "note", "photos", "offer_type", "featured", "featured_text"})

public class BasicAdvertisement {
    public String id;
    public String type;
    @com.fasterxml.jackson.annotation.JsonProperty("photo_id")
    public String photoId;
    public String place;
    public Advertisement.PriceInformation price;
    public Advertisement.Gps gps;
    public Advertisement.Badge badge;
    public boolean bookmarked;
    public boolean visited;
    public boolean unread;

    public BasicAdvertisement() {
    }

    // Two objects with non-null ids are equal when the ids match ignoring case, so "AB1" equals
    // "ab1". If either id is null, only the same instance counts as equal.
    @Override
    public boolean equals(Object obj) {
        if (id != null && obj instanceof BasicAdvertisement) {
            String objId = ((BasicAdvertisement) obj).id;
            if (objId != null) {
                return id.equalsIgnoreCase(objId);
            }
        }
        return super.equals(obj);
    }

    // Matches equals: ids that differ only in case hash alike.
    @Override
    public int hashCode() {
        return id != null ? id.toLowerCase(java.util.Locale.ROOT).hashCode() : super.hashCode();
    }
}
