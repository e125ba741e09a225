package cz.evravan.client.services;

import cz.evravan.client.core.Callback;
import cz.evravan.client.core.DeviceInformation;
import cz.evravan.client.core.KeepName;
import cz.evravan.client.core.Request;
import cz.evravan.client.core.RunningTask;
import cz.evravan.client.core.SessionHandler;
import cz.evravan.client.core.TaskExecutor;
import cz.evravan.client.entities.Advertisement;
import cz.evravan.client.entities.Search;
import cz.evravan.client.entities.Similar;
import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.SearchRequest;
import cz.evravan.client.search.SearchUrlBuilder;

import com.squareup.okhttp.OkHttpClient;

/**
 * Handling requests on advertisement
 */

@KeepName
public class AdvertisementService extends Service {

    public AdvertisementService(OkHttpClient httpClient, SessionHandler sessionHandler, TaskExecutor taskExecutor, DeviceInformation deviceInformation) {
        super(httpClient, sessionHandler, taskExecutor, deviceInformation);
    }

    /**
     * Loads advertisement detail
     *
     * @param advertisementId Advertisement id
     * @param callback        Service callback
     * @return Returns service result
     */
    public RunningTask detail(String advertisementId, Callback<Advertisement> callback) {
        // A null search context makes the overload below use the plain "/id/" URL instead of
        // SearchUrlBuilder.
        return detail(null, advertisementId, callback);
    }

    /**
     * Loads advertisement detail
     *
     * @param searchProperties Search used to find advertisement
     * @param advertisementId  Advertisement id
     * @param callback         Service callback
     * @return Returns service result
     */
    public RunningTask detail(ISearchProperties searchProperties, String advertisementId, Callback<Advertisement> callback) {

        final Request<Advertisement> advertisementRequest = new Request<>();
        {
            advertisementRequest.setType(Advertisement.class);
            advertisementRequest.setMethod("GET");

            // With search properties, SearchUrlBuilder builds the whole path from the search plus
            // the id. Without them the URL is API_URL + "/" + id + "/", so id "123" gives "/123/"
            // after API_URL.
            if (searchProperties != null) {
                advertisementRequest.setUrl(API_URL + new SearchUrlBuilder(searchProperties, advertisementId).build());
            } else {
                advertisementRequest.setUrl(API_URL + "/" + advertisementId + "/");
            }
        }

        return execute(advertisementRequest, callback);
    }

    /**
     * Executes basic search
     *
     * @param request  Search request
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask search(SearchRequest request, final Callback<Search> callback) {

        final Request<Search> searchRequest = new Request<>();
        {
            searchRequest.setType(Search.class);
            searchRequest.setMethod("GET");

            // take, skip and topped all come from the SearchRequest, so paging is set there and
            // not here. request must not be null, because its getters are called directly.
            String url = new SearchUrlBuilder(request.getSearchProperties(), request.getTake(), request.getSkip(), request.getTopped()).build();
            searchRequest.setUrl(API_URL + url);
        }

        return execute(searchRequest, callback);
    }

    /**
     * Executes search
     *
     * @param url      Search url
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask search(String url, final Callback<Search> callback) {

        final Request<Search> searchRequest = new Request<>();
        {
            searchRequest.setType(Search.class);
            searchRequest.setMethod("GET");
            // The URL is used exactly as given and is not prefixed with API_URL, so the caller
            // must pass a complete address.
            searchRequest.setUrl(url);
        }

        return execute(searchRequest, callback);
    }

    /**
     * Similar advertisements
     *
     * @param advertisementId Advertisement id
     * @param callback        Service callback
     * @return Returns service result
     */
    public RunningTask similar(String advertisementId, Callback<Similar> callback) {
        // Defaults to five similar advertisements.
        return similar(advertisementId, 5, callback);
    }

    /**
     * Similar advertisements
     *
     * @param advertisementId Advertisement id
     * @param take            Number of Similar advertisements
     * @param callback        Service callback
     * @return Returns service result
     */
    public RunningTask similar(final String advertisementId, int take, final Callback<Similar> callback) {

        final Request<Similar> similarRequest = new Request<>();
        {
            similarRequest.setType(Similar.class);
            similarRequest.setMethod("GET");
            // take is put into the query as given. For example, id "123" with take 5 gives
            // "/123/ajaxpodobne/?take=5" after API_URL.
            similarRequest.setUrl(API_URL + "/" + advertisementId + "/ajaxpodobne/?take=" + take);
        }

        return execute(similarRequest, callback);
    }
}
