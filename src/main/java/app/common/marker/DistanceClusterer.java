package app.common.marker;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DistanceClusterer<T extends g.d.c.a.f.b> implements g.d.c.a.f.d.a<T> {
    public static final g.d.c.a.h.b PROJECTION = new g.d.c.a.h.b(1.0);
    /**
     * Kept in insertion order. Clustering takes candidates in this order, so the same items added
     * in another order can group differently.
     */
    public final Collection<WrappedItem<T>> items = new ArrayList();
    public final g.d.c.a.i.a<WrappedItem<T>> quadTree = new g.d.c.a.i.a(0.0d, 1.0d, 0.0d, 1.0d);

    @Override
    public void a(Collection<T> items) {
        for (T item : items) {
            a(item);
        }
    }

    public static g.d.c.a.h.b getProjection() {
        return PROJECTION;
    }


    @Override
    public void a(T item) {
        WrappedItem<T> wrappedItem = new WrappedItem<T>(item);
        // items and quadTree change together under one lock on quadTree. Every reader takes the
        // same lock, so neither sees the other half-updated.
        synchronized (this.quadTree) {
            this.items.add(wrappedItem);
            this.quadTree.a(wrappedItem);
        }
    }

    @Override
    public void b() {
        synchronized (this.quadTree) {
            this.items.clear();
            this.quadTree.a();
        }
    }

    public final double squaredDistance(g.d.c.a.g.b a, g.d.c.a.g.b b) {
        double dx = a.a - b.a;
        double dy = a.b - b.b;
        return (dx * dx) + (dy * dy);
    }

    public final g.d.c.a.g.a boundsAround(g.d.c.a.g.b point, double distance) {
        // Half the distance goes on each side, so the square's side equals distance and it is
        // centred on point. It is a square, not a circle of that radius.
        return new g.d.c.a.g.a(point.a - (distance / 2.0d), point.a + (distance / 2.0d), point.b - (distance / 2.0d), point.b + (distance / 2.0d));
    }

    @Override
    public Set<? extends g.d.c.a.f.a<T>> a(double zoom) {
        // side of the square, in projected units, around an item whose neighbours join its cluster
        double tileWidth = (25.0d / Math.pow(2.0d, (int) zoom)) / 256.0d;
        double searchWidth = tileWidth;
        Set<WrappedItem<T>> visitedCandidates = new HashSet();
        Set<g.d.c.a.f.a<T>> results = new HashSet();
        Map<WrappedItem<T>, Double> distanceToCluster = new HashMap();
        Map<WrappedItem<T>, g.d.c.a.f.d.d_2<T>> itemToCluster = new HashMap();
        // The lock is held for the whole pass, so adds or clears cannot interleave with
        // clustering.
        synchronized (this.quadTree) {
            for (WrappedItem<T> candidate : this.items) {
                if (!visitedCandidates.contains(candidate)) {
                    Collection<WrappedItem<T>> clusterItems = this.quadTree.a(boundsAround(candidate.b(), searchWidth));
                    // A single hit is taken as the candidate alone. It goes into the results as
                    // its own one-item cluster.
                    if (clusterItems.size() == 1) {
                        results.add(candidate);
                        visitedCandidates.add(candidate);
                        distanceToCluster.put(candidate, Double.valueOf(0.0d));
                    } else {
                        // The cluster is positioned at the candidate's own location, not at the
                        // centre of its members.
                        g.d.c.a.f.d.d_2<T> cluster = new g.d.c.a.f.d.d_2<T>(WrappedItem.getItem(candidate).getPosition());
                        results.add(cluster);
                        for (WrappedItem<T> clusterItem : clusterItems) {
                            Double existingDistance = distanceToCluster.get(clusterItem);
                            // Squared distance avoids a square root. Its comparisons order items
                            // the same way as real distance.
                            double distance = squaredDistance(clusterItem.b(), candidate.b());
                            // An item already claimed moves only if this candidate is at least as
                            // close; a tie moves it. It leaves its old cluster first, so it sits
                            // in one cluster at a time.
                            if (existingDistance == null || existingDistance.doubleValue() >= distance) {
                                if (existingDistance != null) {
                                    itemToCluster.get(clusterItem).b(WrappedItem.getItem(clusterItem));
                                }
                                distanceToCluster.put(clusterItem, Double.valueOf(distance));
                                cluster.a(WrappedItem.getItem(clusterItem));
                                itemToCluster.put(clusterItem, cluster);
                            }
                        }
                        // All hits are marked, including items that stayed with a closer earlier
                        // cluster, so none of them starts a cluster of its own.
                        visitedCandidates.addAll(clusterItems);
                    }
                }
            }
        }
        return results;
    }

    @Override
    public Collection<T> a() {
        // A new list built under the lock. Later adds or clears do not change it.
        List<T> items = new ArrayList();
        synchronized (this.quadTree) {
            for (WrappedItem<T> wrappedItem : this.items) {
                items.add(WrappedItem.getItem(wrappedItem));
            }
        }
        return items;
    }

    /**
     * Pairs an item with its projected point. It is both the entry stored in quadTree and a
     * one-item cluster returned when an item has no neighbours.
     */
    public static class WrappedItem<T extends g.d.c.a.f.b> implements g.d.c.a.i.a.a_2, g.d.c.a.f.a<T> {
        public final T item;
        public Set<T> mClusterItems;
        public final LatLng mPosition;
        public final g.d.c.a.g.b point;

        public WrappedItem(T item) {
            this.item = item;
            this.mPosition = item.getPosition();
            // Position and point are read once here. Later changes to the item's position are not
            // picked up.
            this.point = DistanceClusterer.getProjection().a(this.mPosition);
            this.mClusterItems = Collections.singleton(this.item);
        }

        @Override
        public g.d.c.a.g.b b() {
            return this.point;
        }

        public static <T extends g.d.c.a.f.b> T getItem(WrappedItem<T> w) {
            return w.item;
        }

        @Override
        public LatLng getPosition() {
            return this.mPosition;
        }

        @Override
        public Set<T> a() {
            return this.mClusterItems;
        }

        @Override
        public int c() {
            return 1;
        }
    }

}
