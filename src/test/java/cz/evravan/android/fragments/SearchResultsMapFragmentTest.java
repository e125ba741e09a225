/*
 * Drives SearchResultsActivity from launch to its map and checks the map against the search. It
 * covers list and map showing the same offers, camera moves that search the visible area or ask to
 * zoom in, and the manual search button. It also covers marker and cluster taps that open an
 * overlay list and then the detail, the map type chooser, the choice of icons and the message for
 * an empty area. Every test calls openMap first, which fills the screen, activity and map fields
 * that all helpers read. searchArea, tap and settle then move or touch the map and run the main
 * looper until clustering and loading finish. The tablet variants rerun the phone tests under the
 * TABLET qualifiers, where both panes show at once.
 */
package cz.evravan.android.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.common.GeoUtils;
import app.common.marker.AdvertisementMarker;
import cz.evravan.android.Runs;
import cz.evravan.android.activity.EstateDetailActivity;
import cz.evravan.android.activity.SearchResultsActivity;
import cz.evravan.android.util.maps.RealityClusterRenderer;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.ulikeit.reality.R;

/** Job 4, the results on the map, and job 2's switch between list and map; the switch and the marker list also on tablets. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsMapFragmentTest {

    /** A 7-inch tablet in landscape (sw600dp alone keeps the 470 x 320 dp screen of the default phone). */
    static final String TABLET = "sw600dp-w960dp-h600dp-land";
    /**
     * Centre of the camera moves: at zoom 13 around it the search returns offers, while zoom 8 is
     * too far out to search at all.
     */
    static final LatLng PRAGUE = new LatLng(50.085, 14.44);

    /**
     * Filled by openMap; the controller is kept so a test can walk the lifecycle, as the
     * search-button case does.
     */
    ActivityController<SearchResultsActivity> screen;
    SearchResultsActivity activity;
    SearchResultsMapFragment map;

    @Before
    public void setUp() {
        Runs.server();
        // Play services are installed before each test, so the maps library finds them when the
        // map fragment creates its map.
        installPlayServices();
    }

    @Test
    public void listAndMapShowTheSameSearch() {
        openMap();
        AdapterView<?> list = activity.findViewById(R.id.advertisements_list);
        assertEquals(activity.mAdvertisementsHolder.size(), list.getAdapter().getCount());
        // On tablets the checks end with an early return; everything after this block is the
        // phone's switch between list and map.
        if (activity.tabletLayout) {
            // tablets show both panes and no switch; an offer tapped in the list is picked on the map, tapped again it opens
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_map_list).getVisibility());
            assertTrue(list.isShown() && list.getWidth() > 0);
            assertTrue(map.getView().isShown() && map.getView().getWidth() > 0);
            AdvertisementMarker item = item(activity.mAdvertisementsHolder.get(0).id);
            list.performItemClick(null, 0, 0);
            settle();
            // The tapped offer may sit inside a cluster, so being picked means either being the
            // selected offer or being contained in the selected cluster.
            assertTrue(item == map.selectedAdvertisement || map.selectedCluster.getItems().contains(item));
            // A second click on the same row opens the detail; opened() finds it among the
            // activities started since the last call.
            list.performItemClick(null, 0, 0);
            settle();
            assertEquals(item.id, opened());
            return;
        }
        TextView button = activity.findViewById(R.id.button_map_list);
        // On phones the map shows first, and the button's label always names the pane that is
        // hidden.
        assertEquals("Seznam", button.getText().toString());
        assertFalse(list.isShown());
        button.performClick();
        // The switch is not immediate, so the code polls until the map is hidden before it checks
        // the list.
        Runs.waitFor(() -> !map.getView().isShown());
        assertTrue(list.isShown());
        assertEquals("Mapa", button.getText().toString());
        button.performClick();
        Runs.waitFor(() -> map.getView().isShown());
        assertFalse(list.isShown());
        // Back on the map, every offer's marker must be present again before back navigation is
        // checked.
        allOnTheMap();
        // back walks the history: the list first, then the screen closes
        activity.onBackPressed();
        Runs.waitFor(() -> list.isShown());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void listAndMapShowTheSameSearchOnTablets() {
        // Same steps; the tabletLayout branch inside that method does the tablet checks.
        listAndMapShowTheSameSearch();
    }

    @Test
    public void cameraMovesSearchTheAreaOrAskToZoomIn() {
        openMap();
        // Zooming out to 8 must show the zoom-in error without searching: the loaded event stays
        // the same object and no search is running.
        Object loaded = activity.loadedEvent;
        map.getMap().animateCamera(CameraUpdateFactory.zoomTo(8));
        Runs.waitFor(() -> map.errorTextView != null && map.errorTextView.isShown());
        assertEquals(activity.getString(R.string.error_map_too_big_zoom), map.errorTextView.getText().toString());
        assertSame(loaded, activity.loadedEvent);
        assertNull(activity.runningSearch);

        searchArea(() -> map.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(PRAGUE, 13)));
        assertFalse(map.errorTextView.isShown());

        // a few metres at the same zoom search nothing; closer than 16.5 the map zooms back out and searches there
        Object area = activity.loadedEvent;
        // 0.0002 degrees of latitude is about 22 m, too small a move at zoom 13 to trigger a new
        // search.
        map.getMap().animateCamera(CameraUpdateFactory.newLatLng(new LatLng(PRAGUE.latitude + 0.0002, PRAGUE.longitude)));
        settle();
        assertNull(activity.runningSearch);
        assertSame(area, activity.loadedEvent);
        // The zoom-18 request still searches, and afterwards the camera sits at zoom 16.5, within
        // 0.001.
        searchArea(() -> map.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(PRAGUE, 18)));
        assertEquals(16.5f, map.getMap().getCameraPosition().zoom, 0.001f);
    }

    @Test
    public void withoutAutoLoadTheSearchHereButtonSearchesTheArea() {
        openMap();
        // With automatic loading in effect at first, the map has no search-here button.
        assertNull(map.getView().findViewById(R.id.button_search));
        // the user turns the setting off (Settings) and comes back
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.load_map_results_key), false).commit();
        // Stopping and restarting the screen makes it read the changed setting; settle lets the
        // map add the button.
        screen.pause().stop().restart().start().resume();
        settle();
        View searchHere = map.getView().findViewById(R.id.button_search);
        assertTrue(searchHere.isShown());
        // zoomed out too far the button tells to zoom in
        searchHere.performClick();
        assertEquals(activity.getString(R.string.error_map_too_big_zoom), map.errorTextView.getText().toString());

        // With automatic loading off, moving to zoom 13 must neither replace the loaded event nor
        // start a search; only the button's click below does.
        Object loaded = activity.loadedEvent;
        map.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(PRAGUE, 13));
        settle();
        assertSame(loaded, activity.loadedEvent);
        assertNull(activity.runningSearch);
        searchArea(searchHere::performClick);
        assertFalse(map.errorTextView.isShown());
    }

    @Test
    public void tappingMarkersListsTheirOffersWhichOpenTheDetail() {
        openMap();
        // a cluster: its offers in the list over the map
        Marker cluster = markerOf("pra-b10002");
        // Offer pra-b10002 is expected to sit in a cluster at the starting zoom, so its marker
        // stands for several offers.
        Cluster<AdvertisementMarker> offers = map.clusterManager.getRenderer().getCluster(cluster);
        assertTrue(offers.getSize() > 1);
        tap(cluster.getPosition());
        ListView overlay = activity.presenter.listView;
        Runs.waitFor(() -> overlay.isShown());
        // The overlay must list exactly the cluster's offers: equal count, and every row's id
        // among the cluster's items.
        assertEquals(offers.getSize(), overlay.getAdapter().getCount());
        for (int i = 0; i < overlay.getAdapter().getCount(); i++) {
            assertTrue(offers.getItems().stream().anyMatch(ofId(((BasicAdvertisement) overlay.getAdapter().getItem(i)).id)));
        }

        // one offer: its row, which opens its detail
        searchArea(() -> map.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(PRAGUE, 13)));
        String id = activity.mAdvertisementsHolder.get(0).id;
        // At zoom 13 the first offer's marker lists only that offer, and its row opens the detail.
        tap(markerOf(id).getPosition());
        Runs.waitFor(() -> overlay.isShown() && overlay.getAdapter().getCount() == 1);
        assertEquals(id, ((BasicAdvertisement) overlay.getAdapter().getItem(0)).id);
        // performItemClick is given a real row view, built by the adapter for position 0.
        overlay.performItemClick(overlay.getAdapter().getView(0, null, overlay), 0, 0);
        assertEquals(id, opened());

        // back closes the list first
        activity.onBackPressed();
        // Back closes the overlay without finishing the activity, and the map stays in view.
        settle();
        assertFalse(overlay.isShown());
        assertFalse(activity.isFinishing());
        assertTrue(map.getView().isShown());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tappingMarkersListsTheirOffersWhichOpenTheDetailOnTablets() {
        tappingMarkersListsTheirOffersWhichOpenTheDetail();
    }

    @Test
    public void tapsWhileSearchingDoNothingSecondTapOpensTheDetailMapTapClosesTheList() {
        openMap();
        searchArea(() -> map.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(PRAGUE, 13)));
        String id = activity.mAdvertisementsHolder.get(0).id;

        // while the next area loads: the tap comes right after the move, before the answer
        Object loaded = activity.loadedEvent;
        // 0.001 degrees of latitude (about 110 m) starts a new search, unlike the 0.0002 step in
        // the camera case.
        map.getMap().animateCamera(CameraUpdateFactory.newLatLng(new LatLng(PRAGUE.latitude + 0.001, PRAGUE.longitude)));
        // Posting to the main looper runs the press after the camera move has started loading but
        // before the answer comes, which the assertion on map.loading confirms.
        new Handler(Looper.getMainLooper()).post(() -> {
            assertTrue(map.loading);
            press(markerOf(id).getPosition());
        });
        Runs.waitFor(() -> activity.loadedEvent != loaded);
        assertFalse(map.loading);
        // A press during loading is ignored: once the answer arrives, no overlay list has been
        // created.
        assertNull(activity.presenter.listView);
        allOnTheMap();

        // The first tap on a marker only selects it and shows its list, opening nothing; the
        // second tap on the same marker opens the detail.
        tap(markerOf(id).getPosition());
        ListView overlay = activity.presenter.listView;
        assertTrue(overlay.isShown());
        assertNull(opened());
        tap(markerOf(id).getPosition());
        assertEquals(id, opened());

        // A tap on empty map away from the offers closes the list and clears the selected offer.
        tap(new LatLng(PRAGUE.latitude + 0.005, PRAGUE.longitude - 0.02));
        assertFalse(overlay.isShown());
        assertNull(map.selectedAdvertisement);
    }

    @Test
    public void mapTypeChooserChangesTheMapType() {
        openMap();
        // The first ImageView in the fragment's view tree is taken as the map type button.
        find((ViewGroup) map.getView(), ImageView.class).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser starts with item 0 checked; picking item 1 changes the map type and closes
        // the dialog.
        assertEquals(0, chooser.getListView().getCheckedItemPosition());
        shadowOf(chooser).clickOnItem(1);
        assertEquals(2, map.getMap().getMapType()); // satellite
        assertFalse(chooser.isShowing());
    }

    /** Plain, visited and bookmarked offers, alone or in clusters, and the selected ones. */
    @Test
    public void iconsTellPlainVisitedAndBookmarkedOffers() {
        // Logging in gives the offers their bookmarked and visited flags, which the icon choice
        // reads.
        Runs.login(RuntimeEnvironment.getApplication());
        openMap();
        // Both pra-b10001 and pra-k10008 fall inside the area around 50.07, 14.41 at zoom 14.
        searchArea(() -> map.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.07, 14.41), 14)));
        AdvertisementMarker bookmarked = item("pra-b10001"), plain = item("pra-k10008");
        assertTrue(bookmarked.bookmarked && !bookmarked.visited);
        assertEquals(R.drawable.ukazatelnamape_fav, RealityClusterRenderer.getIconRes(asList(bookmarked)));
        assertEquals(R.drawable.ukazatelnamape, RealityClusterRenderer.getIconRes(asList(plain)));
        assertEquals(R.drawable.ukazatelnamape_2, RealityClusterRenderer.getIconRes(asList(plain, bookmarked)));

        // picked: the current offer's icon; afterwards it counts as visited
        tap(markerOf("pra-b10001").getPosition());
        // Selecting the bookmarked offer gives it the current-offer icon and marks it visited, so
        // afterwards it alone and the mixed cluster both take their visited icons.
        assertSame(bookmarked, map.selectedAdvertisement);
        assertEquals(R.drawable.ukazatelnamape_fav_aktual, RealityClusterRenderer.getSelectedIconRes(asList(bookmarked)));
        assertEquals(R.drawable.ukazatelnamape_fav_visited, RealityClusterRenderer.getIconRes(asList(bookmarked)));
        assertEquals(R.drawable.ukazatelnamape_visited2, RealityClusterRenderer.getIconRes(asList(plain, bookmarked)));
    }

    @Test
    public void anAreaWithoutOffersSaysSo() {
        openMap();
        // The area around 49.83, 18.28 at zoom 12 holds no offers, so the holder is empty and the
        // no-results text shows.
        searchArea(() -> map.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(49.83, 18.28), 12)));
        assertEquals(0, activity.mAdvertisementsHolder.size());
        assertEquals(activity.getString(R.string.error_map_no_results), map.errorTextView.getText().toString());
        assertTrue(map.errorTextView.isShown());
    }

    // ---- helpers

    /** From the launcher to the results, then to their map; waits until every offer is on it. */
    void openMap() {
        // setup() takes the activity through create, start and resume with the launcher intent
        // that Runs.launch returns.
        screen = Robolectric.buildActivity(SearchResultsActivity.class,
                Runs.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))).setup();
        activity = screen.get();
        // loadedEvent becomes non-null when the first search has been answered.
        Runs.waitFor(() -> activity.loadedEvent != null);
        // Phones show the list first, so the switch is pressed; on tablets the map is already in
        // view.
        if (!activity.tabletLayout) {
            activity.findViewById(R.id.button_map_list).performClick();
        }
        // Both the fragment and its map field must exist before any helper calls map.getMap().
        Runs.waitFor(() -> activity.mapFragment != null && activity.mapFragment.map != null);
        map = activity.mapFragment;
        allOnTheMap();
    }

    void allOnTheMap() {
        // Polls until every offer in the holder has a marker of its own or its cluster's, then
        // lets animations end.
        Runs.waitFor(() -> activity.mAdvertisementsHolder.getAdvertisements().stream().allMatch(a -> markerOf(a.id) != null));
        settle();
    }

    /** Moves or searches as the user does, waits for the answer, then checks that it covers the area on the map. */
    void searchArea(Runnable move) {
        // The old event is captured before the move, so the wait ends only on a newer answer,
        // compared by identity.
        Object loaded = activity.loadedEvent;
        move.run();
        Runs.waitFor(() -> activity.loadedEvent != loaded);
        allOnTheMap();
        // The search's viewport must equal the visible bounds exactly, and every returned offer
        // must lie inside them; a failure reports the offer's id.
        LatLngBounds shown = map.getMap().getProjection().getVisibleRegion().latLngBounds;
        assertEquals(GeoUtils.toViewport(shown), activity.mSearchPropertiesManager.getViewport());
        for (BasicAdvertisement offer : activity.mAdvertisementsHolder) {
            assertTrue(offer.id, shown.contains(new LatLng(offer.gps.lat, offer.gps.lng)));
        }
    }

    /** The offer whose detail the screen opened last since the previous call, or null. */
    String opened() {
        // Drains every started intent queued since the previous call; intents without a component
        // or for other screens are skipped, and the last detail intent's id wins.
        String id = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (EstateDetailActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                id = next.getStringExtra("advertisement_id");
            }
        }
        return id;
    }

    AdvertisementMarker item(String id) {
        // Searches the cluster manager's algorithm, which holds every item whether drawn alone or
        // in a cluster; null when no item has the id.
        return map.clusterManager.getAlgorithm().getItems().stream().filter(ofId(id)).findFirst().orElse(null);
    }

    static java.util.function.Predicate<AdvertisementMarker> ofId(String id) {
        return m -> m.id.equals(id);
    }

    /** The marker on the map that shows the offer: its own or its cluster's. */
    Marker markerOf(String id) {
        RealityClusterRenderer renderer = map.clusterManager.getRenderer();
        AdvertisementMarker item = item(id);
        if (item == null) return null;
        // An item drawn alone returns its own marker; otherwise its cluster's marker is returned
        // only when that cluster contains the item, and null in every other case.
        if (renderer.getMarker(item) != null) return renderer.getMarker(item);
        Cluster<AdvertisementMarker> cluster = renderer.getCluster(renderer.getClusterMarker(item));
        return cluster != null && cluster.getItems().contains(item) ? renderer.getClusterMarker(item) : null;
    }

    void tap(LatLng at) {
        press(at);
        settle();
    }

    /** A finger on the map at that point. */
    void press(LatLng at) {
        // Touches go to the first child of the fragment's view, 4 pixels above the projected
        // point; a down and an up at the same spot make one tap.
        View view = ((ViewGroup) map.getView()).getChildAt(0);
        Point p = map.getMap().getProjection().toScreenLocation(at);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
    }

    /** Lets animations end. */
    static void settle() {
        // Advances the main looper's clock by one second, running every task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Depth-first search of the view tree for the first view of the given type, checked before
     * descending into it; null when none is found.
     */
    static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            T found = type.isInstance(child) ? type.cast(child) : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Google Maps needs Google Play services: the phone has them, signed with the certificate that the library checks. */
    static void installPlayServices() {
        // Reads the first entry of a static array in the Play services library by reflection and
        // uses its bytes as the signature of the Play services and Play Store packages. Their
        // versionCode is the library's required version, so the library's presence checks pass in
        // Robolectric.
        try {
            java.lang.reflect.Field known = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
            java.lang.reflect.Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
            known.setAccessible(true);
            bytes.setAccessible(true);
            Signature google = new Signature((byte[]) bytes.invoke(((Object[]) known.get(null))[0]));
            for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
                PackageInfo info = new PackageInfo();
                info.packageName = name;
                info.versionCode = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
                info.signatures = new Signature[]{google};
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = name;
                info.applicationInfo.enabled = true;
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure ends the test as an assertion error instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
