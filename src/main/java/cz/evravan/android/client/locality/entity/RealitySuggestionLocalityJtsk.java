/*
 * Integer x and y coordinate pair carried by a locality suggestion.
 */
package cz.evravan.android.client.locality.entity;

import java.io.Serializable;

public class RealitySuggestionLocalityJtsk implements Serializable {

  public int x;
  public int y;

}
