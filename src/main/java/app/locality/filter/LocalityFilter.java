/*
 * Filters locality suggestions for a LocalityAdapter. Every result list starts with a
 * current-location entry. A trimmed query of two or more characters also adds localities from a
 * remote search. Filter calls performFiltering off the main thread and then passes the result to
 * publishResults, which gives the list to the adapter and refreshes it.
 */
package app.locality.filter;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Filter;

import app.locality.LocalitySearch;
import app.locality.RemoteLocalitySearch;
import cz.evravan.android.adapters.LocalityAdapter;
import cz.evravan.android.client.locality.entity.CurrentLocationLocality;
import cz.evravan.android.client.locality.entity.Locality;
import cz.ulikeit.reality.R;

import java.util.ArrayList;

public class LocalityFilter extends Filter {

    public LocalityAdapter adapter;
    public Context context;

    public LocalityFilter(Context context, LocalityAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        ArrayList<Locality> list = new ArrayList<>();
        String query = constraint.toString().trim();
        // The fixed label text, and any query shorter than two characters such as "P", produces
        // only the current-location entry.
        if ("Aktuální poloha".equals(query)) {
            fillWithCurrentLocation(list);
        } else if (query.length() < 2) {
            fillWithCurrentLocation(list);
        } else {
            // The localities are read right after search returns and are appended after the
            // current-location entry.
            LocalitySearch search = new RemoteLocalitySearch(context);
            search.search(query);
            fillWithCurrentLocation(list);
            for (Locality locality : search.getLocalities()) {
                list.add(locality);
            }
        }
        FilterResults results = new FilterResults();
        results.count = list.size();
        results.values = list;
        return results;
    }

    public void fillWithCurrentLocation(ArrayList<Locality> list) {
        // Clearing first keeps the current-location entry at index 0 and the only entry at that
        // point.
        list.clear();
        list.add(createCurrentLocation());
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null && results.values != null) {
            // The adapter's localities are replaced only when a result list exists; a null result
            // leaves the adapter as it was.
            adapter.setLocalities((ArrayList<Locality>) results.values);
            adapter.notifyDataSetChanged();
        }
    }

    public Locality createCurrentLocation() {
        Locality currentLocation = new CurrentLocationLocality();
        currentLocation.setLabel(context.getString(R.string.location_actual));

        // Masks screenLayout down to its size bits and compares them with the small size class.
        boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);

        // vypise jen na jinych nez small obrazovkach
        if (!small) {
            currentLocation.setParentLabel(context.getString(R.string.current_location_hint));
        }
        // Gets the fixed id "0", unlike the remote entries.
        currentLocation.setId("0");
        return currentLocation;
    }
}
