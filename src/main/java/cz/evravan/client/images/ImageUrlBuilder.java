package cz.evravan.client.images;

public class ImageUrlBuilder {

    public static String getBaseUrl() {
        return "https://api.evravan.cz";
    }

    public static String get(String sharedKeypath) {
        return get(sharedKeypath, false);
    }

    public static String get(String sharedKeypath, boolean doImageTransform) {
        return getBaseUrl() + sharedKeypath + "?" + (doImageTransform ? "T" : "L");
    }

    public static String cropTo(String sharedKeypath, int width, int height) {
        return cropTo(sharedKeypath, width, height, false);
    }

    public static String cropTo(String sharedKeypath, int width, int height, boolean doImageTransform) {
        // The size follows the letter directly, so cropTo("/a", 200, 100) ends in "?L200x100".
        return getBaseUrl() + sharedKeypath + "?" + (doImageTransform ? "T" : "L") + width + "x" + height;
    }

    public static String fillTo(String sharedKeypath, int width, int height) {
        return getBaseUrl() + sharedKeypath + "?S" + width + "x" + height;
    }

    public static String fitTo(String sharedKeypath, int width, int height) {
        return getBaseUrl() + sharedKeypath + "?m" + width + "x" + height;
    }
}
