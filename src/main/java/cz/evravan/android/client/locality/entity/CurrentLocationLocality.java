/*
 * Locality whose isCurrentLocation always returns true, which LocalityAdapter draws with its own
 * text color and row height.
 */
package cz.evravan.android.client.locality.entity;

public class CurrentLocationLocality extends Locality {

  @Override public boolean isCurrentLocation() {
    return true;
  }
}
