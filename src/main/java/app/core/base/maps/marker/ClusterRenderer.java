/*
 * Adds nothing to maps-utils' DefaultClusterRenderer. It passes the context, map and cluster
 * manager straight up, so cluster drawing and icons are the library defaults.
 */
package app.core.base.maps.marker;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Base of the app's cluster renderers: the maps-utils default renderer.
 */
public class ClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    public ClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }
}
