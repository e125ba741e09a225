/*
 * Provides application-wide objects: the application itself as a ForApplication-qualified Context,
 * and an AnalyticsTracker that wraps the tracker the application exposes. Each is created once per
 * graph.
 */
package cz.evravan.android.di;

import android.content.Context;

import cz.evravan.android.RealityApplication;
import cz.evravan.android.common.annotations.di.ForApplication;

import app.common.AnalyticsTracker;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        library = true
)
public class ApplicationModule {

    public final RealityApplication application;

    public ApplicationModule(RealityApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    @ForApplication
    public Context provideApplicationContext() {
        return application;
    }

    @Provides
    @Singleton
    public AnalyticsTracker provideAnalyticsTracker(@ForApplication Context context) {
        // Wraps the object returned by application.getAnalyticsTracker().
        return new AnalyticsTracker(application.getAnalyticsTracker());
    }
}
