/*
 * Contract for a locality lookup: run a query, then read the matching localities.
 */
package app.locality;

import cz.evravan.android.client.locality.entity.Locality;

import java.util.List;

public interface LocalitySearch {

    void search(String query);

    List<Locality> getLocalities();
}
