/*
 * Builds image URLs by joining a fixed host, the image path and a query made of a one-letter mode,
 * with width x height added by the sizing methods; the overloads without a flag pass false.
 */
package cz.evravan.client.images;

public class ImageUrlBuilder {

    public static String getBaseUrl() {
        return "https://api.evravan.cz";
    }

    public static String get(String imagePath) {
        return get(imagePath, false);
    }

    public static String get(String imagePath, boolean doImageTransform) {
        return getBaseUrl() + imagePath + "?" + (doImageTransform ? "T" : "L");
    }

    public static String cropTo(String imagePath, int width, int height) {
        return cropTo(imagePath, width, height, false);
    }

    public static String cropTo(String imagePath, int width, int height, boolean doImageTransform) {
        // For example, cropTo("/a.jpg", 200, 100, false) ends in "/a.jpg?L200x100", the same
        // letter get uses, followed by the size.
        return getBaseUrl() + imagePath + "?" + (doImageTransform ? "T" : "L") + width + "x" + height;
    }

    public static String fillTo(String imagePath, int width, int height) {
        return getBaseUrl() + imagePath + "?S" + width + "x" + height;
    }

    public static String fitTo(String imagePath, int width, int height) {
        return getBaseUrl() + imagePath + "?m" + width + "x" + height;
    }
}
