/*
 * Tests the settings screen, opened through the results screen's options menu, against the
 * listings server that setUp starts. openSettings() finds the settings item by its title, performs
 * it and builds SettingsActivity from the intent it started. position(), row() and tap() find a
 * preference by key in the list and click its row, and choose() picks an entry in the list
 * preference's dialog. Account settings go to the server and are read back through SessionManager
 * or UserService, while page size and map loading stay in the device's shared preferences, where
 * the results screen reads them.
 */
package cz.evravan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.squareup.otto.Subscribe;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.VisibleFlag;
import cz.evravan.android.Runs;
import cz.evravan.android.fragments.SettingsFragment;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.client.entities.BaseProfile;
import cz.evravan.client.entities.Profile;
import cz.evravan.client.services.UserService;
import cz.ulikeit.reality.R;
import listings.ListingsServer;

/** Job 34: the settings screen, reached from the results screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        Runs.server();
    }

    @Test
    public void accountSettingsShowTheProfileAndSendEachChangeWhileTheSpinnerShows() {
        Runs.login(RuntimeEnvironment.getApplication());
        SettingsActivity settings = openSettings(Runs.results());
        ListPreference period = (ListPreference) settings.findPreference(settings.getString(R.string.period_key));
        // These are the seed profile's values: period and delete-after both "2", and push on.
        assertEquals("2", period.getValue());
        assertEquals("2", ((ListPreference) settings.findPreference(settings.getString(R.string.ads_delete_after_key))).getValue());
        assertTrue(((CheckBoxPreference) settings.findPreference(settings.getString(R.string.push_notification_key))).isChecked());

        // Each time a VisibleFlag is posted on the settings bus, the subscriber records whether
        // the platform progress spinner is shown. One change must post exactly two flags, shown
        // and then hidden.
        List<Boolean> spinnerShown = new ArrayList<>();
        settings.bus.register(new Object() {
            @Subscribe
            public void on(VisibleFlag flag) {
                spinnerShown.add(spinner(settings).isShown());
            }
        });
        tap(settings.getListView(), settings.getString(R.string.period_key));
        // Entry 3 of the period dialog is Weekly. The session's profile and the summary must both
        // follow it.
        choose(3);
        Runs.waitFor(() -> spinnerShown.size() == 2);
        assertEquals(List.of(true, false), spinnerShown);
        assertEquals(Profile.Period.Weekly, Runs.get(SessionManager.class).getProfile().getPeriod());
        assertEquals("Týdně", period.getSummary());

        // Tapping the checked push box turns it off. The wait ends when the session's profile no
        // longer has push.
        tap(settings.getListView(), settings.getString(R.string.push_notification_key));
        Runs.waitFor(() -> !Runs.get(SessionManager.class).getProfile().isPush());
        // The profile is read from the server rather than the session, which shows both changes
        // were actually sent: period stays Weekly and push is stored as an empty string.
        Runs.Answer<BaseProfile> server = new Runs.Answer<>();
        Runs.get(UserService.class).profile(server);
        assertEquals(Profile.Period.Weekly, server.await().result.getProfile().period);
        assertEquals("", server.result.getProfile().push);
    }

    @Test
    public void aRejectedChangeShowsTheServersReasonAndKeepsTheOldValue() {
        Runs.login(RuntimeEnvironment.getApplication());
        SettingsActivity settings = openSettings(Runs.results());
        // With the session forgotten by the server, the next change is refused, and the
        // login-required toast is expected.
        ListingsServer.reset();

        tap(settings.getListView(), settings.getString(R.string.ads_delete_after_key));
        choose(2);
        Runs.waitFor(() -> "Pro tuto akci se musíte přihlásit.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused change leaves the preference at its old value "2" instead of the picked
        // entry.
        assertEquals("2", ((ListPreference) settings.findPreference(settings.getString(R.string.ads_delete_after_key))).getValue());
    }

    @Test
    public void loggedOutTheAccountSettingsAreDisabledAndSayWhy() {
        SettingsActivity settings = openSettings(Runs.results());
        String push = settings.getString(R.string.push_notification_key);
        // Logged out, the account rows are disabled.
        assertFalse(row(settings.getListView(), settings.getString(R.string.period_key)).isEnabled());

        Dialog before = ShadowDialog.getLatestDialog();
        tap(settings.getListView(), settings.getString(R.string.period_key));
        // A tap on a disabled row opens no dialog, so the latest dialog is still the very same
        // object, and a toast explains that login is needed.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(settings.getString(R.string.for_settings_you_must_be_logged_in), ShadowToast.getTextOfLatestToast());
        tap(settings.getListView(), push);
        // The push box stays unchecked when tapped while logged out.
        assertFalse(((CheckBoxPreference) settings.findPreference(push)).isChecked());
    }

    @Test
    public void pageSizeAndMapLoadingAreKeptOnTheDeviceAndUsedByTheResults() {
        SearchResultsActivity results = Runs.results();
        SettingsActivity settings = openSettings(results);
        tap(settings.getListView(), settings.getString(R.string.init_take_key));
        // Entry 0 of the page-size dialog is 20. The map-loading tap then turns that option off.
        choose(0);
        tap(settings.getListView(), settings.getString(R.string.load_map_results_key));

        assertEquals("Počet nabídek načtených najednou: 20", settings.findPreference(settings.getString(R.string.init_take_key)).getSummary().toString());
        // The results screen picks up the new page size when it builds its next request, with no
        // restart.
        assertEquals(20, results.createSearchRequest(false).take);
        assertFalse(results.mSettingsManager.isLoadMapResults());
        // The page size is stored on the device as the string "20" under its preference key.
        assertEquals("20", PreferenceManager.getDefaultSharedPreferences(settings).getString(settings.getString(R.string.init_take_key), null));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletsShowTheHeaderWithTheSettingsFragment() {
        Runs.login(RuntimeEnvironment.getApplication());
        SettingsActivity settings = openSettings(Runs.results());
        // On a large landscape screen the headers and the settings fragment are used; the list
        // shows the header and the fragment holds the preferences.
        assertFalse(settings.needResource);
        assertEquals(settings.getString(R.string.pref_header_title), ((PreferenceActivity.Header) settings.getListView().getItemAtPosition(0)).getTitle(settings.getResources()));
        SettingsFragment fragment = null;
        // Keeps the last fragment. Any fragment that is not a SettingsFragment makes the cast
        // throw.
        for (Fragment f : settings.getFragmentManager().getFragments()) {
            fragment = (SettingsFragment) f;
        }
        assertEquals("2", ((ListPreference) fragment.findPreference(settings.getString(R.string.period_key))).getValue());
    }

    private static SettingsActivity openSettings(SearchResultsActivity results) {
        // The options menu comes from the shadow. performItemAction runs the settings item as a
        // tap would, and the intent it started is what SettingsActivity is built from.
        Menu menu = shadowOf(results).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (results.getString(R.string.menu_item_settings).contentEquals(menu.getItem(i).getTitle())) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
            }
        }
        Intent next = shadowOf(results).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    private static int position(ListView list, String key) {
        // Searches adapter positions, not visible children, and matches only Preference items, so
        // header entries are skipped. A missing key fails the test.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Preference && key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                return i;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private static View row(ListView list, String key) {
        // Turns the adapter position into a child index by subtracting the first visible position.
        // getChildAt gives null when the row is not laid out, which is why tap() scrolls first.
        return list.getChildAt(position(list, key) - list.getFirstVisiblePosition());
    }

    private static void tap(ListView list, String key) {
        int i = position(list, key);
        // Selecting scrolls the row into view, and idling 50 ms lets the list lay it out so row()
        // finds a child. The last idle runs the click's posted work, such as opening the
        // preference dialog.
        list.setSelection(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.performItemClick(row(list, key), i, list.getItemIdAtPosition(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the list preference's dialog, as a finger does. */
    private static void choose(int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null view is passed because the dialog takes the choice from the position alone.
        dialog.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View spinner(SettingsActivity settings) {
        // Looks up the framework's progress_circular view anywhere in the window, which is the
        // spinner the tests watch.
        return settings.getWindow().getDecorView().findViewById(Resources.getSystem().getIdentifier("progress_circular", "id", "android"));
    }

    @Test
    public void upReturnsToTheResultsClearingTheScreensAbove() {
        SettingsActivity settings = openSettings(Runs.results());
        // Home is the up action; the intent back to the results screen must have
        // FLAG_ACTIVITY_CLEAR_TOP. It is checked by masking, so other flags may be set too.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        Intent up = Runs.started(settings, SearchResultsActivity.class.getName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
