/*
 * Exercises the search form of SearchActivity: which filter rows each estate kind shows, how rent
 * prices and units are entered and turned into a search URL, and how a place or the current
 * location sets the search position. setUp builds the activity and keeps its
 * SearchPropertiesManager, which the assertions read alongside the views. The tap, choose, price,
 * pickLocation and dialog helpers from SearchActivityTest drive the form.
 */
package cz.evravan.android.views.search.parameters;

import static cz.evravan.android.activity.SearchActivityTest.choose;
import static cz.evravan.android.activity.SearchActivityTest.dialog;
import static cz.evravan.android.activity.SearchActivityTest.pickLocation;
import static cz.evravan.android.activity.SearchActivityTest.price;
import static cz.evravan.android.activity.SearchActivityTest.tap;
import static cz.evravan.android.Runs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cz.evravan.android.Runs;
import cz.evravan.android.activity.SearchActivity;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.client.search.Gps;
import cz.evravan.client.search.SearchUrlBuilder;
import cz.evravan.client.search.Viewport;
import cz.evravan.client.search.enumerations.RentUnit;
import cz.ulikeit.reality.R;

@RunWith(RobolectricTestRunner.class)
public class ParametersTest {

    /**
     * Filled by setUp: the activity under test and its SearchPropertiesManager.
     */
    SearchActivity f;
    SearchPropertiesManager m;

    @Before
    public void setUp() {
        Runs.server();
        f = Robolectric.buildActivity(SearchActivity.class).setup().get();
        m = f.mSearchPropertiesManager;
    }

    @Test
    public void eachKindShowsOnlyItsFilters() {
        int[] rows = {R.id.cottage_container, R.id.flat_ownership_container, R.id.building_type_container, R.id.house_kind_container,
                R.id.land_kind_container, R.id.commercial_kind_container, R.id.others_kind_container, R.id.additional_parameters_container,
                R.id.land_size_container, R.id.house_space_container, R.id.house_disposition_container, R.id.flat_space_container,
                R.id.flat_disposition_container, R.id.commercial_space_container};
        // Rows by their index in hex, for All, Flats, Houses, Cottages, Lands, Commercials, Others.
        String[] shown = {"", "127bc", "379a", "0", "48", "5d", "6"};
        for (int kind = 0; kind < 7; kind++) {
            // The kind is picked afresh each round from the type section's dialog, by list
            // position.
            tap(f, R.id.llTypeSection);
            choose(kind);
            String visible = "";
            for (int i = 0; i < rows.length; i++) {
                // Each visible row appends its index in base 16, so indices 10 to 13 become a to
                // d: for Flats, "127bc" means flat ownership, building type, additional
                // parameters, flat space and flat disposition.
                if (f.findViewById(rows[i]).getVisibility() == View.VISIBLE) visible += Integer.toString(i, 16);
            }
            assertEquals(shown[kind], visible);
        }
    }

    @Test
    public void saleAndRentKeepTheirOwnPricesAndUnits() {
        tap(f, R.id.rent_button);
        tap(f, R.id.llUnit);
        // The unit chooser does not open before a price is entered; it shows a toast and no
        // dialog.
        assertEquals("Nejdříve zadejte cenu.", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        // The prices are entered reversed, from 1000 and to 500; once the unit is chosen they show
        // as 500 to 1 000, and the URL carries 500-1000.
        price(f, R.id.llFrom, "1000");
        price(f, R.id.llTo, "500");
        tap(f, R.id.llUnit);
        AlertDialog units = dialog();
        List<CharSequence> labels = new ArrayList<>();
        for (int i = 0; i < units.getListView().getCount(); i++) labels.add((CharSequence) units.getListView().getItemAtPosition(i));
        assertEquals(List.of("Kč/měsíc", "Kč/m²/měsíc", "€/měsíc", "€/m²/měsíc"), labels);
        // Item 2 is €/měsíc, which the manager stores as RentUnit.EurMonth.
        choose(2);
        assertEquals(RentUnit.EurMonth, m.getRentUnit());
        assertEquals("500,- €/měsíc", text(f, R.id.tvPriceFromComplete));
        assertEquals("1 000,- €/měsíc", text(f, R.id.tvPriceToComplete));

        String url = new SearchUrlBuilder(m).build();
        assertTrue(url, url.startsWith("/pronajem/V-teto-lokalite/cena-500-1000-16/"));

        // Switching to sale leaves the rent price behind: the unit reads Kč and the from price is
        // empty.
        tap(f, R.id.sale_button);
        assertEquals("Kč", text(f, R.id.tvUnitComplete));
        assertEquals("", text(f, R.id.tvPriceFromComplete));
    }

    @Test
    public void aPlaceWithoutBoundsIsAZoomedPointAndTheCurrentLocationClearsThePlace() {
        // A suggestion without bounds yields a point with an empty viewport and zoom 16.5; the
        // field keeps the suggestion's trailing space.
        pickLocation(f, "Pal", "Palackého třída ");
        assertEquals(new Gps(49.227, 16.593), m.getGps());
        assertEquals(Viewport.EMPTY, m.getViewport());
        assertEquals(16.5f, m.getZoom(), 0);
        assertEquals("Palackého třída ", text(f, R.id.location_auto_complete));
        assertFalse(m.isMyLocation());

        // The current location sets Gps to EMPTY, yet the location still counts as set.
        pickLocation(f, "Br", "Aktuální poloha");
        assertTrue(m.isMyLocation());
        assertEquals(Gps.EMPTY, m.getGps());
        assertEquals("Aktuální poloha", text(f, R.id.location_auto_complete));
        assertFalse(f.locationViewHolder.isLocationUnset());
    }
}
