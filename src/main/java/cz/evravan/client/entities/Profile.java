/*
 * Full user profile: the counters and crc of BasicProfile plus names, contact details, picture and
 * settings, each bound to its JSON key by JsonProperty. Integer settings stay 0 and strings stay
 * null when their key is absent.
 */
package cz.evravan.client.entities;

import java.util.List;

public class Profile extends BasicProfile {

    @com.fasterxml.jackson.annotation.JsonProperty("company")
    public String company;

    @com.fasterxml.jackson.annotation.JsonProperty("email")
    public String email;

    @com.fasterxml.jackson.annotation.JsonProperty("last_name")
    public String lastName;

    @com.fasterxml.jackson.annotation.JsonProperty("first_name")
    public String firstName;

    @com.fasterxml.jackson.annotation.JsonProperty("phones")
    public List<String> phones;

    @com.fasterxml.jackson.annotation.JsonProperty("title1")
    public String title1;

    @com.fasterxml.jackson.annotation.JsonProperty("title2")
    public String title2;

    @com.fasterxml.jackson.annotation.JsonProperty("picture")
    public String picture;

    @com.fasterxml.jackson.annotation.JsonProperty("ads_updates")
    public int adsUpdates;

    @com.fasterxml.jackson.annotation.JsonProperty("ads_delete_after")
    public int adsDeleteAfter;

    @com.fasterxml.jackson.annotation.JsonProperty("period")
    public Period period;


    @com.fasterxml.jackson.annotation.JsonProperty("advertiser_type")
    public int advertiserType;


    @com.fasterxml.jackson.annotation.JsonProperty("advertiser_show")
    public int advertiserShow;


    @com.fasterxml.jackson.annotation.JsonProperty("push")
    public String push;


    @SuppressWarnings("CheckReturnValue")
    public enum Period {
        /**
         * Each JsonProperty string matches the constant's value and its position in declaration
         * order.
         */
        @com.fasterxml.jackson.annotation.JsonProperty("0") NotSend(0),
        @com.fasterxml.jackson.annotation.JsonProperty("1") Immediately(1),
        @com.fasterxml.jackson.annotation.JsonProperty("2") Daily(2),
        @com.fasterxml.jackson.annotation.JsonProperty("3") Weekly(3);

        /**
         * Cache for getValues, shared by fromInt and getCount.
         */
        public static Period[] values = null;

        public final int value;

        Period(int value) {
            this.value = value;
        }

        /**
         * Indexes by declaration order, which works because each value equals its ordinal:
         * fromInt(2) gives Daily. Any i below 0 or above 3 throws ArrayIndexOutOfBoundsException.
         */
        public static Period fromInt(int i) {
            return Period.getValues()[i];
        }

        /**
         * Number of constants, currently 4.
         */
        public static int getCount() {
            return Period.getValues().length;
        }

        /**
         * Boxes the int field as an Integer.
         */
        public Integer getValue() {
            return value;
        }

        public static Period[] getValues() {
            if (values == null) {
                values = Period.values();
            }
            return values;
        }
    }
}
