/*
 * Wraps a list of advertisements with the inherited active flag; the same list reference, null
 * included, is stored and returned.
 */
package app.model;

import cz.evravan.client.entities.BasicAdvertisement;

import java.util.List;

public class AdListHolder extends ActiveState {

    public List<BasicAdvertisement> ads;

    public List<BasicAdvertisement> getAds() {
        return ads;
    }

    public AdListHolder(List<BasicAdvertisement> ads) {
        this.ads = ads;
    }
}
