/*
 * Rectangle given by its south-west and north-east corners. isValid requires both corners to be
 * present and each to have a nonzero latitude and longitude.
 */
package cz.evravan.android.client.locality.entity;

import java.io.Serializable;

public class RealitySuggestionLocalityBounds implements Serializable {

  public RealitySuggestionLocalityGps sw;
  public RealitySuggestionLocalityGps ne;

  public RealitySuggestionLocalityGps getNorthEast() {
    return this.ne;
  }

  public RealitySuggestionLocalityGps getSouthWest() {
    return this.sw;
  }

  public boolean isValid() {
    return sw != null && ne != null && sw.isValid() && ne.isValid();
  }
}
