/*
 * Locality built from a suggestion label, coordinates, a level and optional bounds. The
 * constructor splits a label that ends in a parenthesized part into label and parent label, maps
 * the level to a map zoom, and keeps the bounds only if they are valid.
 */
package cz.evravan.android.client.locality.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PredictionLocality extends Locality {

  // Splits "Label (Parent label)" into the label and its parent label
  public static final Pattern labelPattern = Pattern.compile("(.*)\\((.*)\\)");

  public RealitySuggestionLocalityBounds bounds;
  public double                          mGpsLat;
  public double                          mGpsLon;
  public float                           zoom;

  public PredictionLocality(String label, double gpsLat, double gpsLon, int level,
      RealitySuggestionLocalityBounds bounds) {
    // The pattern must match the whole label and is greedy. So "A (B)" gives label "A " with a
    // trailing space and parent "B", and "A (B) (C)" gives label "A (B) " and parent "C". A label
    // with no closing parenthesis at the end is kept whole, with no parent.
    Matcher m = labelPattern.matcher(label);

    if (m.matches()) {
      this.setLabel(m.group(1));
      this.setParentLabel(m.group(2));
    } else {
      this.setLabel(label);
    }

    this.setGpsLat(gpsLat);
    this.setGpsLon(gpsLon);
    this.setZoom(this.zoomForLevel(level));
    this.setBounds(bounds);
  }

  public void setGpsLat(double gpsLat) {
    this.mGpsLat = gpsLat;
  }

  public void setGpsLon(double gpsLon) {
    this.mGpsLon = gpsLon;
  }

  public RealitySuggestionLocalityBounds getBounds() {
    return bounds;
  }

  public double getGpsLat() {
    return mGpsLat;
  }

  public double getGpsLon() {
    return mGpsLon;
  }

  public float getZoom() {
    return zoom;
  }

  public void setZoom(float zoom) {
    this.zoom = zoom;
  }

  /** Keeps only bounds whose both corners are set. */
  public void setBounds(RealitySuggestionLocalityBounds bounds) {
    // A null or invalid argument leaves the current bounds unchanged, so after construction bounds
    // stays null in that case.
    if (bounds != null && bounds.isValid()) {
      this.bounds = bounds;
    }
  }

  /** Map zoom for a locality level; unknown levels give 0. */
  public final float zoomForLevel(int level) {
    switch (level) {
      case 0:
        return 16.5f;
      case 1:
        return 14.5f;
      case 2:
        return 12.5f;
      case 3:
        return 10.5f;
      case 4:
        return 6.5f;
      default:
        return 0.0f;
    }
  }
}
