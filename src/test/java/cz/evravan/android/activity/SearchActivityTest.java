/*
 * Tests the search form under Robolectric against the server started by Runs.server(): filling in
 * filters, reopening the form, resetting it and the error when no place is picked. Two controllers
 * stand for the results screen and the form; openForm and search hand control back and forth
 * between them with pause, resume and stop in the order Android uses, since Robolectric only
 * records started activities. search then waits for a new load and returns the results
 * description, which tests compare with the filters they set, along with the listing ids. The
 * public static helpers type and pick places, tap views, choose dialog items, set range bars and
 * prices.
 */
package cz.evravan.android.activity;

import static cz.evravan.android.Runs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.edmodo.rangebar.RangeBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import cz.evravan.android.Runs;
import cz.evravan.android.adapters.LocalityAdapter;
import cz.evravan.android.client.locality.entity.Locality;
import cz.evravan.client.entities.BasicAdvertisement;
import cz.evravan.client.search.Gps;
import cz.evravan.client.search.Viewport;
import cz.evravan.client.search.enumerations.Kind;
import cz.ulikeit.reality.R;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Built once in setUp; search() feeds it each new search intent.
     */
    ActivityController<SearchResultsActivity> results;
    /**
     * Null until openForm first builds it; later openForm calls reuse the same form instance.
     */
    ActivityController<SearchActivity> form;

    @Before
    public void setUp() {
        Runs.server();
        results = Robolectric.buildActivity(SearchResultsActivity.class,
                Runs.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))).setup();
        // loadedEvent stays null until the first results load finishes.
        Runs.waitFor(() -> results.get().loadedEvent != null);
    }

    @Test
    public void formWithFiltersSearchesWhatTheServerApplies() {
        // The unfiltered total, taken before any filter, to show the filters narrow the results.
        int all = results.get().totalCount;
        SearchActivity f = openForm();
        List<String> suggested = pickLocation(f, "Br", "Brno ");
        // The current-location entry is always first among the suggestions.
        assertEquals("Aktuální poloha", suggested.get(0));
        assertEquals("Brno ", f.mSearchPropertiesManager.getLocationName());
        // Position and area come from the picked suggestion, here Brno.
        assertEquals(new Gps(49.1951, 16.6068), f.mSearchPropertiesManager.getGps());
        assertEquals(new Viewport(new Gps(49.294, 16.728), new Gps(49.109, 16.428)), f.mSearchPropertiesManager.getViewport());

        tap(f, R.id.llTypeSection);
        // Item 1 in the kind dialog gives flats, shown as "Byty".
        choose(1);
        assertEquals("Byty", text(f, R.id.tvTypeSection));
        multiChoice(f, R.id.flat_ownership_container, 0);
        multiChoice(f, R.id.building_type_container, 1);
        multiChoice(f, R.id.additional_parameters_container, 0);
        // Range indices 2 to 2 give one step for each bar: the 50–70 m² area and the "2+kk, 2+1"
        // layouts.
        range(f, R.id.flat_space_container, 2, 2);
        range(f, R.id.flat_disposition_container, 2, 2);
        price(f, R.id.llFrom, "3000000");
        price(f, R.id.llTo, "8000000");
        tap(f, R.id.limitations_container);
        // Item 1 in the limitations dialog shows up as "Jen novinky".
        choose(1);
        ((EditText) f.findViewById(R.id.fulltext_edit)).setText("Palackého");

        // Every filter shows in the description, e.g. ownership index 0 as "Osobní" and building
        // type index 1 as "Panelová".
        assertEquals("Prodej: Byty, Brno, od 3 000 000 do 8 000 000 Kč, Vlastnictví: Osobní, Stavba: Panelová, Dispozice: 2+kk, 2+1, "
                + "Výtah: Ano, Plocha: 50–70 m², „Palackého“, Jen novinky", search());
        // Only one listing on the server matches all these filters.
        assertEquals(List.of("brn-b10016"), ids());
        assertTrue(all > 1);
    }

    @Test
    public void reopenedFormShowsTheCurrentSearch() {
        SearchActivity f = openForm();
        // The label again keeps its trailing space.
        pickLocation(f, "Ří", "Říčany ");
        tap(f, R.id.llTypeSection);
        // Item 2 gives houses, "Domy".
        choose(2);
        multiChoice(f, R.id.house_kind_container, 1);
        multiChoice(f, R.id.additional_parameters_container, 1);
        // Indices 3 to 4 span two steps, 100–125 and 125–150 m², which reappear on the form as "od
        // 100 m²" and "do 150 m²".
        range(f, R.id.house_space_container, 3, 4);
        range(f, R.id.house_disposition_container, 4, 4);
        assertEquals("Prodej: Domy, Říčany, Rodinný dům, Dispozice: 5+kk, 5+1, 5+2, Garáž: Ano, Dvojgaráž, Garáž v domě, "
                + "Plocha: 100–125 m², 125–150 m²", search());
        assertEquals(List.of("ric-d10011"), ids());

        // Reopening goes through the existing form's new-intent path, so f is still the same
        // activity whose views are read below.
        openForm();
        assertEquals("Říčany ", text(f, R.id.location_auto_complete));
        assertEquals("Domy", text(f, R.id.tvTypeSection));
        assertEquals("Rodinný dům", text(f.findViewById(R.id.house_kind_container), R.id.selected_value));
        assertEquals("Garáž", text(f.findViewById(R.id.additional_parameters_container), R.id.selected_value));
        assertEquals("od 100 m²", text(f.findViewById(R.id.house_space_container), R.id.parameter_left_value_title));
        assertEquals("do 150 m²", text(f.findViewById(R.id.house_space_container), R.id.parameter_right_value_title));
        // Disposition index 4 alone covers the 5+kk, 5+1 and 5+2 layouts, and the form titles it
        // "5 pokojů".
        assertEquals("5 pokojů", text(f.findViewById(R.id.house_disposition_container), R.id.parameter_right_value_title));
    }

    @Test
    public void resetClearsTheForm() {
        SearchActivity f = openForm();
        // Renting changes which price limit is set; after the reset that rent limit reads -1.
        tap(f, R.id.rent_button);
        tap(f, R.id.llTypeSection);
        // Item 4 gives land, which shows the land-kind filter.
        choose(4);
        multiChoice(f, R.id.land_kind_container, 2);
        price(f, R.id.llTo, "20000");
        tap(f, R.id.limitations_container);
        choose(2);
        ((EditText) f.findViewById(R.id.fulltext_edit)).setText("les");

        tap(f, R.id.button_reset);
        assertEquals("Aktuální poloha", text(f, R.id.location_auto_complete));
        assertEquals("Vše", text(f, R.id.tvTypeSection));
        // With the kind back at All, the land-kind filter is hidden again.
        assertEquals(View.GONE, f.findViewById(R.id.land_kind_container).getVisibility());
        assertEquals("", text(f, R.id.tvPriceToComplete));
        assertEquals("Žádné", text(f, R.id.limitations_text));
        assertEquals("", text(f, R.id.fulltext_edit));
        assertEquals(Kind.All, f.mSearchPropertiesManager.getKind());
        // The land selection becomes null, not an empty set.
        assertNull(f.mSearchPropertiesManager.getLands());
        assertEquals(-1, f.mSearchPropertiesManager.getRentPriceTo());
        assertTrue(f.mSearchPropertiesManager.isMyLocation());
    }

    @Test
    public void searchWithoutAPickedLocationShowsTheErrorDialog() {
        SearchActivity f = openForm();
        AutoCompleteTextView location = f.findViewById(R.id.location_auto_complete);
        // Text typed without picking a suggestion leaves no place chosen.
        location.setText("Brn");
        // Clearing earlier starts means the null check below can only see what this click started.
        shadowOf(f).clearNextStartedActivities();
        f.mButtonSearch.performClick();
        AlertDialog error = dialog();
        assertEquals("Vyberte prosím lokalitu ze seznamu návrhů.", shadowOf(error).getMessage());
        assertNull(shadowOf(f).getNextStartedActivity());
        ok(error);
        // Confirming the error moves focus back to the location field.
        assertTrue(location.hasFocus());
    }

    SearchActivity openForm() {
        Menu menu = shadowOf(results.get()).getOptionsMenu();
        // The search item is looked up by this numeric id and passed straight to the handler.
        results.get().onOptionsItemSelected(menu.findItem(356484856));
        Intent intent = shadowOf(results.get()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The results screen pauses before the form resumes and stops after, as when one activity
        // opens another.
        results.pause();
        // The flag brings an open form back to the front.
        if (form == null) {
            form = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        } else {
            // The existing form gets the intent through onNewIntent and a restart, as when an open
            // activity is brought back.
            form.newIntent(intent).restart().start().resume();
        }
        results.stop();
        return form.get();
    }

    String search() {
        // Held by reference so the wait below can tell when a new load has replaced it.
        Object before = results.get().loadedEvent;
        form.get().mButtonSearch.performClick();
        Intent intent = shadowOf(form.get()).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), intent.getComponent().getClassName());
        form.pause();
        // The results screen gets the search intent and resumes, and the form stops after it.
        results.newIntent(intent).restart().start().resume();
        form.stop();
        // Compared by identity: any new event object means a load finished for this search.
        Runs.waitFor(() -> results.get().loadedEvent != before);
        return results.get().mSearchDescription.getText().toString();
    }

    List<String> ids() {
        List<String> ids = new ArrayList<>();
        // Ids in the order the results hold them.
        for (BasicAdvertisement a : results.get().mAdvertisementsHolder) ids.add(a.id);
        return ids;
    }

    /** Types into the location field, waits for the suggestions and taps the one with the label. */
    public static List<String> pickLocation(Activity f, String typed, String label) {
        AutoCompleteTextView location = f.findViewById(R.id.location_auto_complete);
        LocalityAdapter adapter = (LocalityAdapter) location.getAdapter();
        // The adapter's current list is saved so the wait can spot when new suggestions replace
        // it.
        Object shown = adapter.localities;
        location.requestFocus();
        location.setText(typed);
        // More than one entry means at least one real place besides the current-location entry at
        // index 0.
        Runs.waitFor(() -> adapter.localities != shown && adapter.getCount() > 1);
        // The field is tapped to see the suggestions (the host gives the window no visibility of its own).
        location.performClick();
        // Runs the click's posted work so the popup list exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < location.getAdapter().getCount(); i++) {
            labels.add(((Locality) location.getAdapter().getItem(i)).getLabel());
        }
        // The popup is clicked only when the label is offered; otherwise the labels are returned
        // and nothing is picked.
        if (labels.contains(label)) {
            // A label's index in the list equals its position in the popup.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(labels.indexOf(label));
        }
        return labels;
    }

    /** Taps the view and lets the main looper run, as it does after a tap (ButterKnife re-enables its clicks there). */
    public static void tap(Activity f, int id) {
        f.findViewById(id).performClick();
        // A condition that is already true returns once Runs.waitFor has run its round.
        Runs.waitFor(() -> true);
    }

    /** The dialog on top, once it is drawn. */
    public static AlertDialog dialog() {
        // Runs pending work so a dialog opened by a posted action exists; the result is null when
        // none was ever shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void choose(int item) {
        // Items are positions in the dialog's list, starting at 0.
        shadowOf(dialog()).clickOnItem(item);
    }

    /** Opens a multi-choice filter, unticks everything ("select all" where there is one), ticks the items and confirms. */
    public static void multiChoice(Activity f, int container, int... items) {
        f.findViewById(container).findViewById(R.id.inner_container).performClick();
        AlertDialog d = dialog();
        View all = d.findViewById(R.id.checkbox_all);
        // Not every filter dialog has this box, so the click happens only where it exists.
        if (all != null) all.performClick();
        // Items are list positions ticked after the reset above.
        for (int i : items) shadowOf(d).clickOnItem(i);
        ok(d);
    }

    public static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted, so the form shows the new value before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the thumbs straight on the bar, with no dialog; the indices are steps on the bar, and
     * equal indices pick one step.
     */
    public static void range(Activity f, int container, int left, int right) {
        ((RangeBar) f.findViewById(container).findViewById(R.id.range_bar)).setThumbIndices(left, right);
    }

    /**
     * Tapping the row opens a dialog with a number box; the value is plain digits, which the
     * description then shows grouped, e.g. "3 000 000".
     */
    public static void price(Activity f, int row, String value) {
        tap(f, row);
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.etBox)).setText(value);
        ok(d);
    }
}
