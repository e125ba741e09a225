package cz.evravan.client.entities;

/**
 * A response whose "profile" key carries a full Profile, returned as BasicProfile by
 * getBasicProfile.
 */
public class BaseProfile extends BaseCommon {
    @com.fasterxml.jackson.annotation.JsonProperty("profile")
    public Profile profile;

    @Override
    public BasicProfile getBasicProfile() {
        return profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
