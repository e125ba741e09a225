package cz.evravan.client.services;

import cz.evravan.client.core.Callback;
import cz.evravan.client.core.DeviceInformation;
import cz.evravan.client.core.KeepName;
import cz.evravan.client.core.Request;
import cz.evravan.client.core.RunningTask;
import cz.evravan.client.core.SessionHandler;
import cz.evravan.client.core.SessionIdInterceptor;
import cz.evravan.client.core.TaskExecutor;
import cz.evravan.client.entities.BaseProfile;
import cz.evravan.client.entities.Bookmark;
import cz.evravan.client.entities.Common;
import cz.evravan.client.entities.Login;
import cz.evravan.client.entities.MyAdvertisements;
import cz.evravan.client.entities.MySearches;
import cz.evravan.client.entities.NotificationCount;
import cz.evravan.client.entities.PasswordReset;
import cz.evravan.client.entities.SearchCommon;
import cz.evravan.client.entities.SignUp;
import cz.evravan.client.enumerations.MyAdvertisementsSorting;
import cz.evravan.client.search.ISearchProperties;
import cz.evravan.client.search.SearchUrlBuilder;

import com.squareup.okhttp.OkHttpClient;

import app.common.form.FormData;

/**
 * Handling user actions
 */

@KeepName
public class UserService extends Service {

    public UserService(OkHttpClient httpClient, SessionHandler sessionHandler, TaskExecutor taskExecutor, DeviceInformation deviceInformation) {
        super(httpClient, sessionHandler, taskExecutor, deviceInformation);
    }

    /**
     * Resets user password
     *
     * @param username Username
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask passwordRequest(String username, Callback<PasswordReset> callback) {

        final Request<PasswordReset> passwordRequest = new Request<>();
        {
            passwordRequest.setType(PasswordReset.class);
            passwordRequest.setMethod("POST");
            passwordRequest.setUrl(API_URL + "/moje-reality/pwreset2/");

            FormData.Builder builder = new FormData.Builder();
            // This uses the same "mrregemail" key as signUp and login. SEC_KEY is sent here and in
            // signUp but not in login.
            builder.add("mrregemail", username);
            builder.add("SEC_KEY", "mobil");
            passwordRequest.setData(builder.build().toBody());
        }

        return execute(passwordRequest, callback);
    }

    /**
     * Returns number of all notifications
     *
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask countAllNotification(Callback<NotificationCount> callback) {

        final Request<NotificationCount> countRequest = new Request<>();
        {
            countRequest.setType(NotificationCount.class);
            countRequest.setMethod("GET");
            countRequest.setUrl(API_URL + "/ajax/notifikace/pocet/");
        }

        return execute(countRequest, callback);
    }

    /**
     * Login by social facebook
     *
     * @param token    Facebook token
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask facebookLogin(String token, Callback<Login> callback) {

        final Request<Login> loginRequest = new Request<>();
        {
            loginRequest.setType(Login.class);
            loginRequest.setMethod("POST");
            loginRequest.setUrl(API_URL + "/moje-reality/fblogin/");
            // Only the four calls that open a session set SessionIdInterceptor: facebookLogin,
            // gLogin, signUp and login. None of the other requests in this class set it.
            loginRequest.setResponseInterceptor(new SessionIdInterceptor<Login>());

            FormData.Builder builder = new FormData.Builder();
            // The token is sent as given, as the only form field.
            builder.add("fbtoken", token);
            loginRequest.setData(builder.build().toBody());
        }

        return execute(loginRequest, callback);
    }

    /**
     * Login by social google
     *
     * @param token    Google token
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask gLogin(String token, Callback<Login> callback) {

        final Request<Login> loginRequest = new Request<>();
        {
            loginRequest.setType(Login.class);
            loginRequest.setMethod("POST");
            loginRequest.setUrl(API_URL + "/moje-reality/glogin/");
            loginRequest.setResponseInterceptor(new SessionIdInterceptor<Login>());

            FormData.Builder builder = new FormData.Builder();
            // This mirrors facebookLogin but uses a different path and the "gtoken" field.
            builder.add("gtoken", token);
            loginRequest.setData(builder.build().toBody());
        }

        return execute(loginRequest, callback);
    }

    /**
     * Signup a new user
     *
     * @param username User name
     * @param password Password
     * @param token    FCM token
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask signUp(String username, String password, String token, Callback<SignUp> callback) {

        final Request<SignUp> registerRequest = new Request<>();
        {
            registerRequest.setType(SignUp.class);
            registerRequest.setMethod("POST");
            registerRequest.setUrl(API_URL + "/moje-reality/registrace2/");

            registerRequest.setResponseInterceptor(new SessionIdInterceptor<SignUp>());

            FormData.Builder builder = new FormData.Builder();
            builder.add("mrregemail", username);
            // The password goes in the "mrregh" field, the same key login uses.
            builder.add("mrregh", password);
            builder.add("SEC_KEY", "mobil");
            builder.add("fcm_id", token);
            // This same "os" value is sent by login, updateProfile and stopFCM. If it changes,
            // change all four together.
            builder.add("os", "6");
            registerRequest.setData(builder.build().toBody());
        }

        return execute(registerRequest, callback);
    }

    /**
     * Login user
     *
     * @param username User name
     * @param password Password
     * @param token    FCM token
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask login(String username, String password, String token, Callback<Login> callback) {
        final Request<Login> loginRequest = new Request<>();
        {
            loginRequest.setType(Login.class);
            loginRequest.setMethod("POST");
            loginRequest.setUrl(API_URL + "/moje-reality/prihlasit2/");

            loginRequest.setResponseInterceptor(new SessionIdInterceptor<Login>());

            FormData.Builder builder = new FormData.Builder();
            builder.add("mrregemail", username);
            builder.add("mrregh", password);
            builder.add("fcm_id", token);
            builder.add("os", "6");
            loginRequest.setData(builder.build().toBody());
        }

        return execute(loginRequest, callback);
    }

    /**
     * Returns all advertisements saved by user
     *
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask myAdvertisements(Callback<MyAdvertisements> callback) {
        // Defaults to BestMatch sorting.
        return myAdvertisements(callback, MyAdvertisementsSorting.BestMatch);
    }

    /**
     * Returns all advertisements saved by user
     *
     * @param callback Service callback
     * @param sorting  Sorting
     * @return Returns service result
     */
    public RunningTask myAdvertisements(Callback<MyAdvertisements> callback, MyAdvertisementsSorting sorting) {

        final Request<MyAdvertisements> advertisementRequest = new Request<>();
        {
            advertisementRequest.setType(MyAdvertisements.class);
            advertisementRequest.setMethod("GET");
            // The sorting value becomes the "s" query parameter. A null sorting throws
            // NullPointerException here, before any request is made.
            advertisementRequest.setUrl(API_URL + "/ajax/ulozene/nabidky/?s=" + sorting.getValue());
        }

        return execute(advertisementRequest, callback);
    }

