/*
 * Response base whose "profile" key is read as the short BasicProfile form.
 */
package cz.evravan.client.entities;

public class Common extends BaseCommon {
    @com.fasterxml.jackson.annotation.JsonProperty("profile")
    public BasicProfile profile;

    @Override
    public BasicProfile getBasicProfile() {
        return profile;
    }
}
