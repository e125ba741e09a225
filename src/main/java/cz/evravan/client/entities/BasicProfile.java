/*
 * Profile counters and a crc string, as read from a response's "profile" key.
 */
package cz.evravan.client.entities;

public class BasicProfile {
    @com.fasterxml.jackson.annotation.JsonProperty("advertisements")
    public int advertisements;
    @com.fasterxml.jackson.annotation.JsonProperty("searches")
    public int searches;
    @com.fasterxml.jackson.annotation.JsonProperty("crc")
    public String crc;
}
