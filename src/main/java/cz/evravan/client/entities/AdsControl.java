/*
 * One entry of a search's adsControl list: type, data and position.
 */
package cz.evravan.client.entities;

public class AdsControl {
    public String type;
    public String data;
    public int position;
}
