/*
 * Response carrying three counters from "count", "count_news" and "count_changes", plus a full
 * Profile. The explicit JsonProperty names match what the snake_case strategy would give anyway.
 * Counters whose keys are absent stay 0.
 */
package cz.evravan.client.entities;

public class NotificationCount extends Common {

    /**
     * Its own field of type Profile hides Common.profile; getBasicProfile and getProfile read this
     * one, as in BaseProfile.
     */
    @com.fasterxml.jackson.annotation.JsonProperty("profile")
    public Profile profile;

    @com.fasterxml.jackson.annotation.JsonProperty("count")
    public int count;

    public int getCount() {
        return count;
    }

    @com.fasterxml.jackson.annotation.JsonProperty("count_news")
    public int count_news;

    public int getCount_news() {
        return count_news;
    }

    @com.fasterxml.jackson.annotation.JsonProperty("count_changes")
    public int count_changes;

    public int getCount_changes() {
        return count_changes;
    }

    /**
     * Returns this class's Profile, not Common.profile.
     */
    @Override
    public BasicProfile getBasicProfile() {
        return profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
