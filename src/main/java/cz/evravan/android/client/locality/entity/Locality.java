/*
 * Serializable locality with an id, a label, an optional parent label and a type. Subclasses
 * override isCurrentLocation to mark special entries.
 */
package cz.evravan.android.client.locality.entity;

import java.io.Serializable;

public class Locality implements Serializable {

  public enum LocalityType {
    //@formatter:off
    REGION,
    SUBREGION,
    LOCALITY,
    SUBLOCALITY,
    STREET
    //@formatter:on
  }

  public String       mId;
  public String       mLabel;
  public String       mParentLabel;
  public LocalityType mType;

  public String getLabel() {
    return this.mLabel;
  }

  public void setLabel(String label) {
    this.mLabel = label;
  }

  public void setParentLabel(String parentLabel) {
    this.mParentLabel = parentLabel;
  }

  public void setId(String id) {
    this.mId = id;
  }

  public String getParentLabel() {
    return this.mParentLabel;
  }

  /**
   * A base locality is never the current location; CurrentLocationLocality overrides this.
   */
  public boolean isCurrentLocation() {
    return false;
  }
}
