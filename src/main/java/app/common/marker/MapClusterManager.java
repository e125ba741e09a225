/*
 * Sets up a ClusterManager for AdvertisementMarker items. It clusters with DistanceClusterer
 * behind a PreCachingAlgorithmDecorator, which caches results per zoom, and draws with
 * RealityClusterRenderer. The constructor fills both fields, then calls setup, which hands them to
 * the base class through the getters.
 */
package app.common.marker;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.PreCachingAlgorithmDecorator;

import cz.evravan.android.util.maps.RealityClusterRenderer;

public class MapClusterManager extends ClusterManager<AdvertisementMarker> {
    public Algorithm<AdvertisementMarker> algorithm;
    public RealityClusterRenderer renderer;

    public MapClusterManager(Context context, GoogleMap map) {
        super(context, map);

        if(algorithm == null) {
            algorithm = new PreCachingAlgorithmDecorator<AdvertisementMarker>(new DistanceClusterer<AdvertisementMarker>());
        }
        if(renderer == null) {
            renderer = new RealityClusterRenderer(context, map, this);
        }
        // setup must run after both fields are set, since it reads them through the getters.
        setup();
    }

    public final void setup() {
        setAlgorithm(getAlgorithm());
        setRenderer(getRenderer());
    }

    public Algorithm<AdvertisementMarker> getAlgorithm() {
        return algorithm;
    }

    public RealityClusterRenderer getRenderer() {
        return renderer;
    }
}
