/*
 * Registers the providers of ServiceModule with Dagger's object graph, one ProvidesBinding per
 * provided type, each filed under the fully qualified type name as its key. When the graph links,
 * each binding's attach asks the Linker for the bindings of its method parameters. Its
 * getDependencies then reports those bindings so the graph can link and check them first. Its get
 * fetches each dependency and passes it to the matching ServiceModule method. The four service
 * bindings share one set of dependencies: the HTTP client, session handler, task executor and
 * device information bindings from this same adapter. Those bindings in turn draw on the
 * application Context and SessionManager keys, which no binding here provides.
 */
package cz.evravan.android.di;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import cz.evravan.android.managers.SessionManager;
import cz.evravan.client.core.DeviceInformation;
import cz.evravan.client.core.SessionHandler;
import cz.evravan.client.core.TaskExecutor;
import cz.evravan.client.services.AdvertisementService;
import cz.evravan.client.services.CheckVersionService;
import cz.evravan.client.services.MessageService;
import cz.evravan.client.services.UserService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager for the {@link
 * Inject}-annotated constructors, {@link Provides}-annotated methods and
 * {@link Module#injects} of {@link ServiceModule}.
 */
public final class ServiceModule$$ModuleAdapter extends ModuleAdapter<ServiceModule> {
  /**
   * The members/ prefix makes this a members-injection key, letting the graph inject the fields of
   * a UserService instance, matching the injects entry on ServiceModule.
   */
  public static final String[] INJECTS = { "members/cz.evravan.client.services.UserService", };
  public static final Class<?>[] STATIC_INJECTIONS = { };
  public static final Class<?>[] INCLUDES = { };

  public ServiceModule$$ModuleAdapter() {
    // Arguments in order are the module class, injectable keys, no static injections, overrides
    // false, no includes, complete true and library true; library lets bindings go unused without
    // the graph reporting them.
    super(ServiceModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Used when the caller supplies no module instance; the result is then handed to getBindings.
   */
  @Override public ServiceModule newModule() {
    return new ServiceModule();
  }

  /**
   * Every binding keeps this one module instance, so all provider methods run on the same object.
   * The keys here must match, character for character, the strings the attach methods below
   * request, or linking will not connect them.
   */
  @Override public void getBindings(BindingsGroup map,
      ServiceModule module) {
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new HttpClientBinding(module));
    map.contributeProvidesBinding("cz.evravan.client.core.TaskExecutor", new TaskExecutorBinding(module));
    map.contributeProvidesBinding("cz.evravan.client.core.DeviceInformation", new DeviceInformationBinding(module));
    map.contributeProvidesBinding("cz.evravan.client.core.SessionHandler", new SessionHandlerBinding(module));
    map.contributeProvidesBinding("cz.evravan.client.services.UserService", new UserServiceBinding(module));
    map.contributeProvidesBinding("cz.evravan.client.services.MessageService", new MessageServiceBinding(module));
    map.contributeProvidesBinding("cz.evravan.client.services.AdvertisementService", new AdvertisementServiceBinding(module));
    map.contributeProvidesBinding("cz.evravan.client.services.CheckVersionService", new CheckVersionServiceBinding(module));
  }

  /**
   * A {@link ProvidesBinding} of {@link ServiceModule#providesHttpClient}.
   */
  public static final class HttpClientBinding extends ProvidesBinding<OkHttpClient> {
    public final ServiceModule module;
    public Binding<Context> contextBinding;

    public HttpClientBinding(ServiceModule module) {
      // The true argument marks the binding as a singleton, matching @Singleton on
      // providesHttpClient; the module class and method name identify where the binding comes
      // from.
      super("com.squareup.okhttp.OkHttpClient", true, "cz.evravan.android.di.ServiceModule", "providesHttpClient");
      this.module = module;
      // Flags the binding as coming from a library module, so it is not reported if nothing in the
      // graph consumes it.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The text before the slash is the ForApplication qualifier, so only a Context bound with
      // that qualifier satisfies this key; ServiceModule.class is recorded as the requester.
      contextBinding = (Binding<Context>) linker.requestBinding("@cz.evravan.android.common.annotations.di.ForApplication()/android.content.Context", ServiceModule.class, HttpClientBinding.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context binding lets the graph link it before this binding is used.
      getBindings.add(contextBinding);
    }

    @Override public OkHttpClient get() {
      // Depends on attach having run first, since contextBinding stays null until then.
      return module.providesHttpClient(contextBinding.get());
    }
  }

  /**
   * A {@link ProvidesBinding} of {@link ServiceModule#providesTaskExecutor}.
   */
  public static final class TaskExecutorBinding extends ProvidesBinding<TaskExecutor> {
    public final ServiceModule module;
    public Binding<SessionManager> sessionManagerBinding;

    public TaskExecutorBinding(ServiceModule module) {
      super("cz.evravan.client.core.TaskExecutor", true, "cz.evravan.android.di.ServiceModule", "providesTaskExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // This is the same key SessionHandlerBinding requests, so both resolve to one SessionManager
      // binding; no binding in this adapter supplies it.
      sessionManagerBinding = (Binding<SessionManager>) linker.requestBinding("cz.evravan.android.managers.SessionManager", ServiceModule.class, TaskExecutorBinding.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only one dependency, so nothing goes into the members-injection set.
      getBindings.add(sessionManagerBinding);
    }

    @Override public TaskExecutor get() {
      // Hands the SessionManager to the module, which wraps it in an executor.
      return module.providesTaskExecutor(sessionManagerBinding.get());
    }
  }

  /**
   * A {@link ProvidesBinding} of {@link ServiceModule#providesDeviceInformation}.
   */
  public static final class DeviceInformationBinding extends ProvidesBinding<DeviceInformation> {
    /**
     * No binding fields are needed, because providesDeviceInformation takes no parameters; for the
     * same reason attach and getDependencies are left as inherited.
     */
    public final ServiceModule module;

    public DeviceInformationBinding(ServiceModule module) {
      super("cz.evravan.client.core.DeviceInformation", true, "cz.evravan.android.di.ServiceModule", "providesDeviceInformation");
      this.module = module;
      setLibrary(true);
    }

    @Override public DeviceInformation get() {
      // Calls the module directly, with nothing to resolve first.
      return module.providesDeviceInformation();
    }
  }

  /**
   * A {@link ProvidesBinding} of {@link ServiceModule#providesSessionHandler}.
   */
  public static final class SessionHandlerBinding extends ProvidesBinding<SessionHandler> {
    public final ServiceModule module;
    public Binding<SessionManager> sessionManagerBinding;

    public SessionHandlerBinding(ServiceModule module) {
      super("cz.evravan.client.core.SessionHandler", true, "cz.evravan.android.di.ServiceModule", "providesSessionHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the SessionManager, which the module method returns unchanged as the
      // SessionHandler.
      sessionManagerBinding = (Binding<SessionManager>) linker.requestBinding("cz.evravan.android.managers.SessionManager", ServiceModule.class, SessionHandlerBinding.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the SessionManager so it is linked before get is called.
      getBindings.add(sessionManagerBinding);
    }

    @Override public SessionHandler get() {
      // Until attach runs, sessionManagerBinding is null and this call would fail.
      return module.providesSessionHandler(sessionManagerBinding.get());
    }
  }

  /**
   * A {@link ProvidesBinding} of {@link ServiceModule#providesUserService}.
   */
  public static final class UserServiceBinding extends ProvidesBinding<UserService> {
    /**
     * The four fields below are null until attach fills them, and get reads all of them.
     */
    public final ServiceModule module;
    public Binding<OkHttpClient> httpClientBinding;
    public Binding<SessionHandler> sessionHandlerBinding;
    public Binding<TaskExecutor> taskExecutorBinding;
    public Binding<DeviceInformation> deviceInformationBinding;

    public UserServiceBinding(ServiceModule module) {
      super("cz.evravan.client.services.UserService", true, "cz.evravan.android.di.ServiceModule", "providesUserService");
      this.module = module;
      setLibrary(true);
    }

    /**
     * All four keys are contributed by getBindings above, so they resolve within this module,
     * while their own dependencies reach Context and SessionManager elsewhere.
     */
    @Override public void attach(Linker linker) {
      httpClientBinding = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ServiceModule.class, UserServiceBinding.class.getClassLoader());
      sessionHandlerBinding = (Binding<SessionHandler>) linker.requestBinding("cz.evravan.client.core.SessionHandler", ServiceModule.class, UserServiceBinding.class.getClassLoader());
      taskExecutorBinding = (Binding<TaskExecutor>) linker.requestBinding("cz.evravan.client.core.TaskExecutor", ServiceModule.class, UserServiceBinding.class.getClassLoader());
      deviceInformationBinding = (Binding<DeviceInformation>) linker.requestBinding("cz.evravan.client.core.DeviceInformation", ServiceModule.class, UserServiceBinding.class.getClassLoader());
    }

    /**
     * Listing all four lets linking reject a missing dependency before the first get, not during
     * it.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(httpClientBinding);
      getBindings.add(sessionHandlerBinding);
      getBindings.add(taskExecutorBinding);
      getBindings.add(deviceInformationBinding);
    }

    @Override public UserService get() {
      // Argument order follows providesUserService: client, session handler, executor, device
      // information.
      return module.providesUserService(httpClientBinding.get(), sessionHandlerBinding.get(), taskExecutorBinding.get(), deviceInformationBinding.get());
    }
  }

  /**
   * A {@link ProvidesBinding} of {@link ServiceModule#providesMessageService}.
   */
  public static final class MessageServiceBinding extends ProvidesBinding<MessageService> {
    /**
     * Same dependency set as UserServiceBinding, resolved and reported the same way.
     */
    public final ServiceModule module;
    public Binding<OkHttpClient> httpClientBinding;
    public Binding<SessionHandler> sessionHandlerBinding;
    public Binding<TaskExecutor> taskExecutorBinding;
    public Binding<DeviceInformation> deviceInformationBinding;

    public MessageServiceBinding(ServiceModule module) {
      super("cz.evravan.client.services.MessageService", true, "cz.evravan.android.di.ServiceModule", "providesMessageService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requesting the same keys as the other service bindings yields the same shared bindings, so
      // every service gets one OkHttpClient.
      httpClientBinding = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ServiceModule.class, MessageServiceBinding.class.getClassLoader());
      sessionHandlerBinding = (Binding<SessionHandler>) linker.requestBinding("cz.evravan.client.core.SessionHandler", ServiceModule.class, MessageServiceBinding.class.getClassLoader());
      taskExecutorBinding = (Binding<TaskExecutor>) linker.requestBinding("cz.evravan.client.core.TaskExecutor", ServiceModule.class, MessageServiceBinding.class.getClassLoader());
      deviceInformationBinding = (Binding<DeviceInformation>) linker.requestBinding("cz.evravan.client.core.DeviceInformation", ServiceModule.class, MessageServiceBinding.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(httpClientBinding);
      getBindings.add(sessionHandlerBinding);
      getBindings.add(taskExecutorBinding);
      getBindings.add(deviceInformationBinding);
    }

    @Override public MessageService get() {
      // Argument order must match providesMessageService's parameter list.
      return module.providesMessageService(httpClientBinding.get(), sessionHandlerBinding.get(), taskExecutorBinding.get(), deviceInformationBinding.get());
    }
  }

  /**
   * A {@link ProvidesBinding} of {@link ServiceModule#providesAdvertisementService}.
   */
  public static final class AdvertisementServiceBinding extends ProvidesBinding<AdvertisementService> {
    /**
     * Mirrors the other service bindings, differing only in key and provider method.
     */
    public final ServiceModule module;
    public Binding<OkHttpClient> httpClientBinding;
    public Binding<SessionHandler> sessionHandlerBinding;
    public Binding<TaskExecutor> taskExecutorBinding;
    public Binding<DeviceInformation> deviceInformationBinding;

    public AdvertisementServiceBinding(ServiceModule module) {
      super("cz.evravan.client.services.AdvertisementService", true, "cz.evravan.android.di.ServiceModule", "providesAdvertisementService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      httpClientBinding = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ServiceModule.class, AdvertisementServiceBinding.class.getClassLoader());
      sessionHandlerBinding = (Binding<SessionHandler>) linker.requestBinding("cz.evravan.client.core.SessionHandler", ServiceModule.class, AdvertisementServiceBinding.class.getClassLoader());
      taskExecutorBinding = (Binding<TaskExecutor>) linker.requestBinding("cz.evravan.client.core.TaskExecutor", ServiceModule.class, AdvertisementServiceBinding.class.getClassLoader());
      deviceInformationBinding = (Binding<DeviceInformation>) linker.requestBinding("cz.evravan.client.core.DeviceInformation", ServiceModule.class, AdvertisementServiceBinding.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(httpClientBinding);
      getBindings.add(sessionHandlerBinding);
      getBindings.add(taskExecutorBinding);
      getBindings.add(deviceInformationBinding);
    }

    @Override public AdvertisementService get() {
      // Each dependency's get runs before the module method, so a failure in any of them stops the
      // service from being built.
      return module.providesAdvertisementService(httpClientBinding.get(), sessionHandlerBinding.get(), taskExecutorBinding.get(), deviceInformationBinding.get());
    }
  }

  /**
   * A {@link ProvidesBinding} of {@link ServiceModule#providesCheckVersionService}.
   */
  public static final class CheckVersionServiceBinding extends ProvidesBinding<CheckVersionService> {
    /**
     * Holds the same four dependency bindings as the other services.
     */
    public final ServiceModule module;
    public Binding<OkHttpClient> httpClientBinding;
    public Binding<SessionHandler> sessionHandlerBinding;
    public Binding<TaskExecutor> taskExecutorBinding;
    public Binding<DeviceInformation> deviceInformationBinding;

    public CheckVersionServiceBinding(ServiceModule module) {
      super("cz.evravan.client.services.CheckVersionService", true, "cz.evravan.android.di.ServiceModule", "providesCheckVersionService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      httpClientBinding = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ServiceModule.class, CheckVersionServiceBinding.class.getClassLoader());
      sessionHandlerBinding = (Binding<SessionHandler>) linker.requestBinding("cz.evravan.client.core.SessionHandler", ServiceModule.class, CheckVersionServiceBinding.class.getClassLoader());
      taskExecutorBinding = (Binding<TaskExecutor>) linker.requestBinding("cz.evravan.client.core.TaskExecutor", ServiceModule.class, CheckVersionServiceBinding.class.getClassLoader());
      deviceInformationBinding = (Binding<DeviceInformation>) linker.requestBinding("cz.evravan.client.core.DeviceInformation", ServiceModule.class, CheckVersionServiceBinding.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(httpClientBinding);
      getBindings.add(sessionHandlerBinding);
      getBindings.add(taskExecutorBinding);
      getBindings.add(deviceInformationBinding);
    }

    @Override public CheckVersionService get() {
      // Argument order must match providesCheckVersionService's parameter list.
      return module.providesCheckVersionService(httpClientBinding.get(), sessionHandlerBinding.get(), taskExecutorBinding.get(), deviceInformationBinding.get());
    }
  }
}
