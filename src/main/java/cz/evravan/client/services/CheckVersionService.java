/*
 * Builds one GET request that asks the API about a given app build and passes it to the inherited
 * Service.execute, which wraps it in an HttpRequestTask and submits it to the task executor, so
 * the parsed AppVersion reaches the caller only through the callback.
 */
package cz.evravan.client.services;

import cz.evravan.client.core.Callback;
import cz.evravan.client.core.DeviceInformation;
import cz.evravan.client.core.KeepName;
import cz.evravan.client.core.Request;
import cz.evravan.client.core.RunningTask;
import cz.evravan.client.core.SessionHandler;
import cz.evravan.client.core.TaskExecutor;
import cz.evravan.client.entities.AppVersion;

import com.squareup.okhttp.OkHttpClient;

/**
 * Check for version
 */
@KeepName
public class CheckVersionService extends Service {

    public CheckVersionService(OkHttpClient httpClient, SessionHandler sessionHandler, TaskExecutor taskExecutor, DeviceInformation deviceInformation) {
        super(httpClient, sessionHandler, taskExecutor, deviceInformation);
    }

    /**
     * Checks current app version
     *
     * @param callback   Service callback
     * @param appVersion App build
     * @return Returns service result
     */
    public RunningTask checkCurrentVersion(final Callback<AppVersion> callback, String appVersion) {

        final Request<AppVersion> versionRequest = new Request<>();
        {
            versionRequest.setType(AppVersion.class);
            versionRequest.setMethod("GET");
            // The build value is appended as given after the fixed platform=a parameter; for
            // example, "42" yields API_URL + "/ajax/mobapp/?platform=a&build=42".
            versionRequest.setUrl(API_URL + "/ajax/mobapp/?platform=a&build=" + appVersion);
        }

        return execute(versionRequest, callback);
    }
}
