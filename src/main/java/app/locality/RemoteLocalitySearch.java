/*
 * Looks up localities for a free-text query over HTTP and keeps the latest result list in memory.
 * search sends a GET request with the URL-encoded query. It reads a JSON array of suggestions with
 * Jackson and rebuilds the shared list, which getLocalities then returns. A non-200 response, or a
 * failure before parsing completes, leaves the previous results in place, because every exception
 * is swallowed.
 */
package app.locality;

import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;

import cz.evravan.android.client.locality.entity.Locality;
import cz.evravan.android.client.locality.entity.PredictionLocality;
import cz.evravan.android.client.locality.entity.RealitySuggestionLocality;
import cz.evravan.client.core.JsonDeserializerProvider;

import app.common.HttpClientFactory;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RemoteLocalitySearch implements LocalitySearch {

    private OkHttpClient client;

    /**
     * This list is reused across searches and returned directly by getLocalities, so callers
     * holding it see it change after the next successful search.
     */
    private ArrayList<Locality> localities = new ArrayList<>();

    public RemoteLocalitySearch(Context ctx) {
        this.client = HttpClientFactory.createClient(ctx);
    }

    @Override
    public void search(String query) {
        InputStream in = null;

        try {
            // Encoding as UTF-8 keeps spaces and accented characters from breaking the query
            // string; for example, a space becomes a plus sign.
            String queryParam = URLEncoder.encode(query, "UTF-8");

            URL url = new URL("https://api.listings.example/auto/?vyraz=" + queryParam);

            HttpURLConnection conn = new OkUrlFactory(client).open(url);

            conn.setRequestMethod("GET");
            // Only the connect phase is bounded, to ten seconds; no read timeout is set here.
            conn.setConnectTimeout(10 * 1000);
            conn.connect();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();

                // JSON Jackson will do the data binding for us
                List<RealitySuggestionLocality> suggestions = JsonDeserializerProvider.getDeserializer().readValue(in,
                        new TypeReference<List<RealitySuggestionLocality>>() {
                        });

                // The list is cleared only after the body has parsed, so a response that fails to
                // parse keeps the old results.
                localities.clear();
                for (RealitySuggestionLocality loc : suggestions) {
                    // The suggestion type is stored as its enum ordinal, so the int passed here
                    // depends on the declaration order of that enum's constants.
                    localities.add(new PredictionLocality(loc.getFullname(), loc.getGps().getLat(), loc.getGps().getLon(), loc.getType().ordinal(), loc.getBounds()));
                }
            }


        } catch (Exception e) {

            // failed lookups are ignored

        } finally {
            // The stream is closed in finally so it is released on both success and failure, and a
            // failing close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public List<Locality> getLocalities() {
        return localities;
    }
}
