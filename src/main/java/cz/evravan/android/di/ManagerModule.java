/*
 * Tells the Dagger object graph how to build each manager: every provider method receives its
 * dependencies as parameters and constructs one manager, and @Singleton keeps one instance per
 * graph. SessionManager sits at the top, built from ProfileManager and SessionPreferencesManager,
 * while the application Context and Bus come from the included modules.
 */
package cz.evravan.android.di;

import android.content.Context;

import com.squareup.otto.Bus;

import cz.evravan.android.common.annotations.di.ForApplication;
import cz.evravan.android.managers.ProfileManager;
import cz.evravan.android.managers.QuestionFormManager;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.managers.SessionPreferencesManager;
import cz.evravan.android.managers.SettingsManager;
import cz.evravan.android.managers.SharedPreferencesManager;
import cz.evravan.android.managers.TemporaryStateManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * library=true lets providers go unused without a graph error; injects names SessionManager as an
 * entry point, and includes brings in the modules that must supply the ForApplication Context and
 * Bus.
 */
@Module(
        library = true,
        injects = { SessionManager.class },
        includes = {
                ApplicationModule.class,
                CommonModule.class
        }
)
public class ManagerModule {

    // ProfileManager is itself built from SessionPreferencesManager, so both arguments here share
    // one SessionPreferencesManager instance.
    @Provides @Singleton public SessionManager provideSessionManager(SessionPreferencesManager sessionPreferencesManager, ProfileManager profileManager) {
        return new SessionManager(sessionPreferencesManager, profileManager);
    }

    // Both SessionManager and SharedPreferencesManager are singletons, so the single
    // QuestionFormManager is built on first request from those shared instances.
    @Provides @Singleton public QuestionFormManager provideQuestionFormManager(@ForApplication Context context, SessionManager sessionManager, SharedPreferencesManager sharedPreferencesManager) {
        return new QuestionFormManager(context, sessionManager, sharedPreferencesManager);
    }

    @Provides @Singleton public SearchPropertiesManager provideSearchPropertiesManager(@ForApplication Context context, Bus bus) {
        return new SearchPropertiesManager(context, bus);
    }

    @Provides @Singleton public TemporaryStateManager provideTemporaryStateManager() {
        return new TemporaryStateManager();
    }

    @Provides @Singleton public SettingsManager provideSettingsManager(@ForApplication Context context) {
        return new SettingsManager(context);
    }

    @Provides @Singleton public SharedPreferencesManager provideSharedPreferenceManager(@ForApplication Context context) {
        return new SharedPreferencesManager(context);
    }

    @Provides @Singleton public SessionPreferencesManager provideSessionPreferenceManager(@ForApplication Context context) {
        return new SessionPreferencesManager(context);
    }

    // The Context parameter needs @ForApplication to match the qualified binding; without it
    // Dagger would look for an unqualified Context.
    @Provides @Singleton public ProfileManager provideProfileManager(@ForApplication Context context, SessionPreferencesManager preferencesManager) {
        return new ProfileManager(context, preferencesManager);
    }
}
