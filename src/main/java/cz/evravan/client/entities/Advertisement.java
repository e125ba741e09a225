/*
 * Full detail of one advertisement as parsed from JSON, with nested types for media, price,
 * contact, auction and location. Jackson fills the public fields by name, using the mapper's
 * snake_case conversion unless a JsonProperty names the key. getPhotosAndVideos merges videos into
 * the photo list once and caches the merged list in photosVideos.
 */
package cz.evravan.client.entities;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * These three keys are dropped when parsing; no field receives them.
 */
@JsonIgnoreProperties({"featured", "featured_text", "offer_type"})
public class Advertisement extends Common {

    public String id;
    public String place;
    public String url;
    public String note;
    public String type;
    public String title;
    public boolean outdated;
    public String outdatedText;
    public String description;
    // The media and badge lists start empty, so an absent key gives an empty list rather than
    // null.
    public List<Photo> photos = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Video> virtual_tours = new ArrayList<>();
    // information has no default, so it is null when its key is absent.
    public List<InformationEntry> information;
    public PriceInformation price;
    public Contact contact;
    public List<Badge> badges = new ArrayList<>();
    public Auction auction;
    public Mortgage mortgage;
    public Pdf pdf;
    public String customId;
    public Date createdAt;
    public Date modifiedAt;
    public boolean bookmarked;
    public boolean visited;
    public Location location;

    // Cache for getPhotosAndVideos; null until the first call.
    public List<Photo> photosVideos;

    public Advertisement() {
        // place stays the empty string, not null, when its key is missing.
        place = "";
    }

    // Builds the merged list on the first call and returns that same list afterwards, so later
    // changes to photos or videos are not reflected. Each video becomes a Photo whose name is a
    // thumbnail address built from the video's url. Each is inserted at index 0, so videos come
    // first in reverse order: videos A and B with photo P give B, A, P.
    public List<Photo> getPhotosAndVideos() {
        if (photosVideos == null) {
            photosVideos = new ArrayList<>();
            photosVideos.addAll(photos);

            for (Video video : videos) {
                Photo videoPhoto = new Photo();
                videoPhoto.name = "https://img.youtube.com/vi/" + video.url + "/hqdefault.jpg";
                videoPhoto.title = video.url;
                videoPhoto.type = video.type;
                photosVideos.add(0, videoPhoto);
            }
        }
        return photosVideos;
    }

    public static class Photo {
        public String name;
        public String title;
        public String type;
    }

    public static class Video {
        public String url;
        public String type;
    }

    public static class Badge {
        public String text;
        public String color;
    }

    public static class InformationEntry {
        public String key;
        public String value;
    }

    public static class Location {
        /**
         * Each inner list is one sequence of points.
         */
        public List<List<Advertisement.Gps>> street;
        public boolean showLocation;
        public Gps gps;
    }


    public static class Gps {
        public double lat;
        public double lng;

        /**
         * The no-argument constructor lets Jackson create a Gps before it sets lat and lng.
         */
        public Gps() {
        }

        public Gps(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static class PriceInformation {
        public String note;
        /**
         * Already in snake_case, so the naming strategy leaves the key unchanged.
         */
        public String previous_price;
        public boolean commission;
        public Price sale;
        public Price rent;
        public Auction auction;
        public Price advance;

        public static class Price {
            public double price;
            public String unit;
        }

        /**
         * Distinct from the outer Advertisement.Auction; this one holds only amounts and a unit.
         */
        public static class Auction {
            public double increment;
            public String unit;
            public double openingBid;
            public double appraisal;
            public double deposit;
        }
    }

    public static class Contact {
        public Advertiser advertiser;
        public Broker broker;
        /**
         * Names the same key the snake_case strategy would give.
         */
        @com.fasterxml.jackson.annotation.JsonProperty("real_estate")
        public RealEstate realEstate;

        public static class Advertiser {
            /**
             * Stays true when the key is absent.
             */
            public boolean hasName = true;
            public String title;
            public String name;
            public String company;
            public String email;
            /**
             * Each phones list starts empty, so a missing key gives no numbers instead of null.
             */
            public List<String> phones = new ArrayList<>(0);
        }

        public static class Broker {
            public String title;
            public String name;
            public String email;
            public String photo;
            public String url;
            public List<String> phones = new ArrayList<>(0);
            public Gender gender;
        }

        @SuppressWarnings("CheckReturnValue")
        public static class RealEstate {
            public String name;
            public String title;
            public String logo;
            public String email;
            public String address;
            public List<String> phones = new ArrayList<>(0);
        }
    }

    public enum Gender {
        /**
         * Each constant is tied to the string "1", "2" or "3", the same ids that fromValue reads.
         */
        @com.fasterxml.jackson.annotation.JsonProperty("1") Male,
        @com.fasterxml.jackson.annotation.JsonProperty("2") Female,
        @com.fasterxml.jackson.annotation.JsonProperty("3") Unknown;

        /**
         * Cache for getValues; every caller gets the same array, so changing it affects all of
         * them.
         */
        public static Gender[] values = null;

        /**
         * Reads the number sent for a gender. Any id other than 1, 2 or 3 yields Male.
         */
        @JsonCreator
        public static Gender fromValue(int id) {
            switch (id) {
                case 1:
                    return Male;
                case 2:
                    return Female;
                case 3:
                    return Unknown;
            }
            return Male;
        }

        public static Gender[] getValues() {
            if (values == null) {
                values = Gender.values();
            }
            return values;
        }
    }

    public static class Auction {
        public String type;
        public String title;
        public String proposer;
        public String location;
        /**
         * Read from text in this pattern and interpreted as GMT.
         */
        @com.fasterxml.jackson.annotation.JsonFormat(shape = com.fasterxml.jackson.annotation.JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT")
        public Date date;
        /**
         * Each visit uses the same pattern and time zone.
         */
        @com.fasterxml.jackson.annotation.JsonFormat(shape = com.fasterxml.jackson.annotation.JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT")
        public Date[] visits;
        public CentralAddress centralAddress;

        public static class CentralAddress {
            public String full;
            public String notice;
        }
    }

    public static class Pdf {
        public String url;
        public String label;
    }



}
