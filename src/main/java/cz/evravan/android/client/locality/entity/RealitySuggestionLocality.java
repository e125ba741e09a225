/*
 * Serializable record of one locality suggestion as read by Jackson. It holds a code, a type, a
 * full name, two coordinate forms, a url and bounds, and unknown JSON properties are skipped
 * instead of failing the read.
 */
package cz.evravan.android.client.locality.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true) public class RealitySuggestionLocality
    implements Serializable {

  public int kod;
  public SuggestionLocalityType     typ;
  public String                     fullname;
  public RealitySuggestionLocalityGps    gps;
  public RealitySuggestionLocalityJtsk   jtsk;
  public String                     url;
  public RealitySuggestionLocalityBounds bounds;

  public RealitySuggestionLocalityBounds getBounds() {
    return this.bounds;
  }

  public String getFullname() {
    return this.fullname;
  }

  public SuggestionLocalityType getType() {
    return this.typ;
  }

  public RealitySuggestionLocalityGps getGps() {
    return this.gps;
  }
}
