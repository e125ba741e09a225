/*
 * Receives map events: viewport moves, loaded advertisements, the start and end of a load, a
 * request to open search, and reaching the end of the list.
 */
package app.ui;

import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.search.Gps;
import cz.evravan.client.search.Viewport;

import java.util.List;

public interface MapDataListener {

	public void onViewportChanged(Viewport viewport, Gps gps);

	public void onAdvertisementsLoaded(List<BasicAdvertisement> ads);

	public void onLoadStarted();

	public void onLoadFinished();

	public void goToSearch();

	public void onListEndReached();
}
