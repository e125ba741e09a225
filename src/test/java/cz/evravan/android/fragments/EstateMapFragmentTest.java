/*
 * Opens an offer's detail, taps its map thumbnail and checks the full map shown inside the
 * detail's map screen. It checks the camera's zoom and target, and what Robolectric's canvas
 * records as drawn: a marker icon for an exact location, a street polyline for a hidden one. It
 * also checks the toast about a hidden location and the Street View and navigation icons. The
 * package-visible statics map, drawn and point depend on order: map must run first, because the
 * others read the GoogleMap it waits for. The helpers open, screen and fragment come from
 * EstateDetailFragmentTest.
 */
package cz.evravan.android.fragments;

import static cz.evravan.android.fragments.EstateDetailFragmentTest.fragment;
import static cz.evravan.android.fragments.EstateDetailFragmentTest.open;
import static cz.evravan.android.fragments.EstateDetailFragmentTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cz.evravan.android.Runs;
import cz.evravan.android.activity.EstateDetailActivity;
import cz.ulikeit.reality.R;

/** Job 20: the detail's map thumbnail opens the offer's map. */
@RunWith(RobolectricTestRunner.class)
public class EstateMapFragmentTest {

    /**
     * Expected as the latest toast only when the offer's exact position is hidden; the
     * exact-location case asserts the opposite.
     */
    static final String NOT_PUBLIC = "Přesná poloha není zveřejněna.";

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void withPlayServicesAndMapsTheExactMapOffersStreetViewAndNavigation() {
        // Play services go in before the detail opens, and the package manager is then told that
        // an activity answers ACTION_VIEW for the navigation address, so the started intent can be
        // checked for its package.
        SearchResultsMapFragmentTest.installPlayServices();
        // The registered URI must equal the one the navigation icon sends; 50.069,14.407 is the
        // point of offer pra-b10001, as the camera assertions below also show.
        android.content.pm.ResolveInfo maps = new android.content.pm.ResolveInfo();
        maps.activityInfo = new android.content.pm.ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "com.google.android.maps.MapsActivity";
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://maps.google.com/maps?daddr=50.069,14.407")), maps);
        EstateDetailActivity detail = open("pra-b10001");
        EstateMapFragment map = map(detail);
        // The Street View icon is found by its drawable and its parent is taken as the icon row;
        // the clicks below show that child 1 starts Street View and child 2 starts navigation.
        android.view.ViewGroup icons = (android.view.ViewGroup) findButton(map.getView(), R.drawable.btn_stw).getParent();
        assertEquals(3, icons.getChildCount());

        icons.getChildAt(1).performClick();
        android.content.Intent streetView = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(cz.evravan.android.activity.StreetViewActivity.class.getName(), streetView.getComponent().getClassName());
        // the screen turns: the panorama is recreated, not added again
        androidx.fragment.app.FragmentActivity panorama = org.robolectric.Robolectric
                .buildActivity(cz.evravan.android.activity.StreetViewActivity.class, streetView).setup().recreate().get();
        // Counting the StreetViewFragment instances, rather than finding one, shows that
        // recreation restored the panorama without adding a second one.
        assertEquals(1, panorama.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof StreetViewFragment).count());
        icons.getChildAt(2).performClick();
        android.content.Intent navigation = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", navigation.getComponent().getPackageName());
        assertEquals("https://maps.google.com/maps?daddr=50.069,14.407", navigation.getDataString());
    }

    /**
     * Depth-first search for the first ImageView whose drawable Robolectric records as created
     * from the given resource id; other views are skipped, and null comes back when nothing
     * matches.
     */
    static android.view.View findButton(android.view.View view, int drawable) {
        if (view instanceof android.widget.ImageView && org.robolectric.Shadows.shadowOf(((android.widget.ImageView) view).getDrawable()) != null
                && org.robolectric.Shadows.shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once and
        // falls through to null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = findButton(((android.view.ViewGroup) view).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the thumbnail, takes the EstateDetailMapFragment screen, fetches its child
     * EstateMapFragment by tag and blocks until that fragment's GoogleMap exists, so callers can
     * use getMap() without a null check.
     */
    static EstateMapFragment map(EstateDetailActivity detail) {
        detail.findViewById(R.id.map_thumbnail_container).performClick();
        EstateDetailMapFragment host = (EstateDetailMapFragment) screen(detail, EstateDetailMapFragment.class);
        EstateMapFragment map = (EstateMapFragment) host.getChildFragmentManager().findFragmentByTag(EstateMapFragment.TAG);
        Runs.waitFor(() -> map.getMap() != null);
        return map;
    }

    /** What the map draws on the screen, as Robolectric's canvas records it. */
    static String drawn(EstateMapFragment map) {
        // A fresh Canvas is enough because the shadow records every draw call as text; callers
        // compare only the end of that text, so the last item drawn (marker or path) is what they
        // check.
        Canvas canvas = new Canvas();
        map.getView().draw(canvas);
        return org.robolectric.Shadows.shadowOf(canvas).getDescription();
    }

    /**
     * Builds the prefix Robolectric prints for a path point: a point projected to (120,300) gives
     * "Point(120.0,300.0,", with the integer pixel coordinates written as floats to match.
     */
    static String point(EstateMapFragment map, double lat, double lng) {
        Point at = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        return "Point(" + at.x + ".0," + at.y + ".0,";
    }

    @Test
    public void exactLocationIsCentredWithItsMarker() {
        EstateDetailActivity detail = open("pra-b10001");
        // The one-slot array carries the thumbnail's GoogleMap out of the async callback so the
        // wait below can poll it.
        GoogleMap[] thumbnail = new GoogleMap[1];
        fragment(detail).mapView.getMapAsync(m -> thumbnail[0] = m);
        Runs.waitFor(() -> thumbnail[0] != null);
        // The thumbnail uses zoom 16, one step below the 17 that the full map uses for the same
        // offer.
        assertEquals(16f, thumbnail[0].getCameraPosition().zoom, 0);

        EstateMapFragment map = map(detail);
        CameraPosition camera = map.getMap().getCameraPosition();
        assertEquals(17f, camera.zoom, 0);
        assertEquals(50.069, camera.target.latitude, 1e-6);
        assertEquals(14.407, camera.target.longitude, 1e-6);
        // the marker's icon stands on the offer's point
        Point at = map.getMap().getProjection().toScreenLocation(camera.target);
        // The 32 by 32 icon stands with its bottom centre on the point: a target projected to
        // (200,400) gives an icon drawn from (184,368).
        assertTrue(drawn(map).endsWith("drawable/ukazatelnamape at (" + (at.x - 16) + "," + (at.y - 32) + ") with height=32 and width=32"));
        assertNotEquals(NOT_PUBLIC, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inexactLocationShowsItsStreetAndSaysSo() {
        // Offer pra-b10003 hides its exact location, so the map opens at zoom 15 on the street
        // instead of showing a marker.
        EstateMapFragment map = map(open("pra-b10003"));
        CameraPosition camera = map.getMap().getCameraPosition();
        assertEquals(15f, camera.zoom, 0);
        assertEquals(50.0842, camera.target.latitude, 1e-6);
        // no marker, the street's line
        assertTrue(drawn(map).endsWith("Path [" + point(map, 50.0838, 14.4529) + "MOVE_TO), " + point(map, 50.0842, 14.4551) + "LINE_TO), "
                + point(map, 50.0847, 14.4573) + "LINE_TO)]"));
        assertEquals(NOT_PUBLIC, ShadowToast.getTextOfLatestToast());
    }
}
