/*
 * Opens the estate detail screen for an advertisement and gathers advertisement ids from a cluster
 * of map markers. openAdvertisement puts the id, the parent's ordinal and an optional flag into an
 * Intent, starts it from the held context, then marks the state manager active.
 */
package cz.evravan.android.core;

import android.content.Context;
import android.content.Intent;

import app.common.marker.AdvertisementMarker;
import cz.evravan.android.activity.EstateDetailActivity;
import cz.evravan.android.common.annotations.KeepName;
import cz.evravan.android.managers.TemporaryStateManager;

import com.google.maps.android.clustering.Cluster;

import java.util.ArrayList;

@KeepName
public class AdvertisementHelper {

    public TemporaryStateManager stateManager;
    public Context context;

    public AdvertisementHelper(Context context, TemporaryStateManager stateManager) {
        this.context = context;
        this.stateManager = stateManager;

    }

    /**
     * Ids come out in the cluster's item order, and a marker with a null id adds a null entry.
     */
    public static ArrayList<String> extractIds(Cluster<AdvertisementMarker> advertisements) {
        ArrayList<String> ids = new ArrayList<String>();

        for (AdvertisementMarker marker : advertisements.getItems()) {
            ids.add(marker.id);
        }

        return ids;
    }

    public void openAdvertisement(String id, boolean appendSearchUrl, ParentActivity parent) {
        Intent intent = new Intent(context, EstateDetailActivity.class);
        intent.putExtra("advertisement_id", id);
        // Sent as an ordinal, which ParentActivity.getByIndex turns back into the constant.
        intent.putExtra("parent_activity", parent.ordinal());

        // The extra is put only when true, so a reader must treat its absence as false.
        if (appendSearchUrl)
            intent.putExtra("append_search_url", true);

        context.startActivity(intent);
        stateManager.setActive(true);
    }


    public void openAdvertisement(String id, ParentActivity parent) {
        openAdvertisement(id, false, parent);
    }
}
