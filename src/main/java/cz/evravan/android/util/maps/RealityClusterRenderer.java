/*
 * Picks the map icons for advertisement markers and for clusters of them, and remembers which
 * rendered cluster marker holds each item. Single items and clusters both go through getIconRes,
 * which chooses an icon by item count, by whether any item is visited and, for one item, by
 * whether it is bookmarked. getSelectedIconRes gives the highlighted variant and ignores the
 * visited state. The static icon helpers can be called without a renderer instance.
 */
package cz.evravan.android.util.maps;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import cz.ulikeit.reality.R;

import app.common.marker.AdvertisementMarker;
import app.core.base.maps.marker.ClusterRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealityClusterRenderer extends ClusterRenderer<AdvertisementMarker> {

    /**
     * Maps each item to the cluster marker it was last drawn in; onClusterRendered fills it, and a
     * later render of the same item replaces its entry.
     */
    public Map<AdvertisementMarker, Marker> markers = new HashMap<>();

    public RealityClusterRenderer(Context context, GoogleMap map, ClusterManager<AdvertisementMarker> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    public boolean shouldRenderAsCluster(Cluster<AdvertisementMarker> cluster) {
        // A cluster of one is drawn as a plain item through onBeforeClusterItemRendered.
        return cluster.getSize() > 1;
    }

    @Override
    public void onBeforeClusterItemRendered(final AdvertisementMarker clusterItem, MarkerOptions markerOptions) {
        // A lone item is wrapped in a one-element list so it goes through the same icon rules as a
        // cluster.
        markerOptions.icon(createClusterIcon(new ArrayList<AdvertisementMarker>() {{
            add(clusterItem);
        }}, false));
    }

    @Override
    public void onBeforeClusterRendered(Cluster<AdvertisementMarker> cluster, MarkerOptions markerOptions) {
        markerOptions.icon(createClusterIcon(new ArrayList<>(cluster.getItems()), false));
    }

    public static BitmapDescriptor createClusterIcon(ArrayList<AdvertisementMarker> items, boolean selected) {
        return BitmapDescriptorFactory.fromResource(selected ? getSelectedIconRes(items) : getIconRes(items));
    }

    public static BitmapDescriptor createItemIcon(final AdvertisementMarker item, boolean selected) {
        return BitmapDescriptorFactory.fromResource(selected ?
                getSelectedIconRes(new ArrayList<AdvertisementMarker>() {{
                    add(item);
                }}) :
                getIconRes(new ArrayList<AdvertisementMarker>() {{
                    add(item);
                }}));
    }

    public static boolean hasVisitedItem(List<AdvertisementMarker> items) {
        for (final AdvertisementMarker item : items) {
            if (item.visited) {
                return true;
            }
        }
        return false;
    }

    public static int getIconRes(List<AdvertisementMarker> items) {
        int iconRes;

        // The order of checks matters: visited wins over a plain count, and bookmarked only counts
        // for a single item. For example, two items with one visited give ukazatelnamape_visited2,
        // and one bookmarked unvisited item gives ukazatelnamape_fav. Four unvisited items fall
        // through to ukazatelnamape_3, and so does an empty list.
        if (items.size() == 1 && items.get(0).bookmarked && hasVisitedItem(items)) {
            iconRes = R.drawable.ukazatelnamape_fav_visited;
        } else if (items.size() == 1 && hasVisitedItem(items)) {
            iconRes = R.drawable.ukazatelnamape_visited;
        } else if (items.size() == 2 && hasVisitedItem(items)) {
            iconRes = R.drawable.ukazatelnamape_visited2;
        } else if (items.size() >= 3 && hasVisitedItem(items)) {
            iconRes = R.drawable.ukazatelnamape_visited3;
        } else if (items.size() == 1 && items.get(0).bookmarked) {
            iconRes = R.drawable.ukazatelnamape_fav;
        } else if (items.size() == 1) {
            iconRes = R.drawable.ukazatelnamape;
        } else if (items.size() == 2) {
            iconRes = R.drawable.ukazatelnamape_2;
        } else {
            iconRes = R.drawable.ukazatelnamape_3;
        }

        return iconRes;
    }

    public static int getSelectedIconRes(List<AdvertisementMarker> items) {
        int iconRes;

        // Any size of three or more, and an empty list, gets ukazatelnamape_aktual3.
        if (items.size() == 1 && items.get(0).bookmarked) {
            iconRes = R.drawable.ukazatelnamape_fav_aktual;
        } else if (items.size() == 1) {
            iconRes = R.drawable.ukazatelnamape_aktual;
        } else if (items.size() == 2) {
            iconRes = R.drawable.ukazatelnamape_aktual2;
        } else {
            iconRes = R.drawable.ukazatelnamape_aktual3;
        }

        return iconRes;
    }

    @Override
    public void onClusterRendered(Cluster<AdvertisementMarker> cluster, Marker marker) {
        // Each item is recorded before the library's own handling, so getClusterMarker can find
        // the cluster marker for any item inside it.
        for (AdvertisementMarker item : cluster.getItems()) {
            markers.put(item, marker);
        }

        super.onClusterRendered(cluster, marker);
    }

    /**
     * Returns null for an item never recorded by onClusterRendered. Named apart from the
     * library's getMarker(T), which finds the marker of an item rendered on its own.
     */
    public Marker getClusterMarker(AdvertisementMarker item) {
        return markers.get(item);
    }
}
