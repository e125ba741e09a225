/*
 * Checks the locality suggestions of the search screen. It runs the adapter's Filter, waits for
 * its completion callback and flattens each row to label|parent|isCurrentLocation. The
 * current-location row always leads. Per the test name, typing a single character or the current
 * location's own label brings no server suggestions.
 */
package app.locality.filter;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cz.evravan.android.Runs;
import cz.evravan.android.activity.SearchActivity;
import cz.evravan.android.adapters.LocalityAdapter;
import cz.evravan.android.client.locality.entity.Locality;

@RunWith(RobolectricTestRunner.class)
public class LocalityFilterTest {

    LocalityAdapter adapter;

    @Before
    public void setUp() {
        Runs.server();
        adapter = Robolectric.buildActivity(SearchActivity.class).setup().get().locationViewHolder.localityAdapter;
    }

    List<String> suggest(String typed) {
        // -1 marks "not finished yet", since the filter reports a count of 0 or more once it
        // completes.
        int[] count = {-1};
        adapter.getFilter().filter(typed, c -> count[0] = c);
        Runs.waitFor(() -> count[0] >= 0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Locality l = adapter.getItem(i);
            labels.add(l.getLabel() + "|" + l.getParentLabel() + "|" + l.isCurrentLocation());
        }
        return labels;
    }

    @Test
    public void theCurrentLocationComesFirstAndShortOrOwnTextAsksNoServer() {
        String current = "Aktuální poloha|" + adapter.context.getString(cz.ulikeit.reality.R.string.current_location_hint) + "|true";
        assertEquals(List.of(current), suggest("P"));
        assertEquals(List.of(current), suggest(" Aktuální poloha "));
        // Leading and trailing spaces are ignored, so " Pl" counts as two characters and brings
        // server rows.
        assertEquals(List.of(current, "Plzeň |Plzeň-město|false", "Plzeň-město|null|false", "Plzeňský kraj|null|false"), suggest(" Pl"));
    }
}
