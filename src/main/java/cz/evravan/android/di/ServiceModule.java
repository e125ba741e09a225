/*
 * Tells Dagger how to build the HTTP client, task executor, device information, session handler
 * and four services, each once per graph because of @Singleton. The services all take the same
 * four collaborators, which Dagger fills from the other providers here. SessionManager and the
 * ForApplication Context must come from the ManagerModule graph this module is added to.
 */
package cz.evravan.android.di;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import cz.evravan.android.common.annotations.di.ForApplication;
import cz.evravan.android.core.AndroidDeviceInformation;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.client.core.DeviceInformation;
import cz.evravan.client.core.SessionHandler;
import cz.evravan.client.core.TaskExecutor;
import cz.evravan.client.services.AdvertisementService;
import cz.evravan.client.services.CheckVersionService;
import cz.evravan.client.services.MessageService;
import cz.evravan.client.services.UserService;

import dagger.Module;
import dagger.Provides;

import app.common.HttpClientFactory;

import app.task.AsyncTaskExecutor;

import javax.inject.Singleton;

/**
 * Module providing the services used by the application.
 */
@Module(
        library = true,
        addsTo = ManagerModule.class,
        injects = {
                UserService.class
        }
)
public class ServiceModule {

    @Provides
    @Singleton
    public OkHttpClient providesHttpClient(@ForApplication Context context) {
        // Takes the ForApplication-qualified Context, not any other Context the graph may hold.
        return HttpClientFactory.createClient(context);
    }

    @Provides
    @Singleton
    public TaskExecutor providesTaskExecutor(SessionManager sessionManager) {
        // The executor receives the same SessionManager singleton that providesSessionHandler
        // returns.
        return new AsyncTaskExecutor(sessionManager);
    }

    @Provides
    @Singleton
    public DeviceInformation providesDeviceInformation() {
        return new AndroidDeviceInformation();
    }

    @Provides
    @Singleton
    public SessionHandler providesSessionHandler(SessionManager sessionManager) {
        // Returns the SessionManager object itself, so SessionHandler and SessionManager
        // injections share one instance.
        return sessionManager;
    }

    @Provides
    @Singleton
    public UserService providesUserService(OkHttpClient httpClient, SessionHandler sessionHandler, TaskExecutor taskExecutor, DeviceInformation deviceInformation) {
        // All four services receive the same singleton client, handler, executor and device
        // information.
        return new UserService(httpClient, sessionHandler, taskExecutor, deviceInformation);
    }

    @Provides
    @Singleton
    public MessageService providesMessageService(OkHttpClient httpClient, SessionHandler sessionHandler, TaskExecutor taskExecutor, DeviceInformation deviceInformation) {
        return new MessageService(httpClient, sessionHandler, taskExecutor, deviceInformation);
    }

    @Provides
    @Singleton
    public AdvertisementService providesAdvertisementService(OkHttpClient httpClient, SessionHandler sessionHandler, TaskExecutor taskExecutor, DeviceInformation deviceInformation) {
        return new AdvertisementService(httpClient, sessionHandler, taskExecutor, deviceInformation);
    }

    @Provides
    @Singleton
    public CheckVersionService providesCheckVersionService(OkHttpClient httpClient, SessionHandler sessionHandler, TaskExecutor taskExecutor, DeviceInformation deviceInformation) {
        return new CheckVersionService(httpClient, sessionHandler, taskExecutor, deviceInformation);
    }
}
