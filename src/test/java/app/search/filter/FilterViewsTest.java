/*
 * Exercises the search form's filter rows through SearchActivityTest's helpers. Each test picks a
 * property type and changes a row through its dialog. It then checks that three things agree: the
 * row's shown text, the SearchPropertiesManager state and the URL built from that state. A choice
 * that equals "no filter" must leave f= out of the URL.
 */
package app.search.filter;

import static cz.evravan.android.activity.SearchActivityTest.choose;
import static cz.evravan.android.activity.SearchActivityTest.dialog;
import static cz.evravan.android.activity.SearchActivityTest.multiChoice;
import static cz.evravan.android.activity.SearchActivityTest.ok;
import static cz.evravan.android.activity.SearchActivityTest.range;
import static cz.evravan.android.activity.SearchActivityTest.tap;
import static cz.evravan.android.Runs.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cz.evravan.android.Runs;
import cz.evravan.android.activity.SearchActivity;
import cz.evravan.client.search.SearchUrlBuilder;
import cz.evravan.client.search.enumerations.AdditionalParameter;
import cz.evravan.client.search.enumerations.FlatOwnership;
import cz.ulikeit.reality.R;

@RunWith(RobolectricTestRunner.class)
public class FilterViewsTest {

    ActivityController<SearchActivity> form;
    SearchActivity f;

    @Before
    public void setUp() {
        Runs.server();
        form = Robolectric.buildActivity(SearchActivity.class).setup();
        f = form.get();
    }

    /**
     * Built fresh from the manager on each call, so it reflects the state after the last dialog
     * closed.
     */
    String url() {
        return new SearchUrlBuilder(f.mSearchPropertiesManager).build();
    }

    @Test
    public void additionalParametersOfHousesAreTheirOwnWindowAndNoneShowsAsNone() {
        View row = f.findViewById(R.id.additional_parameters_container);
        tap(f, R.id.llTypeSection);
        // Index 2 of the type chooser is houses, as the test name states.
        choose(2);
        assertEquals("Žádné", text(row, R.id.selected_value));
        multiChoice(f, R.id.additional_parameters_container, 1);
        assertArrayEquals(new AdditionalParameter[]{AdditionalParameter.Garage}, f.mSearchPropertiesManager.getAdditionalParameters());
        assertTrue(url(), url().contains("f=S111314"));

        // Pausing and resuming makes the row show its state again, which proves the text is
        // restored from the manager.
        form.pause().resume();
        assertEquals("Garáž", text(row, R.id.selected_value));
        // Ticking the same item again clears it, so the set is empty and the row shows none.
        multiChoice(f, R.id.additional_parameters_container, 1);
        assertEquals("Žádné", text(row, R.id.selected_value));
        assertFalse(url(), url().contains("f="));
    }

    @Test
    public void selectAllFollowsTheRowsAndAnEmptyChoiceMeansAll() {
        tap(f, R.id.llTypeSection);
        choose(1);
        f.findViewById(R.id.flat_ownership_container).findViewById(R.id.inner_container).performClick();
        AlertDialog d = dialog();
        CheckBox all = d.findViewById(R.id.checkbox_all);
        // With nothing chosen yet, the "all" box starts ticked, because an empty choice means
        // every ownership.
        assertTrue(all.isChecked());
        // Unticking one row unticks "all", and ticking the row back ticks "all" again, so the box
        // tracks whether every row is ticked.
        shadowOf(d).clickOnItem(0);
        assertFalse(all.isChecked());
        shadowOf(d).clickOnItem(0);
        assertTrue(all.isChecked());
        // Tapping a ticked "all" clears every row, e.g. item 2. Confirming that empty choice still
        // gives all values and no f=.
        all.performClick();
        assertFalse(d.getListView().isItemChecked(2));
        ok(d);
        assertEquals("Všechna vlastnictví", text(f.findViewById(R.id.flat_ownership_container), R.id.selected_value));
        assertArrayEquals(FlatOwnership.values(), f.mSearchPropertiesManager.getFlatOwnerships());
        assertFalse(url(), url().contains("f="));
    }

    @Test
    public void rangeShowsItsBoundsAndTheFullRangeIsNoFilter() {
        View row = f.findViewById(R.id.land_size_container);
        tap(f, R.id.llTypeSection);
        choose(4);
        // Range indices 1 and 3 show as 500 m² and 1 250 m² on the land size scale.
        range(f, R.id.land_size_container, 1, 3);
        assertEquals("od 500 m²", text(row, R.id.parameter_left_value_title));
        assertEquals("do 1 250 m²", text(row, R.id.parameter_right_value_title));
        assertTrue(url(), url().contains("f=L121314"));
        // 0 to 11 spans the whole scale, showing 0 at the low end and no limit at the top, so no
        // f= is sent.
        range(f, R.id.land_size_container, 0, 11);
        assertEquals("od 0 m²", text(row, R.id.parameter_left_value_title));
        assertEquals("neomezeno", text(row, R.id.parameter_right_value_title));
        assertFalse(url(), url().contains("f="));
    }
}
