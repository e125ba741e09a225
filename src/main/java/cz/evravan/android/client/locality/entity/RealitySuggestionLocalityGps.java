/*
 * Latitude and longitude pair that can be converted into a search Gps value.
 */
package cz.evravan.android.client.locality.entity;

import cz.evravan.client.search.Gps;

import java.io.Serializable;

public class RealitySuggestionLocalityGps implements Serializable {

  public double lat;
  public double lon;

  public double getLat() {
    return this.lat;
  }

  public double getLon() {
    return this.lon;
  }

  /**
   * A coordinate of exactly 0 in either axis makes the point invalid; for example, lat 50.0 with
   * lon 0.0 fails.
   */
  public boolean isValid() {
    return this.lat != 0 && this.lon != 0;
  }

  public Gps toGps() {
    return new Gps(this.lat, this.lon);
  }
}
