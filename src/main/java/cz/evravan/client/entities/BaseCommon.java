/*
 * Root of the response entities: the server's "err" and "ok" strings, plus a profile that each
 * subclass supplies.
 */
package cz.evravan.client.entities;

public abstract class BaseCommon {
    @com.fasterxml.jackson.annotation.JsonProperty("err")
    public String error;

    @com.fasterxml.jackson.annotation.JsonProperty("ok")
    public String message;

    public abstract BasicProfile getBasicProfile();

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
