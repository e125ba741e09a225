/*
 * Exposes the provider methods of ManagerModule to Dagger's runtime. getBindings registers one
 * ProvidesBinding per manager type under a string key. Each binding fetches its dependencies from
 * the Linker in attach, reports them in getDependencies, and calls the matching module method in
 * get, so attach must run before get or the dependency fields are still null. All bindings share
 * the one ManagerModule instance handed to getBindings. The singleton flag on each binding makes
 * the graph keep the first instance it builds, so managers that depend on one another receive the
 * same objects.
 */
package cz.evravan.android.di;

import android.content.Context;

import com.squareup.otto.Bus;

import cz.evravan.android.managers.ProfileManager;
import cz.evravan.android.managers.QuestionFormManager;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.managers.SessionPreferencesManager;
import cz.evravan.android.managers.SettingsManager;
import cz.evravan.android.managers.SharedPreferencesManager;
import cz.evravan.android.managers.TemporaryStateManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager of modules and proxy class for {@link cz.evravan.android.di.ManagerModule}.
 */
public final class ManagerModule$$ModuleAdapter extends ModuleAdapter<ManagerModule> {
  public static final String[] INJECTS = { "members/cz.evravan.android.managers.SessionManager", };
  public static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Modules this one draws on; the Context and Bus keys requested below are not bound here, so
   * they must be satisfied through these includes.
   */
  public static final Class<?>[] INCLUDES = {
  cz.evravan.android.di.ApplicationModule.class, 
  cz.evravan.android.di.CommonModule.class, 
  };

  /**
   * complete=true requires every dependency requested here to resolve within this module and its
   * includes when the graph is validated; library=true keeps bindings nobody consumes from being
   * reported; overrides=false means these bindings do not replace others with the same key.
   */
  public ManagerModule$$ModuleAdapter() {
    super(cz.evravan.android.di.ManagerModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES, true /*complete*/, true /*library*/);
  }

