/*
 * Registers ApplicationModule's two providers with Dagger's runtime graph: the application object
 * as a ForApplication-qualified Context, and an AnalyticsTracker that requests that Context.
 * getBindings contributes each binding under its string key. The linker calls attach to look up
 * argument bindings, getDependencies reports them for validation, and get invokes the module
 * method. The module names no classes to inject, so this adapter only supplies bindings for
 * consumers elsewhere in the graph.
 */
package cz.evravan.android.di;

import android.content.Context;

import app.common.AnalyticsTracker;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager of modules and provides adapters that can create bindings and instantiate
 * dependencies for them.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {

    // Empty: the module names no classes to member-inject, injects no static fields and includes
    // no other modules.
    public static final String[] INJECTS = { };
    public static final Class<?>[] STATIC_INJECTIONS = { };
    public static final Class<?>[] INCLUDES = { };

    public ApplicationModule$$ModuleAdapter() {
        // The flags are no overriding, complete and library. Completeness requires that
        // AnalyticsTrackerBinding's request for the ForApplication Context be met, and this module
        // meets it itself.
        super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override
    public void getBindings(BindingsGroup map, ApplicationModule module) {
        // The ForApplication qualifier keeps this key apart from an unqualified Context and from
        // the ForActivity one.
        map.contributeProvidesBinding("@cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context", new ApplicationContextBinding(module));
        map.contributeProvidesBinding("app.common.AnalyticsTracker", new AnalyticsTrackerBinding(module));
    }

    /**
     * Provides an implementation for {@code app.common.AnalyticsTracker} for the
     * {@link cz.evravan.android.di.ApplicationModule#provideAnalyticsTracker} method.
     */
    public static final class AnalyticsTrackerBinding extends ProvidesBinding<AnalyticsTracker> {
        public final ApplicationModule module;
        public Binding<Context> context;

        public AnalyticsTrackerBinding(ApplicationModule module) {
            super("app.common.AnalyticsTracker", true, "cz.evravan.android.di.ApplicationModule", "provideAnalyticsTracker");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Requests the ForApplication key, not the ForActivity one, so no activity is involved
            // in building the tracker.
            context = (Binding<Context>) linker.requestBinding(
                    "@cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context", ApplicationModule.class, AnalyticsTrackerBinding.class.getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Listing the context binding lets validation confirm the qualified Context exists.
            getBindings.add(context);
        }

        @Override
        public AnalyticsTracker get() {
            // Evaluates the application Context and then calls the provider. As a singleton
            // binding, this runs once per graph.
            return module.provideAnalyticsTracker(context.get());
        }
    }
    /**
     * Provides an implementation for {@code @cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context} for the
     * {@link cz.evravan.android.di.ApplicationModule#provideApplicationContext} method.
     */
    public static final class ApplicationContextBinding extends ProvidesBinding<Context> {
        public final ApplicationModule module;

        public ApplicationContextBinding(ApplicationModule module) {
            super("@cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context", true, "cz.evravan.android.di.ApplicationModule", "provideApplicationContext");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            // Returns the module's application field, typed as a Context.
            return module.provideApplicationContext();
        }
    }
}
