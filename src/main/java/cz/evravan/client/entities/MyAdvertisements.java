/*
 * A Search response plus outdated entries, read from the "outdated_advertisements" key.
 */
package cz.evravan.client.entities;

import java.util.ArrayList;
import java.util.List;

public class MyAdvertisements extends Search {
    public List<OutdatedAdvertisement> outdatedAdvertisements = new ArrayList<>();


}