  /**
   * Keys are fully qualified type names and must match, character for character, the strings
   * passed to requestBinding in the adapters below, or the lookup will not find the binding.
   */
  @Override public void getBindings(BindingsGroup map, ManagerModule module) {
    map.contributeProvidesBinding("cz.evravan.android.managers.SessionManager",
        new ProvideSessionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("cz.evravan.android.managers.QuestionFormManager",
        new ProvideQuestionFormManagerProvidesAdapter(module));
    map.contributeProvidesBinding("cz.evravan.android.managers.SearchPropertiesManager",
        new ProvideSearchPropertiesManagerProvidesAdapter(module));
    map.contributeProvidesBinding("cz.evravan.android.managers.TemporaryStateManager",
        new ProvideTemporaryStateManagerProvidesAdapter(module));
    map.contributeProvidesBinding("cz.evravan.android.managers.SettingsManager",
        new ProvideSettingsManagerProvidesAdapter(module));
    map.contributeProvidesBinding("cz.evravan.android.managers.SharedPreferencesManager",
        new ProvideSharedPreferenceManagerProvidesAdapter(module));
    map.contributeProvidesBinding("cz.evravan.android.managers.SessionPreferencesManager",
        new ProvideSessionPreferenceManagerProvidesAdapter(module));
    map.contributeProvidesBinding("cz.evravan.android.managers.ProfileManager",
        new ProvideProfileManagerProvidesAdapter(module));
  }

  /**
   * Used when the graph needs a module instance it was not given; the no-argument constructor
   * suffices because ManagerModule holds no state.
   */
  @Override public ManagerModule newModule() {
    return new ManagerModule();
  }

  /**
   * A provides method binding for {@link ManagerModule#provideSessionManager}
   */
  public static final class ProvideSessionManagerProvidesAdapter extends ProvidesBinding<SessionManager> {
    /**
     * The module whose provideSessionManager this binding calls; it is the same instance passed to
     * the other seven bindings in getBindings.
     */
    public final ManagerModule module;
    public Binding<SessionPreferencesManager> sessionPreferencesManager;
    public Binding<ProfileManager> profileManager;

    public ProvideSessionManagerProvidesAdapter(ManagerModule module) {
      // Arguments are the provided key, the singleton flag (true, matching @Singleton on the
      // module method), and the module class and method name that identify where this binding
      // comes from.
      super("cz.evravan.android.managers.SessionManager", true, "cz.evravan.android.di.ManagerModule", "provideSessionManager");
      this.module = module;
      // Marks the binding as library so that a SessionManager binding nobody requests does not
      // fail graph analysis.
      setLibrary(true);
    }

    /**
     * Both dependencies are looked up by key; ManagerModule.class names the requester, and this
     * class's loader is used to load the requested types.
     */
    @Override public void attach(Linker linker) {
      sessionPreferencesManager = (Binding<SessionPreferencesManager>) linker.requestBinding("cz.evravan.android.managers.SessionPreferencesManager", ManagerModule.class, getClass().getClassLoader());
      profileManager = (Binding<ProfileManager>) linker.requestBinding("cz.evravan.android.managers.ProfileManager", ManagerModule.class, getClass().getClassLoader());
    }

    /**
     * Only the get-style set is filled; the members-injection set stays empty because nothing is
     * field-injected into the returned object. Reporting these edges lets the graph check for
     * cycles, e.g. SessionManager -> ProfileManager -> SessionPreferencesManager, which has no
     * path back.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(sessionPreferencesManager);
      getBindings.add(profileManager);
    }

    /**
     * Both arguments are resolved before the module method runs; since ProfileManager also depends
     * on SessionPreferencesManager and both are singletons, the SessionPreferencesManager passed
     * here is the same object ProfileManager was built with.
     */
    @Override public SessionManager get() {
      return module.provideSessionManager(sessionPreferencesManager.get(), profileManager.get());
    }
  }

  /**
   * A provides method binding for {@link ManagerModule#provideQuestionFormManager}
   */
  public static final class ProvideQuestionFormManagerProvidesAdapter extends ProvidesBinding<QuestionFormManager> {
    public final ManagerModule module;
    public Binding<android.content.Context> context;
    public Binding<SessionManager> sessionManager;
    public Binding<SharedPreferencesManager> sharedPreferencesManager;

    public ProvideQuestionFormManagerProvidesAdapter(ManagerModule module) {
      super("cz.evravan.android.managers.QuestionFormManager", true, "cz.evravan.android.di.ManagerModule", "provideQuestionFormManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The annotation prefix in the key selects the Context qualified with ForApplication; a
      // binding for plain android.content.Context would not match it.
      context = (Binding<Context>) linker.requestBinding("@cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context", ManagerModule.class, getClass().getClassLoader());
      sessionManager = (Binding<SessionManager>) linker.requestBinding("cz.evravan.android.managers.SessionManager", ManagerModule.class, getClass().getClassLoader());
      sharedPreferencesManager = (Binding<SharedPreferencesManager>) linker.requestBinding("cz.evravan.android.managers.SharedPreferencesManager", ManagerModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(sessionManager);
      getBindings.add(sharedPreferencesManager);
    }

    /**
     * Calling sessionManager.get() can itself build SessionManager, SessionPreferencesManager and
     * ProfileManager on first use.
     */
    @Override public QuestionFormManager get() {
      return module.provideQuestionFormManager(context.get(), sessionManager.get(), sharedPreferencesManager.get());
    }
  }

  /**
   * A provides method binding for {@link ManagerModule#provideSearchPropertiesManager}
   */
  public static final class ProvideSearchPropertiesManagerProvidesAdapter extends ProvidesBinding<SearchPropertiesManager> {
    public final ManagerModule module;
    public Binding<android.content.Context> context;
    public Binding<com.squareup.otto.Bus> bus;

    public ProvideSearchPropertiesManagerProvidesAdapter(ManagerModule module) {
      super("cz.evravan.android.managers.SearchPropertiesManager", true, "cz.evravan.android.di.ManagerModule", "provideSearchPropertiesManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context", ManagerModule.class, getClass().getClassLoader());
      // Bus has no provider in ManagerModule, so this request can only be met by a binding from
      // the included modules.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ManagerModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(bus);
    }

    @Override public SearchPropertiesManager get() {
      return module.provideSearchPropertiesManager(context.get(), bus.get());
    }
  }

  /**
   * A provides method binding for {@link ManagerModule#provideTemporaryStateManager}
   */
  public static final class ProvideTemporaryStateManagerProvidesAdapter extends ProvidesBinding<TemporaryStateManager> {
    public final ManagerModule module;

    public ProvideTemporaryStateManagerProvidesAdapter(ManagerModule module) {
      super("cz.evravan.android.managers.TemporaryStateManager", true, "cz.evravan.android.di.ManagerModule", "provideTemporaryStateManager");
      this.module = module;
      setLibrary(true);
    }

    /**
     * There is no attach or getDependencies override because provideTemporaryStateManager takes no
     * arguments, so the inherited versions request and report nothing.
     */
    @Override public TemporaryStateManager get() {
      return module.provideTemporaryStateManager();
    }
  }

  /**
   * A provides method binding for {@link ManagerModule#provideSettingsManager}
   */
  public static final class ProvideSettingsManagerProvidesAdapter extends ProvidesBinding<SettingsManager> {
    public final ManagerModule module;
    public Binding<android.content.Context> context;

    public ProvideSettingsManagerProvidesAdapter(ManagerModule module) {
      super("cz.evravan.android.managers.SettingsManager", true, "cz.evravan.android.di.ManagerModule", "provideSettingsManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context", ManagerModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public SettingsManager get() {
      // SettingsManager, SharedPreferencesManager and SessionPreferencesManager each need only the
      // application Context, so they can be built before or after any other manager.
      return module.provideSettingsManager(context.get());
    }
  }

  /**
   * A provides method binding for {@link ManagerModule#provideSharedPreferenceManager}
   */
  public static final class ProvideSharedPreferenceManagerProvidesAdapter extends ProvidesBinding<SharedPreferencesManager> {
    public final ManagerModule module;
    public Binding<android.content.Context> context;

    public ProvideSharedPreferenceManagerProvidesAdapter(ManagerModule module) {
      super("cz.evravan.android.managers.SharedPreferencesManager", true, "cz.evravan.android.di.ManagerModule", "provideSharedPreferenceManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context", ManagerModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public SharedPreferencesManager get() {
      return module.provideSharedPreferenceManager(context.get());
    }
  }

  /**
   * A provides method binding for {@link ManagerModule#provideSessionPreferenceManager}
   */
  public static final class ProvideSessionPreferenceManagerProvidesAdapter extends ProvidesBinding<SessionPreferencesManager> {
    public final ManagerModule module;
    public Binding<android.content.Context> context;

    public ProvideSessionPreferenceManagerProvidesAdapter(ManagerModule module) {
      super("cz.evravan.android.managers.SessionPreferencesManager", true, "cz.evravan.android.di.ManagerModule", "provideSessionPreferenceManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context", ManagerModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    /**
     * SessionPreferencesManager is requested by both the SessionManager and ProfileManager
     * bindings; the singleton flag makes both receive this single instance.
     */
    @Override public SessionPreferencesManager get() {
      return module.provideSessionPreferenceManager(context.get());
    }
  }

  /**
   * A provides method binding for {@link ManagerModule#provideProfileManager}
   */
  public static final class ProvideProfileManagerProvidesAdapter extends ProvidesBinding<ProfileManager> {
    public final ManagerModule module;
    public Binding<android.content.Context> context;
    public Binding<SessionPreferencesManager> preferencesManager;

    public ProvideProfileManagerProvidesAdapter(ManagerModule module) {
      super("cz.evravan.android.managers.ProfileManager", true, "cz.evravan.android.di.ManagerModule", "provideProfileManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("@cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context", ManagerModule.class, getClass().getClassLoader());
      // The field name differs from the type name, but only the key string decides which binding
      // is fetched.
      preferencesManager = (Binding<SessionPreferencesManager>) linker.requestBinding("cz.evravan.android.managers.SessionPreferencesManager", ManagerModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(preferencesManager);
    }

    /**
     * preferencesManager.get() builds SessionPreferencesManager first if no instance exists yet,
     * then ProfileManager is created from it.
     */
    @Override public ProfileManager get() {
      return module.provideProfileManager(context.get(), preferencesManager.get());
    }
  }
}
