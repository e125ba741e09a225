/*
 * Base for the service classes. It keeps the HTTP client, session handler, task executor and
 * device information that each subclass passes through its constructor. Subclasses only describe a
 * Request, and execute wraps it in an HttpRequestTask with those same collaborators and submits it
 * to the executor.
 */
package cz.evravan.client.services;

import cz.evravan.client.core.Callback;
import cz.evravan.client.core.DeviceInformation;
import cz.evravan.client.core.Request;
import cz.evravan.client.core.RunningTask;
import cz.evravan.client.core.SessionHandler;
import cz.evravan.client.core.TaskExecutor;
import cz.evravan.client.entities.BaseCommon;

import com.squareup.okhttp.OkHttpClient;

import app.common.network.HttpRequestTask;

/**
 * Base class for services that executes call
 */
public abstract class Service {

    /**
     * Subclasses append paths that begin with "/" to this base.
     */
    protected static final String API_URL = "https://api.listings.example";
    public final OkHttpClient httpClient;
    public final SessionHandler sessionHandler;
    public final TaskExecutor taskExecutor;
    public final DeviceInformation deviceInformation;

    public Service(OkHttpClient httpClient, SessionHandler sessionHandler, TaskExecutor taskExecutor, DeviceInformation deviceInformation) {
        this.httpClient = httpClient;
        this.sessionHandler = sessionHandler;
        this.taskExecutor = taskExecutor;
        this.deviceInformation = deviceInformation;
    }

    /**
     * The callback and the request share the same type T, so the parsed response type matches what
     * the callback expects.
     */
    public <T extends BaseCommon> RunningTask execute(Request<T> request, Callback<T> callback) {
        HttpRequestTask<T> task = new HttpRequestTask<>(httpClient, sessionHandler, deviceInformation, request);
        return taskExecutor.execute(task, callback);
    }

    public DeviceInformation getDeviceInformation() {
        return deviceInformation;
    }

}