    /**
     * Returns all advertisements from notifications
     *
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask myNotificationsAdvertisements(Callback<MyAdvertisements> callback) {

        final Request<MyAdvertisements> advertisementRequest = new Request<>();
        {
            advertisementRequest.setType(MyAdvertisements.class);
            advertisementRequest.setMethod("GET");
            // This lists unread "novinky" items. myNotificationsOffers uses the matching "zmeny"
            // path and the same response type.
            advertisementRequest.setUrl(API_URL + "/ajax/odeslane/novinky/neprectene/");
        }

        return execute(advertisementRequest, callback);
    }

    /**
     * Returns all offers from notifications
     *
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask myNotificationsOffers(Callback<MyAdvertisements> callback) {

        final Request<MyAdvertisements> advertisementRequest = new Request<>();
        {
            advertisementRequest.setType(MyAdvertisements.class);
            advertisementRequest.setMethod("GET");
            advertisementRequest.setUrl(API_URL + "/ajax/odeslane/zmeny/neprectene/");
        }

        return execute(advertisementRequest, callback);
    }

    /**
     * Returns all searches saved by user
     *
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask mySearches(Callback<MySearches> callback) {

        final Request<MySearches> searchesRequest = new Request<>();
        {
            searchesRequest.setType(MySearches.class);
            searchesRequest.setMethod("GET");
            searchesRequest.setUrl(API_URL + "/ajax/ulozene/hledani/");
        }

        return execute(searchesRequest, callback);
    }

    /**
     * Returns my profile
     *
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask profile(final Callback<BaseProfile> callback) {

        final Request<BaseProfile> profileRequest = new Request<>();
        {
            profileRequest.setType(BaseProfile.class);
            profileRequest.setMethod("GET");
            profileRequest.setUrl(API_URL + "/ajax/profil/");
        }

        return execute(profileRequest, callback);
    }

    /**
     * Update profile item
     *
     * @param key      Key to be updated
     * @param value    Updated value
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask updateProfile(String key, String value, final Callback<BaseProfile> callback) {

        final Request<BaseProfile> updateRequest = new Request<>();
        {
            updateRequest.setType(BaseProfile.class);
            updateRequest.setMethod("POST");
            updateRequest.setUrl(API_URL + "/ajax/profil/");

            FormData.Builder builder = new FormData.Builder();
            // key is used directly as the form field name, so it must match a profile field the
            // server accepts. "os" is always sent alongside it.
            builder.add(key, value);
            builder.add("os", "6");
            updateRequest.setData(builder.build().toBody());
        }

        return execute(updateRequest, callback);
    }

    /**
     * Deletes search from my searches
     *
     * @param searchId Search id
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask deleteSearch(int searchId, final Callback<SearchCommon> callback) {

        final Request<SearchCommon> searchRequest = new Request<>();
        {
            searchRequest.setType(SearchCommon.class);
            searchRequest.setMethod("GET");
            // searchId is an int placed in the path. For example, 17 gives
            // "/moje-reality/profil-17/vymazat/".
            searchRequest.setUrl(API_URL + "/moje-reality/profil-" + String.valueOf(searchId) + "/vymazat/");
        }

        return execute(searchRequest, callback);
    }

    /**
     * Stop fcm notification for user
     *
     * @param callback Service callback
     * @param pushUid  push id
     * @return Returns service result
     */
    public RunningTask stopFCM(final Callback<BaseProfile> callback, String pushUid) {

        final Request<BaseProfile> stopRequest = new Request<>();
        {
            stopRequest.setType(BaseProfile.class);
            stopRequest.setMethod("GET");
            // pushUid goes into the query unchanged, followed by the same fixed os value used
            // elsewhere. For example, "abc" gives "?fcm_id=abc&os=6".
            stopRequest.setUrl(API_URL + "/ajax/profil/stop_fcm/?fcm_id=" + pushUid + "&os=6");
        }

        return execute(stopRequest, callback);
    }

