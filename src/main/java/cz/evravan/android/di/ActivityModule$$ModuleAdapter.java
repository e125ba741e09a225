/*
 * Registers ActivityModule's six provider methods with Dagger's runtime graph and lists the
 * classes that graph may member-inject. getBindings puts one ProvidesBinding per provider into the
 * BindingsGroup under a string key. When the Linker resolves a binding it calls attach, which asks
 * the linker for each argument's binding by key. getDependencies then reports those bindings for
 * graph validation, and get calls the module method with the arguments' current values. Keys are
 * plain strings, so a provider and every consumer must spell a key, qualifier included,
 * identically or linking fails. The ActivityModule instance is supplied from outside, because its
 * only constructor takes an Activity.
 */
package cz.evravan.android.di;

import android.content.Context;

import com.squareup.otto.Bus;

import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.core.navigation.DrawerNavigation;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.managers.TemporaryStateManager;
import cz.evravan.android.util.ErrorDialogService;
import cz.evravan.client.services.UserService;

import app.common.ToastHelper;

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
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {

    // Member-injection keys, one for each class in ActivityModule's injects list and in the same
    // order. The "members/" prefix marks a key for filling an existing object's fields rather than
    // constructing it. Asking the graph to inject a class with no entry here is rejected at
    // runtime, so a class added to the annotation needs a matching entry.
    public static final String[] INJECTS = { "members/cz.evravan.android.activity.AboutActivity", "members/cz.evravan.android.fragments.EstateContactFragment", "members/cz.evravan.android.activity.EstateDetailActivity", "members/cz.evravan.android.activity.EstateAuctionFragment", "members/cz.evravan.android.activity.GalleryActivity", "members/cz.evravan.android.activity.GalleryGridActivity", "members/cz.evravan.android.activity.IntroLoginActivity", "members/cz.evravan.android.activity.NextInfoActivity", "members/cz.evravan.android.activity.VirtualTourActivity", "members/cz.evravan.android.activity.YouTubeActivity", "members/cz.evravan.android.activity.SearchActivity", "members/cz.evravan.android.activity.SearchResultsActivity", "members/cz.evravan.android.activity.LoginActivity", "members/cz.evravan.android.activity.SignUpActivity", "members/cz.evravan.android.activity.ForgottenPasswordActivity", "members/cz.evravan.android.activity.MyOffersActivity", "members/cz.evravan.android.activity.MyOffersUnreadActivity", "members/cz.evravan.android.activity.MySearchesActivity", "members/cz.evravan.android.activity.SettingsActivity", "members/cz.evravan.android.activity.PrivacyPolicyActivity", "members/cz.evravan.android.activity.StreetViewActivity", "members/cz.evravan.android.activity.MyNotificationsActivity", "members/cz.evravan.android.fragments.SearchResultsListFragment", "members/cz.evravan.android.fragments.SearchResultsMapFragment", "members/cz.evravan.android.fragments.EstateDetailFragment", "members/cz.evravan.android.fragments.EstateMapFragment", "members/cz.evravan.android.fragments.MyAdvertisementsUnreadFragment", "members/cz.evravan.android.fragments.MyAdvertisementsFragment", "members/cz.evravan.android.fragments.MyAdvertisementsListFragment", "members/cz.evravan.android.fragments.MyAdvertisementsMapFragment", "members/cz.evravan.android.fragments.AdvertisementsHistoryMapFragment", "members/cz.evravan.android.fragments.MySearchesFragment", "members/cz.evravan.android.fragments.dialogs.AdvertisementRemoveDialogFragment", "members/cz.evravan.android.fragments.dialogs.CallDialogFragment", "members/cz.evravan.android.fragments.dialogs.SearchRemoveDialogFragment", "members/cz.evravan.android.fragments.StreetViewFragment", "members/cz.evravan.android.fragments.SettingsFragment", "members/cz.evravan.android.activity.SimpleFragmentActivity", "members/cz.evravan.android.fragments.EstateDescriptionFragment", "members/cz.evravan.android.fragments.EstateDetailMapFragment", "members/cz.evravan.android.fragments.EstatePropertiesFragment", "members/cz.evravan.android.fragments.MyNotificationsFragment", "members/cz.evravan.android.fragments.WebViewFragment", };
    // Both are empty: the module injects no static fields and includes no other modules, so any
    // dependency it lacks must come from the graph it is added to.
    public static final Class<?>[] STATIC_INJECTIONS = { };
    public static final Class<?>[] INCLUDES = { };

    // The arguments after the key arrays are overrides false, complete true and library true. No
    // binding here may replace an existing one with the same key, every requested key must resolve
    // in the combined graph, and bindings that nothing consumes are not reported as unused.
    public ActivityModule$$ModuleAdapter() {
        super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    // This is called when a graph takes in this module. It only creates binding objects and
    // invokes no provider method, so nothing is built until some binding's get runs.
    @Override
    public void getBindings(BindingsGroup map, ActivityModule module) {
        // The qualifier is part of the key, so "@...ForActivity()/android.content.Context" is
        // distinct from an unqualified Context and from a ForApplication one and does not collide
        // with them.
        map.contributeProvidesBinding("@cz.evravan.android.common.annotations.di.ForActivity()/android.content.Context", new ActivityContextBinding(module));
        map.contributeProvidesBinding("cz.evravan.android.core.navigation.DrawerNavigation", new DrawerNavigationBinding(module));
        map.contributeProvidesBinding("cz.evravan.android.util.ErrorDialogService", new ErrorDialogServiceBinding(module));
        map.contributeProvidesBinding("cz.evravan.android.core.OnBookmarkClickListener", new OnBookmarkClickListenerBinding(module));
        map.contributeProvidesBinding("cz.evravan.android.core.AdvertisementHelper", new AdvertisementHelperBinding(module));
        // The key names ToastHelper while the binding class is named after provideToaster.
        // Consumers match on the key, not on the class name.
        map.contributeProvidesBinding("app.common.ToastHelper", new ToasterBinding(module));
    }

    /**
     * Provides an implementation for {@code app.common.ToastHelper} for the
     * {@link cz.evravan.android.di.ActivityModule#provideToaster} method.
     */
    public static final class ToasterBinding extends ProvidesBinding<ToastHelper> {
        public final ActivityModule module;
        /**
         * This field stays null until attach runs, so get must only be called after the Linker has
         * linked this binding.
         */
        public Binding<Context> context;

        public ToasterBinding(ActivityModule module) {
            // The arguments are the provided key, true to mark a singleton so the graph calls get
            // once and reuses the result, and the module and method names that identify the
            // provider.
            super("app.common.ToastHelper", true, "cz.evravan.android.di.ActivityModule", "provideToaster");
            this.module = module;
            // Carries the module's library flag to this binding, so an unused ToastHelper binding
            // is not reported.
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Looks up the qualified activity Context by key, using this module's class and class
            // loader. If that binding is not ready yet, the call can return null and the Linker
            // calls attach again later. For that reason attach only assigns fields.
            context = (Binding<Context>) linker.requestBinding(
                    "@cz.evravan.android.common.annotations.di.ForActivity()/android.content.Context", ActivityModule.class, ToasterBinding.class.getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Reports the one argument binding so validation can confirm it exists and check for
            // dependency cycles. A binding requested in attach but left out here would escape
            // those checks.
            getBindings.add(context);
        }

        @Override
        public ToastHelper get() {
            // Reads the singleton activity Context from ActivityContextBinding and hands it to
            // provideToaster.
            return module.provideToaster(context.get());
        }
    }
    /**
     * Provides an implementation for {@code cz.evravan.android.core.AdvertisementHelper} for the
     * {@link cz.evravan.android.di.ActivityModule#provideAdvertisementHelper} method.
     */
    public static final class AdvertisementHelperBinding extends ProvidesBinding<AdvertisementHelper> {
        public final ActivityModule module;
        public Binding<Context> context;
        /**
         * Both fields are filled by attach, in the same order as provideAdvertisementHelper's
         * parameters.
         */
        public Binding<TemporaryStateManager> temporaryStateManager;

        public AdvertisementHelperBinding(ActivityModule module) {
            super("cz.evravan.android.core.AdvertisementHelper", true, "cz.evravan.android.di.ActivityModule", "provideAdvertisementHelper");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            context = (Binding<Context>) linker.requestBinding(
                    "@cz.evravan.android.common.annotations.di.ForActivity()/android.content.Context", ActivityModule.class, AdvertisementHelperBinding.class.getClassLoader());
            // TemporaryStateManager has no provider in ActivityModule, so this key must resolve
            // from elsewhere in the graph.
            temporaryStateManager = (Binding<TemporaryStateManager>) linker.requestBinding(
                    "cz.evravan.android.managers.TemporaryStateManager", ActivityModule.class, AdvertisementHelperBinding.class.getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
            getBindings.add(temporaryStateManager);
        }

        @Override
        public AdvertisementHelper get() {
            // Each argument's get runs before the provider, so the first request for the helper
            // also creates its Context and TemporaryStateManager if they do not exist yet.
            return module.provideAdvertisementHelper(context.get(), temporaryStateManager.get());
        }
    }
    /**
     * Provides an implementation for {@code cz.evravan.android.core.OnBookmarkClickListener} for the
     * {@link cz.evravan.android.di.ActivityModule#provideBookmarkClickListener} method.
     */
    public static final class OnBookmarkClickListenerBinding extends ProvidesBinding<OnBookmarkClickListener> {
        public final ActivityModule module;
        public Binding<UserService> userService;
        public Binding<SessionManager> sessionManager;
        public Binding<ErrorDialogService> errorDialogService;
        public Binding<Bus> bus;
        /**
         * There is one binding for each parameter of provideBookmarkClickListener.
         * ErrorDialogService resolves to this module's own ErrorDialogServiceBinding, while the
         * other four keys have no provider in this module and must come from the wider graph.
         */
        public Binding<TemporaryStateManager> temporaryStateManager;

        public OnBookmarkClickListenerBinding(ActivityModule module) {
            super("cz.evravan.android.core.OnBookmarkClickListener", true, "cz.evravan.android.di.ActivityModule", "provideBookmarkClickListener");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            userService = (Binding<UserService>) linker.requestBinding(
                    "cz.evravan.client.services.UserService", ActivityModule.class, OnBookmarkClickListenerBinding.class.getClassLoader());
            sessionManager = (Binding<SessionManager>) linker.requestBinding(
                    "cz.evravan.android.managers.SessionManager", ActivityModule.class, OnBookmarkClickListenerBinding.class.getClassLoader());
            errorDialogService = (Binding<ErrorDialogService>) linker.requestBinding(
                    "cz.evravan.android.util.ErrorDialogService", ActivityModule.class, OnBookmarkClickListenerBinding.class.getClassLoader());
            // The Bus key is unqualified. CommonModule contributes a Bus under this same string,
            // so when that module is in the graph this resolves to its singleton.
            bus = (Binding<Bus>) linker.requestBinding(
                    "com.squareup.otto.Bus", ActivityModule.class, OnBookmarkClickListenerBinding.class.getClassLoader());
            temporaryStateManager = (Binding<TemporaryStateManager>) linker.requestBinding(
                    "cz.evravan.android.managers.TemporaryStateManager", ActivityModule.class, OnBookmarkClickListenerBinding.class.getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // This order need not match attach, because the set only records which bindings this
            // one depends on.
            getBindings.add(userService);
            getBindings.add(sessionManager);
            getBindings.add(errorDialogService);
            getBindings.add(bus);
            getBindings.add(temporaryStateManager);
        }

        @Override
        public OnBookmarkClickListener get() {
            // The arguments are passed positionally in the provider's parameter order, each read
            // from its own singleton binding.
            return module.provideBookmarkClickListener(userService.get(), sessionManager.get(), errorDialogService.get(),
                                                                                            bus.get(), temporaryStateManager.get());
        }
    }
    /**
     * Provides an implementation for {@code cz.evravan.android.util.ErrorDialogService} for the
     * {@link cz.evravan.android.di.ActivityModule#provideErrorDialogService} method.
     */
    public static final class ErrorDialogServiceBinding extends ProvidesBinding<ErrorDialogService> {
        /**
         * This binding has no argument fields, because provideErrorDialogService takes no
         * parameters and reads the module's activity field. The default attach and getDependencies
         * are therefore enough.
         */
        public final ActivityModule module;

        public ErrorDialogServiceBinding(ActivityModule module) {
            super("cz.evravan.android.util.ErrorDialogService", true, "cz.evravan.android.di.ActivityModule", "provideErrorDialogService");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ErrorDialogService get() {
            // This runs once per graph, and later requests for the key reuse the same
            // ErrorDialogService.
            return module.provideErrorDialogService();
        }
    }
    /**
     * Provides an implementation for {@code cz.evravan.android.core.navigation.DrawerNavigation} for the
     * {@link cz.evravan.android.di.ActivityModule#provideDrawerNavigation} method.
     */
    public static final class DrawerNavigationBinding extends ProvidesBinding<DrawerNavigation> {
        public final ActivityModule module;
        public Binding<SessionManager> sessionManager;
        /**
         * Both fields are filled by attach. The activity that DrawerNavigation also receives comes
         * from the module field, not from a binding, so it is not listed.
         */
        public Binding<SearchPropertiesManager> searchPropertiesManager;

        public DrawerNavigationBinding(ActivityModule module) {
            super("cz.evravan.android.core.navigation.DrawerNavigation", true, "cz.evravan.android.di.ActivityModule", "provideDrawerNavigation");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            sessionManager = (Binding<SessionManager>) linker.requestBinding(
                    "cz.evravan.android.managers.SessionManager", ActivityModule.class, DrawerNavigationBinding.class.getClassLoader());
            // SearchPropertiesManager, like SessionManager, has no provider in ActivityModule and
            // must resolve from elsewhere in the graph.
            searchPropertiesManager = (Binding<SearchPropertiesManager>) linker.requestBinding(
                    "cz.evravan.android.managers.SearchPropertiesManager", ActivityModule.class, DrawerNavigationBinding.class.getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(sessionManager);
            getBindings.add(searchPropertiesManager);
        }

        @Override
        public DrawerNavigation get() {
            // The session and search managers are passed in, and provideDrawerNavigation adds the
            // activity itself.
            return module.provideDrawerNavigation(sessionManager.get(), searchPropertiesManager.get());
        }
    }
    /**
     * Provides an implementation for {@code @cz.evravan.android.common.annotations.di.ForActivity()/android.content.Context} for the
     * {@link cz.evravan.android.di.ActivityModule#provideActivityContext} method.
     */
    public static final class ActivityContextBinding extends ProvidesBinding<Context> {
        /**
         * This binding has no argument fields, because the provider simply returns the module's
         * Activity.
         */
        public final ActivityModule module;

        public ActivityContextBinding(ActivityModule module) {
            super("@cz.evravan.android.common.annotations.di.ForActivity()/android.content.Context", true, "cz.evravan.android.di.ActivityModule", "provideActivityContext");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            // No new object is created here. The singleton flag only means every request gets this
            // same Activity reference.
            return module.provideActivityContext();
        }
    }
}
