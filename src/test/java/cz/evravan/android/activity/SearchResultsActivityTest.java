/*
 * Drives the results screen through Robolectric against the listings server that setUp starts
 * before each test. start() launches the app from the launcher intent, builds the results activity
 * from the intent that comes back and waits until loadedEvent is set. The tests then tap views,
 * menu items and dialogs, wait for the next loadedEvent with reloaded(), and compare what the
 * screen and its search properties hold. Some helpers stand in for what Robolectric does not do on
 * its own: answer() plays the system permission dialog by returning a result to the app's request
 * intent, pullDown() sends raw touches and ends the spinner's animation, and idle() runs pending
 * main-looper work.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.*;
import static cz.evravan.android.Runs.started;
import static cz.evravan.android.Runs.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.otto.Bus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import app.model.CountHolder;
import cz.evravan.android.Runs;
import cz.evravan.android.core.FragmentType;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.entities.MySearches;
import cz.evravan.client.search.Viewport;
import cz.evravan.client.search.enumerations.OfferType;
import cz.evravan.client.search.enumerations.Sorting;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;
import listings.ListingsServer;

/** The results screen (jobs 2, 3, 5-9 and the drawer's Sale and Rent), on a phone of 360x800 dp unless told. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SearchResultsActivityTest {

    /**
     * The permission the nearby action requests; answer() matches it against the first permission
     * name carried by a started request intent.
     */
    static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every test runs against the server from Runs; ListingsServer.reset() in the saving tests
        // makes that server forget the logged-in session.
        Runs.server();
    }

    /** Starts the app from the launcher; the results screen once its search has answered. */
    static ActivityController<SearchResultsActivity> start() {
        // The results screen is built from the intent that Runs.launch hands back for the launcher
        // intent, so it starts with what the launch produced rather than with a bare intent.
        Intent next = Runs.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // setup() drives create, start, post-create, resume and visible, so fragments and menus
        // exist before the wait begins.
        ActivityController<SearchResultsActivity> results = Robolectric.buildActivity(SearchResultsActivity.class, next).setup();
        // loadedEvent stays null until the first search has answered; returning earlier would let
        // tests read an empty title and list.
        Runs.waitFor(() -> results.get().loadedEvent != null);
        return results;
    }

    static SearchResultsActivity loaded() {
        return start().get();
    }

    /** Waits for the answer of the search that the last step started. */
    static void reloaded(SearchResultsActivity activity, CountHolder before) {
        // The caller must take before ahead of the step that starts the search, or a fast answer
        // could already be stored and the wait would never end. A new CountHolder, compared by
        // identity, tells the answer from the earlier one, and a null runningSearch means no
        // request is still in flight when the asserts read the list.
        Runs.waitFor(() -> activity.loadedEvent != before && activity.runningSearch == null);
    }

    static void idle() {
        // Clicks on dialog buttons post their work to the main looper; running it here lets the
        // started activity be seen by the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android shows its permission dialog over the screen and answers the app's last request as the user chose. */
    static void answer(ActivityController<? extends Activity> screen, String permission, boolean granted) {
        Activity activity = screen.get();
        Intent asked = null;
        // Drains every started activity and keeps the last permission request whose first name is
        // the wanted permission. Other started screens, such as an earlier notification request,
        // are consumed on the way, so a later getNextStartedActivity only sees what follows.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            String[] names = i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            // Only names[0] is compared, so a request for several permissions matches only by its
            // first one.
            if (names != null && names[0].equals(permission)) asked = i;
        }
        assertNotNull("the app did not ask for " + permission, asked);
        // The grant is made before the result is delivered, so any permission check made while the
        // result is handled already sees it.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // Pausing and resuming around receiveResult mimics the system dialog covering the screen;
        // the app gets the result between onPause and onResume as on a device.
        screen.pause();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? 0 : -1}));
        screen.resume();
    }

    /** The last dialog shown with this title (the map shows its own when Play services are missing). */
    static AlertDialog dialog(String title) {
        // The last match wins, so a dialog shown again with the same title is preferred over an
        // earlier one. String.valueOf turns a null title into "null" instead of throwing.
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) found = (AlertDialog) d;
        }
        assertNotNull("no dialog " + title, found);
        return found;
    }

    static LocationManager locations() {
        // Robolectric shadows this service, which lets tests switch providers on and off and feed
        // it locations.
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Shows the map (where the item is) and taps "nearby". */
    static void tapNearby(SearchResultsActivity activity) {
        // The map/list button is pressed only while the map is not the current fragment, so a
        // second call on the map leaves it there.
        if (activity.currentFragment != FragmentType.Map) activity.mButtonMapList.performClick();
        // The nearby item is invoked only once the map fragment has its map and the item is
        // visible; invoke() runs the item's action as a toolbar tap would.
        Runs.waitFor(() -> activity.mapFragment != null && activity.mapFragment.map != null && activity.nearbyMenuItem.isVisible());
        ((MenuItemImpl) activity.nearbyMenuItem).invoke();
    }

    /** Pulls the list down; Android ends the spinner's animation as it draws, Robolectric draws nothing: the end is called here. */
    static void pullDown(SwipeRefreshLayout view) throws Exception {
        // All events share one timestamp. A down at y=10 followed by moves in 30 px steps to y=600
        // drags far past the refresh distance, and the up at 600 releases it, so isRefreshing() is
        // true.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(view.isRefreshing());
        // onAnimationEnd is protected on View, so reflection is needed. The spinner child is found
        // by the simple name CircleImageView, and ending its animation is what lets the layout
        // call its refresh listener, which starts the new search.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) end.invoke(view.getChildAt(i));
        }
    }

    @Test
    public void runsTheStoredSearchAndShowsTheOffers() {
        Runs.login(app);
        SearchResultsActivity activity = loaded();
        // The title counts every offer of the stored sale search, 19, and the description names
        // the offer type and the whole country.
        assertEquals("19 nabídek", text(activity.resultTitleContainer, R.id.tv_search_items));
        assertEquals("Prodej: Všechny nemovitosti, Celá Česká republika", text(activity.resultTitleContainer, R.id.tv_search_description));
        assertEquals(View.VISIBLE, activity.resultTitleContainer.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Nothing has scrolled, so child 0 is the row for holder index 0, whose offer id is
        // checked next.
        View row = activity.listFragment.mListView.getChildAt(0);
        assertEquals("pra-b10001", activity.mAdvertisementsHolder.get(0).id);
        assertEquals("Prodej bytu 2+kk, 54 m²", text(row, R.id.tvType));
        assertEquals("Praha 5 - Smíchov, Nádražní", text(row, R.id.tvPlace));
        assertEquals("6 490 000 Kč", text(row, R.id.price));
        assertEquals("SLEVA", text(row, R.id.tvStatus));
        assertNotNull(((ImageView) row.findViewById(R.id.ivEstate)).getDrawable());
        assertEquals(R.drawable.fav, shadowOf(((ImageView) row.findViewById(R.id.bookmark)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void scrollingLoadsTheNextPagesUntilTheCount() {
        // A page size of 4 splits the 19 offers into five pages (4+4+4+4+3). It is committed
        // synchronously before loaded(), because the first request is built at start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("init_take", "4").commit();
        SearchResultsActivity activity = loaded();
        AbsListView list = activity.listFragment.mListView;
        // Each round selects the last loaded row, which brings the end of the list into view and
        // asks for the next page. The loop ends once offset reaches totalCount, and 20 rounds cap
        // it if paging stalls.
        for (int i = 0; i < 20 && activity.offset < activity.totalCount; i++) {
            list.setSelection(activity.mAdvertisementsHolder.size() - 1);
            // One page at a time: the next selection waits until this request has answered.
            Runs.waitFor(() -> activity.runningSearch == null);
        }
        // A set catches an offer repeated across pages, which the size check alone would miss.
        Set<String> ids = new HashSet<>();
        for (BasicAdvertisement a : activity.mAdvertisementsHolder) ids.add(a.id);
        assertEquals(19, ids.size()); // every offer once: take, skip and topped kept the pages apart
        assertEquals(19, activity.mAdvertisementsHolder.size());
        assertEquals(19, list.getAdapter().getCount()); // the loading footer is gone
    }

    @Test
    public void pullToRefreshRerunsTheSearchAndTapOpensTheOffer() throws Exception {
        SearchResultsActivity activity = loaded();
        // The rerun search must put a different offer at the top; a list left over from the first
        // load would still start with this id.
        String first = activity.mAdvertisementsHolder.get(0).id;
        CountHolder before = activity.loadedEvent;
        pullDown(activity.listFragment.swipeContainer);
        reloaded(activity, before);
        // The spinner must stop once the answer arrives, not only when the touch ends.
        assertFalse(activity.listFragment.swipeContainer.isRefreshing());
        assertEquals(19, activity.mAdvertisementsHolder.size());
        assertNotEquals(first, activity.mAdvertisementsHolder.get(0).id);

        AbsListView list = activity.listFragment.mListView;
        // Taps the second row (position 1, id 1). The started detail intent must carry the id at
        // holder index 1, which shows the position maps to the holder and not to the first offer.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = started(activity, EstateDetailActivity.class.getName());
        assertEquals(activity.mAdvertisementsHolder.get(1).id, detail.getStringExtra("advertisement_id"));
        assertTrue(detail.getBooleanExtra("append_search_url", false));
    }

    @Test
    public void sortChoiceRerunsTheSearchInThatOrder() {
        SearchResultsActivity activity = loaded();
        Runs.waitFor(() -> activity.sortMenuItem != null);
        ((MenuItemImpl) activity.sortMenuItem).invoke();
        // Taken after the sort dialog opens but before an entry is picked, since the pick is what
        // starts the search.
        CountHolder before = activity.loadedEvent;
        // Entry 2 of the sort dialog is Cheapest and entry 4 Closest, as the asserts on
        // getSorting() show. With Cheapest, the offer with id pra-o10009 comes first.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        reloaded(activity, before);
        assertEquals(Sorting.Cheapest, activity.mSearchPropertiesManager.getSorting());
        assertEquals("pra-o10009", activity.mAdvertisementsHolder.get(0).id);

        ((MenuItemImpl) activity.sortMenuItem).invoke();
        before = activity.loadedEvent;
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        reloaded(activity, before);
        assertEquals(Sorting.Closest, activity.mSearchPropertiesManager.getSorting());
        // Choosing Closest also shows a note toast, compared through its string resource.
        assertEquals(app.getString(R.string.form_sort_closest_note), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearbyAsksForLocationAndSearchesAroundThePosition() {
        // GPS is on, so granting location leads to a location listener and not to the location-off
        // dialog.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<SearchResultsActivity> screen = start();
        SearchResultsActivity activity = screen.get();
        // The notification request the app makes at startup is answered first; answer() also
        // drains it from the started intents before the nearby tap.
        answer(screen, Manifest.permission.POST_NOTIFICATIONS, true);
        tapNearby(activity);
        answer(screen, LOCATION, true);
        // Once granted, a toast says the position is being fetched and a listener is registered to
        // receive it.
        assertEquals(app.getString(R.string.toast_getting_current_location), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.locationListener);
        CountHolder before = activity.loadedEvent;
        // A fix at 50.08, 14.45 with 30 m accuracy is handed to the shadow, which delivers it to
        // the registered listener; that starts the search around the position.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(50.08);
        here.setLongitude(14.45);
        here.setAccuracy(30);
        shadowOf(locations()).simulateLocation(here);
        reloaded(activity, before);
        // the map moved to the position, and its area around it is searched
        assertEquals(50.08, activity.mSearchPropertiesManager.getGps().latitude, 1e-9);
        // The midpoint of the viewport's longitudes must equal 14.45 within 1e-6, so the map is
        // centred on the fix in longitude; the latitude only has to lie between the two edges.
        Viewport area = activity.mSearchPropertiesManager.getViewport();
        assertEquals(14.45, (area.northeast.longitude + area.southwest.longitude) / 2, 1e-6);
        assertTrue(area.southwest.latitude < 50.08 && 50.08 < area.northeast.latitude);
        // The title follows whatever count the area search returned, not a fixed number.
        assertEquals(activity.totalCount + " nabídek", text(activity.resultTitleContainer, R.id.tv_search_items));
    }

    @Test
    public void refusedLocationIsExplainedAndLocationOffShowsItsDialog() {
        ActivityController<SearchResultsActivity> screen = start();
        SearchResultsActivity activity = screen.get();
        // At the start the location request meets the open notification request; Android cancels it, and nothing is explained.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Refusing notifications also drains that request, so the next answer() call sees the
        // nearby request.
        answer(screen, Manifest.permission.POST_NOTIFICATIONS, false);
        tapNearby(activity);
        answer(screen, LOCATION, false);
        // A refused location permission opens a dialog titled Poloha. Its neutral button starts
        // the app-details settings for this package once the looper has run.
        AlertDialog refused = dialog("Poloha");
        refused.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("package:cz.ulikeit.reality", started(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS).getDataString());

        // With both GPS and network off, granting the permission leads to the location-off dialog,
        // whose positive button opens the location source settings.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        tapNearby(activity);
        answer(screen, LOCATION, true);
        idle();
        AlertDialog off = dialog(app.getString(R.string.location_err_title));
        off.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(started(activity, Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Test
    public void savingTheSearchNeedsLoginAndStoresIt() {
        SearchResultsActivity activity = loaded();
        // Logged out, the save button opens the login intro instead of saving.
        activity.mSaveSearch.performClick();
        assertNotNull(started(activity, IntroLoginActivity.class.getName()));

        Runs.login(app);
        activity.mSaveSearch.performClick();
        // The button turns unclickable once the server has confirmed the save, which marks the end
        // of the request.
        Runs.waitFor(() -> !activity.mSaveSearch.isClickable());
        assertEquals("Hledání uloženo", activity.mSaveSearch.getText().toString());
        assertEquals("Hledání bylo uloženo. O nových nabídkách vám dáme vědět.", ShadowToast.getTextOfLatestToast());
        // Reads the saved searches straight from the server through UserService. A count of 3 with
        // the new one at index 2 means it was added after the two already stored.
        MySearches searches = new Runs.Answer<MySearches>() {{ Runs.get(UserService.class).mySearches(this); }}.await().result;
        assertEquals(3, searches.count);
        assertTrue(searches.searchList.get(2).url.startsWith("https://www.listings.example/prodej/"));
    }

    @Test
    public void savingRefusedByTheServerShowsWhyAndKeepsTheButton() {
        SearchResultsActivity activity = loaded();
        Runs.login(app);
        ListingsServer.reset(); // the server forgets the session
        activity.mSaveSearch.performClick();
        // String.valueOf keeps the comparison working while no toast exists yet. The wait ends on
        // the login-required toast.
        Runs.waitFor(() -> "Pro tuto akci se musíte přihlásit.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused save leaves the button clickable with its original label, so the user can try
        // again.
        assertTrue(activity.mSaveSearch.isClickable());
        assertEquals("Uložit hledání", activity.mSaveSearch.getText().toString());
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void tabletGridToggleChangesColumnsAndIsRemembered() {
        ActivityController<SearchResultsActivity> first = start();
        SearchResultsActivity activity = first.get();
        GridView grid = (GridView) activity.listFragment.mListView;
        Runs.waitFor(() -> activity.gridToggleMenuItem != null);
        // On this landscape tablet the list starts with one column beside the map.
        assertEquals(1, grid.getNumColumns());
        ((MenuItemImpl) activity.gridToggleMenuItem).invoke();
        // The toggle switches to three columns and hides the map pane.
        Runs.waitFor(() -> grid.getNumColumns() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_map).getVisibility());
        // The first screen is destroyed before the second start, so the three columns must come
        // from a stored choice and not from the old instance.
        first.pause().stop().destroy();

        SearchResultsActivity again = loaded();
        Runs.waitFor(() -> again.gridToggleMenuItem != null && ((GridView) again.listFragment.mListView).getNumColumns() == 3);
        assertEquals(app.getString(R.string.menu_item_grid_list_switch_currently_grid), again.gridToggleMenuItem.getTitle().toString());
    }

    @Test
    public void upgradeIsOfferedForANewerVersionAndForcedBelowTheMinimum() {
        // With no version properties set, a full start and stop shows no dialog.
        start().pause().stop().destroy();
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the current version: nothing
        try {
            // These system properties set the versions the app learns about; a latest of 1.1 gets
            // an optional offer, which is cancelable and keeps its negative button.
            System.setProperty("listings.latest", "1.1");
            start().pause().stop().destroy();
            AlertDialog offered = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(offered).isCancelable());
            assertEquals(View.VISIBLE, offered.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

            // Raising the minimum to 1.1 makes the same upgrade forced: a new dialog that cannot
            // be cancelled and has its negative button hidden.
            System.setProperty("listings.minimum", "1.1");
            SearchResultsActivity activity = loaded();
            AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
            assertNotSame(offered, forced);
            assertEquals("Nová verze", shadowOf(forced).getTitle().toString());
            assertFalse(shadowOf(forced).isCancelable());
            assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("market://details?id=cz.ulikeit.reality", started(activity, Intent.ACTION_VIEW).getDataString());
        } finally {
            // Both properties are cleared even when an assert fails, so other tests in the same
            // JVM start without an upgrade dialog.
            System.clearProperty("listings.latest");
            System.clearProperty("listings.minimum");
        }
    }

    @Test
    public void drawerRentAndSaleSwitchTheOfferAndTheSearchIsKept() {
        ActivityController<SearchResultsActivity> results = start();
        SearchResultsActivity activity = results.get();
        CountHolder before = activity.loadedEvent;
        // Drawer item 2 switches to Rent (11 offers) and item 1 back to Sale (19). Each click
        // reruns the search, so before is taken just ahead of it.
        activity.drawerList.performItemClick(activity.drawerList.getChildAt(2), 2, 2);
        reloaded(activity, before);
        assertEquals("11 nabídek", text(activity.resultTitleContainer, R.id.tv_search_items));
        assertTrue(text(activity.resultTitleContainer, R.id.tv_search_description).startsWith("Pronájem: "));
        // The search is expected to be stored by the time the screen pauses. A fresh
        // SearchPropertiesManager with its own Bus then reads Rent back, as a later start of the
        // app would.
        results.pause();
        // the next start of the app reads the search back
        assertEquals(OfferType.Rent, new SearchPropertiesManager(app, new Bus()).getOfferType());
        results.resume();

        before = activity.loadedEvent;
        activity.drawerList.performItemClick(activity.drawerList.getChildAt(1), 1, 1);
        reloaded(activity, before);
        assertEquals("19 nabídek", text(activity.resultTitleContainer, R.id.tv_search_items));
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void aRecreatedTabletScreenKeepsOneListAndOneMap() {
        // recreate() destroys and rebuilds the activity as a configuration change does. Exactly
        // two fragments, the list and the map, must remain, so restored fragments are not added a
        // second time.
        SearchResultsActivity again = start().recreate().get();
        Runs.waitFor(() -> again.loadedEvent != null);
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
    }
}