    /**
     * Bookmarks advertisement
     *
     * @param advertisementId Advertisement id
     * @param callback        Service callback
     * @return Returns service result
     */
    public RunningTask bookmark(String advertisementId, Callback<Bookmark> callback) {

        final Request<Bookmark> bookmarkRequest = new Request<>();
        {
            bookmarkRequest.setType(Bookmark.class);
            bookmarkRequest.setMethod("GET");
            // Bookmarking uses GET with the id in the path, so the request has no body.
            bookmarkRequest.setUrl(API_URL + "/moje-reality/bookmark-" + advertisementId + "/");
        }

        return execute(bookmarkRequest, callback);
    }

    /**
     * Set all my notifications offers read
     *
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask setNotificationsOffersRead(Callback<MyAdvertisements> callback) {

        final Request<MyAdvertisements> advertisementRequest = new Request<>();
        {
            advertisementRequest.setType(MyAdvertisements.class);
            advertisementRequest.setMethod("GET");
            // This marking call is typed as MyAdvertisements, like the list calls, so callbacks
            // share the same response class.
            advertisementRequest.setUrl(API_URL + "/ajax/notifikace/precteno/zmeny/");
        }

        return execute(advertisementRequest, callback);
    }

    /**
     * Set all my notifications advertisements read
     *
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask setNotificationsAdvertisementsRead(Callback<MyAdvertisements> callback) {

        final Request<MyAdvertisements> advertisementRequest = new Request<>();
        {
            advertisementRequest.setType(MyAdvertisements.class);
            advertisementRequest.setMethod("GET");
            advertisementRequest.setUrl(API_URL + "/ajax/notifikace/precteno/novinky/");
        }

        return execute(advertisementRequest, callback);
    }

    /**
     * Delete all my stored advertisements
     *
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask deleteAllAdvertisements(Callback<Common> callback) {

        final Request<Common> commonRequest = new Request<>();
        {
            commonRequest.setType(Common.class);
            commonRequest.setMethod("GET");
            // This removes every stored advertisement in a single GET, with no id and no body.
            commonRequest.setUrl(API_URL + "/moje-reality/nabidky/vycistit/");
        }

        return execute(commonRequest, callback);
    }

    /**
     * Delete all my searches
     *
     * @param callback Service callback
     * @return Returns service result
     */
    public RunningTask deleteAllSearches(Callback<Common> callback) {

        final Request<Common> commonRequest = new Request<>();
        {
            commonRequest.setType(Common.class);
            commonRequest.setMethod("GET");
            // This removes every saved search in a single GET. It is the bulk counterpart of
            // deleteSearch.
            commonRequest.setUrl(API_URL + "/moje-reality/hledani/vycistit/");
        }

        return execute(commonRequest, callback);
    }

    /**
     * Save search
     *
     * @param searchProperties Search
     * @param callback         Service callback
     * @return Returns service result
     */
    public RunningTask saveSearch(ISearchProperties searchProperties, Callback<SearchCommon> callback) {

        final Request<SearchCommon> searchRequest = new Request<>();
        {
            searchRequest.setType(SearchCommon.class);
            searchRequest.setMethod("POST");
            // "profil-0" is followed directly by "zalozit" and then the builder output, with no
            // separator added. The search travels only in the URL, because this POST sets no body.
            searchRequest.setUrl(API_URL + "/moje-reality/profil-0/zalozit" + new SearchUrlBuilder(searchProperties).build());
        }

        return execute(searchRequest, callback);
    }

    /**
     * Save note to advertisement
     *
     * @param advertisementId Advertisement id
     * @param note            Note
     * @param callback        Service callback
     * @return Returns service result
     */
    public RunningTask saveNote(String advertisementId, String note, final Callback<BaseProfile> callback) {

        final Request<BaseProfile> noteRequest = new Request<>();
        {
            noteRequest.setType(BaseProfile.class);
            noteRequest.setMethod("POST");
            noteRequest.setUrl(API_URL + "/moje-reality/savenote-" + advertisementId + "/");

            FormData.Builder builder = new FormData.Builder();
            // The note is the only form field. The advertisement is identified by the path alone.
            builder.add("note", note);
            noteRequest.setData(builder.build().toBody());
        }

        return execute(noteRequest, callback);
    }
}
