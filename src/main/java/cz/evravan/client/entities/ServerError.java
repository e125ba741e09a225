/*
 * Error response; getMessage returns the "err" text and getTitle the "err_title" text.
 */
package cz.evravan.client.entities;

public class ServerError extends Common {

    @com.fasterxml.jackson.annotation.JsonProperty("err_title")
    public String errorTitle;

    @Override
    public String getMessage() {
        return getError();
    }

    public String getTitle() {
        return errorTitle;
    }
}
