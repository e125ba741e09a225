/*
 * A BasicAdvertisement with a status, read from "0" or "1", and a status text.
 */
package cz.evravan.client.entities;

public class OutdatedAdvertisement extends BasicAdvertisement {
    public Status status;
    public String statusText;

    public OutdatedAdvertisement() {
        super();
    }


    @SuppressWarnings("CheckReturnValue")
    public enum Status {
        @com.fasterxml.jackson.annotation.JsonProperty("0") Stopped,
        @com.fasterxml.jackson.annotation.JsonProperty("1") Canceled;

        /**
         * Cache for getValues; every caller gets the same array.
         */
        public static Status[] values = null;

        public static Status[] getValues() {
            if (values == null) {
                values = Status.values();
            }
            return values;
        }
    }
}
