/*
 * Keeps the ordered advertisements of a search result list and updates their visited and
 * bookmarked flags from Otto bus events. The constructor registers the holder on the bus, so both
 * @Subscribe methods receive events from then on. addSearchResults appends a page of results,
 * skipping ones already held, and inserts empty placeholder entries at the positions the search's
 * ad controls give.
 */
package cz.evravan.android.core;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.ui.BookmarkController;
import app.model.TextHolder;
import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.client.entities.AdsControl;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.Search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A holder for the advertisements of a search result list
 */
@KeepName
public class AdvertisementsHolder implements Iterable<BasicAdvertisement> {

    public List<BasicAdvertisement> advertisements;

    public AdvertisementsHolder(Bus bus) {
        advertisements = new ArrayList<BasicAdvertisement>();
        bus.register(this);
    }

    /**
     * Null becomes a new empty list. Otherwise the caller's list object is held, so later
     * additions go into that same list.
     */
    public void setAdvertisements(List<BasicAdvertisement> advertisements) {
        if (advertisements == null) {
            this.advertisements = new ArrayList<BasicAdvertisement>();
        } else {
            this.advertisements = advertisements;
        }
    }

    public void clear() {
        advertisements.clear();
    }

    public BasicAdvertisement get(int position) {
        return advertisements.get(position);
    }

    @Override
    public Iterator<BasicAdvertisement> iterator() {
        return advertisements.iterator();
    }

    @Subscribe
    public void onAdvertisementVisitedEvent(TextHolder holder) {
        // Only the first advertisement whose id equals the event text is marked, and entries with
        // a null id are skipped.
        for (int i = 0; i < size(); i++) {
            BasicAdvertisement basic = get(i);
            if (basic.id != null && basic.id.equals(holder.getText())) {
                basic.visited = true;
                return;
            }
        }
    }

    @Subscribe
    public void onBookmarkEvent(BookmarkController.BookmarkEvent event) {
        for (int i = 0; i < size(); i++) {
            BasicAdvertisement ad = get(i);
            if (ad.id != null && ad.id.equals(event.getAdvertisementId())) {
                ad.bookmarked = event.isBookmarked();
                return;
            }
        }
    }

    public int size() {
        return advertisements.size();
    }

    public synchronized boolean addSearchResults(Search data) {

        List<BasicAdvertisement> results = data.advertisements;

        // removeAll relies on BasicAdvertisement.equals to drop results already held, and it
        // changes the Search object's own list.
        results.removeAll(advertisements);
        advertisements.addAll(results);

        int inserted = 0;
        for (AdsControl adsControl : data.adsControl) {
            // Each position is shifted by the placeholders inserted so far. For example, controls
            // at 5 and 10 insert at 5 and then 11.
            int position = adsControl.position + inserted;
            // A position equal to the size appends, and a position past the end is skipped.
            if (advertisements.size() >= position) {

                // Placeholder advertisement that is shown as the ad control
                advertisements.add(position, new BasicAdvertisement());
                inserted++;
            }
        }

        return true;
    }

    public List<BasicAdvertisement> getAdvertisements() {
        return advertisements;
    }
}
