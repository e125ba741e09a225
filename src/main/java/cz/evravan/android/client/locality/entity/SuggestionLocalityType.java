/*
 * Kinds of locality a suggestion can have, held in the typ field of RealitySuggestionLocality.
 */
package cz.evravan.android.client.locality.entity;

public enum SuggestionLocalityType {
  //@formatter:off
  ULICE,
  CAST_OBCE,
  OBEC,
  OKRES,
  KRAJ
  //@formatter:on
}
