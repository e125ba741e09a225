package cz.evravan.android.fragments;

import static cz.evravan.android.fragments.EstateDetailFragmentTest.fragment;
import static cz.evravan.android.fragments.EstateDetailFragmentTest.open;
import static cz.evravan.android.fragments.EstateDetailFragmentTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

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

    static final String NOT_PUBLIC = "Přesná poloha není zveřejněna, vyznačena je ulice.";

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void withPlayServicesAndMapsTheExactMapOffersStreetViewAndNavigation() {
        SearchResultsMapFragmentTest.installPlayServices();
        android.content.pm.ResolveInfo maps = new android.content.pm.ResolveInfo();
        maps.activityInfo = new android.content.pm.ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "com.google.android.maps.MapsActivity";
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("https://maps.google.com/maps?daddr=50.069,14.407")), maps);
        EstateDetailActivity detail = open("pra-b10001");
        detail.findViewById(R.id.map_thumbnail_container).performClick();
        EstateMapFragment map = (EstateMapFragment) ((EstateDetailMapFragment) screen(detail, EstateDetailMapFragment.class))
                .getChildFragmentManager().findFragmentByTag(EstateMapFragment.TAG);
        Runs.waitFor(() -> map.getMap() != null);
        android.view.ViewGroup icons = (android.view.ViewGroup) findButton(map.getView(), R.drawable.btn_stw).getParent();
        assertEquals(3, icons.getChildCount());

        icons.getChildAt(1).performClick();
        assertEquals(cz.evravan.android.activity.StreetViewActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        icons.getChildAt(2).performClick();
        android.content.Intent navigation = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", navigation.getComponent().getPackageName());
        assertEquals("https://maps.google.com/maps?daddr=50.069,14.407", navigation.getDataString());
    }

    static android.view.View findButton(android.view.View view, int drawable) {
        if (view instanceof android.widget.ImageView && org.robolectric.Shadows.shadowOf(((android.widget.ImageView) view).getDrawable()) != null
                && org.robolectric.Shadows.shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = findButton(((android.view.ViewGroup) view).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static GoogleMap map(EstateDetailActivity detail) {
        detail.findViewById(R.id.map_thumbnail_container).performClick();
        EstateDetailMapFragment host = (EstateDetailMapFragment) screen(detail, EstateDetailMapFragment.class);
        EstateMapFragment map = (EstateMapFragment) host.getChildFragmentManager().findFragmentByTag(EstateMapFragment.TAG);
        Runs.waitFor(() -> map.getMap() != null);
        return map.getMap();
    }

    @Test
    public void exactLocationIsCentredWithItsMarker() {
        EstateDetailActivity detail = open("pra-b10001");
        GoogleMap[] thumbnail = new GoogleMap[1];
        fragment(detail).mapView.getMapAsync(m -> thumbnail[0] = m);
        Runs.waitFor(() -> thumbnail[0] != null);
        assertEquals(16f, thumbnail[0].getCameraPosition().zoom, 0);

        CameraPosition camera = map(detail).getCameraPosition();
        assertEquals(17f, camera.zoom, 0);
        assertEquals(50.069, camera.target.latitude, 1e-6);
        assertEquals(14.407, camera.target.longitude, 1e-6);
        assertNotEquals(NOT_PUBLIC, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inexactLocationShowsItsStreetAndSaysSo() {
        CameraPosition camera = map(open("pra-b10003")).getCameraPosition();
        assertEquals(15f, camera.zoom, 0);
        assertEquals(50.0842, camera.target.latitude, 1e-6);
        assertEquals(NOT_PUBLIC, ShadowToast.getTextOfLatestToast());
    }
}
