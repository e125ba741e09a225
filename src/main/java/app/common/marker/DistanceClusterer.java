/*
 * Groups map markers into clusters by on-screen distance for the maps-utils cluster manager. Each
 * added item is wrapped once with its projected point and kept in two places: a list, which fixes
 * the order clusters are seeded in, and a quad tree over the unit square, which answers the
 * neighbourhood searches. Every access to the two goes through a lock on the quad tree, so they
 * stay in step. getClusters walks the list, seeds a cluster at each item not yet visited, and
 * moves each neighbour to whichever seed is nearest.
 */
package app.common.marker;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.StaticCluster;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DistanceClusterer<T extends ClusterItem> implements Algorithm<T> {
    /**
     * A world width of 1.0 maps every position into the unit square, which matches the bounds
     * given to the quad tree below.
     */
    public static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1.0);
    public final Collection<WrappedItem<T>> items = new ArrayList();
    public final PointQuadTree<WrappedItem<T>> quadTree = new PointQuadTree<>(0.0d, 1.0d, 0.0d, 1.0d);

    @Override
    public void addItems(Collection<T> items) {
        for (T item : items) {
            addItem(item);
        }
    }

    public static SphericalMercatorProjection getProjection() {
        return PROJECTION;
    }


    @Override
    public void addItem(T item) {
        // The projection is computed here, once per item, so later searches and distance checks
        // reuse it.
        WrappedItem<T> wrappedItem = new WrappedItem<T>(item);
        synchronized (this.quadTree) {
            this.items.add(wrappedItem);
            this.quadTree.add(wrappedItem);
        }
    }

    @Override
    public void clearItems() {
        synchronized (this.quadTree) {
            this.items.clear();
            this.quadTree.clear();
        }
    }

    @Override
    public void removeItem(T item) {
        synchronized (this.quadTree) {
            // Only the first wrapper whose item equals the argument is removed; returning at once
            // also ends the loop right after the list changes.
            for (WrappedItem<T> wrappedItem : this.items) {
                if (wrappedItem.item.equals(item)) {
                    this.items.remove(wrappedItem);
                    this.quadTree.remove(wrappedItem);
                    return;
                }
            }
        }
    }

    /**
     * Squared distance is enough to decide which seed is nearer and avoids a square root.
     */
    public final double squaredDistance(Point a, Point b) {
        double dx = a.x - b.x;
        double dy = a.y - b.y;
        return (dx * dx) + (dy * dy);
    }

    /**
     * distance is the side of the square, not a radius: each side lies distance/2 from the point.
     */
    public final Bounds boundsAround(Point point, double distance) {
        return new Bounds(point.x - (distance / 2.0d), point.x + (distance / 2.0d), point.y - (distance / 2.0d), point.y + (distance / 2.0d));
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(double zoom) {
        // side of the square, in projected units, around an item whose neighbours join its cluster
        double searchWidth = (25.0d / Math.pow(2.0d, (int) zoom)) / 256.0d;
        // With 256-pixel tiles the world is 256·2^zoom pixels wide, so searchWidth is a 25-pixel
        // square. The zoom is truncated, so 10.7 acts as 10, giving 25/1024/256 ≈ 0.0000954 of the
        // world.
        Set<WrappedItem<T>> visitedCandidates = new HashSet();
        Set<Cluster<T>> results = new HashSet();
        Map<WrappedItem<T>, Double> distanceToCluster = new HashMap();
        Map<WrappedItem<T>, StaticCluster<T>> itemToCluster = new HashMap();
        synchronized (this.quadTree) {
            for (WrappedItem<T> candidate : this.items) {
                // Items already inside an earlier seed's search square never seed a cluster of
                // their own, though a later seed may still take them.
                if (!visitedCandidates.contains(candidate)) {
                    Collection<WrappedItem<T>> clusterItems = this.quadTree.search(boundsAround(candidate.getPoint(), searchWidth));
                    // The candidate sits at the centre of its own search square, so a size of one
                    // means it has no neighbours; the wrapper is then returned as its own one-item
                    // cluster.
                    if (clusterItems.size() == 1) {
                        results.add(candidate);
                        visitedCandidates.add(candidate);
                        distanceToCluster.put(candidate, Double.valueOf(0.0d));
                    } else {
                        StaticCluster<T> cluster = new StaticCluster<T>(candidate.item.getPosition());
                        results.add(cluster);
                        for (WrappedItem<T> clusterItem : clusterItems) {
                            Double existingDistance = distanceToCluster.get(clusterItem);
                            double distance = squaredDistance(clusterItem.getPoint(), candidate.getPoint());
                            // An item joins this seed when it has no cluster yet or this seed is
                            // at least as near. Ties go to the later seed: an item 4 units² from
                            // its first seed and 4 from this one moves here and is removed from
                            // the first cluster.
                            if (existingDistance == null || existingDistance.doubleValue() >= distance) {
                                if (existingDistance != null) {
                                    itemToCluster.get(clusterItem).remove(clusterItem.item);
                                }
                                distanceToCluster.put(clusterItem, Double.valueOf(distance));
                                cluster.add(clusterItem.item);
                                itemToCluster.put(clusterItem, cluster);
                            }
                        }
                        // The whole square is marked visited, including items that stayed with a
                        // nearer earlier seed.
                        visitedCandidates.addAll(clusterItems);
                    }
                }
            }
        }
        return results;
    }

    @Override
    public Collection<T> getItems() {
        List<T> items = new ArrayList();
        synchronized (this.quadTree) {
            for (WrappedItem<T> wrappedItem : this.items) {
                items.add(wrappedItem.item);
            }
        }
        return items;
    }

    /**
     * The wrapper is the quad tree entry and, when it has no neighbours, also the one-item cluster
     * returned by getClusters.
     */
    public static class WrappedItem<T extends ClusterItem> implements PointQuadTree.Item, Cluster<T> {
        public final T item;
        public Set<T> mClusterItems;
        public final LatLng mPosition;
        public final Point point;

        public WrappedItem(T item) {
            this.item = item;
            this.mPosition = item.getPosition();
            this.point = DistanceClusterer.getProjection().toPoint(this.mPosition);
            this.mClusterItems = Collections.singleton(this.item);
        }

        @Override
        public Point getPoint() {
            return this.point;
        }

        @Override
        public LatLng getPosition() {
            return this.mPosition;
        }

        @Override
        public Set<T> getItems() {
            return this.mClusterItems;
        }

        @Override
        public int getSize() {
            return 1;
        }
    }

}
