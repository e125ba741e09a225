package cz.evravan.android.fcm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Creates {@link MyFirebaseInstanceIDService} instances and injects their members,
 * including those of the supertype.
 */
public final class MyFirebaseInstanceIDService$$InjectAdapter extends Binding<MyFirebaseInstanceIDService> {
  public Binding<cz.evravan.android.managers.SessionManager> sessionManager;
  public Binding<com.google.firebase.iid.FirebaseInstanceIdService> supertype;

  /**
   * The provide key is the class name and the members key carries the members/ prefix. False means
   * instances are not singletons.
   */
  public MyFirebaseInstanceIDService$$InjectAdapter() {
    super("cz.evravan.android.fcm.MyFirebaseInstanceIDService", "members/cz.evravan.android.fcm.MyFirebaseInstanceIDService", false, MyFirebaseInstanceIDService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    sessionManager = (Binding<cz.evravan.android.managers.SessionManager>) linker.requestBinding("cz.evravan.android.managers.SessionManager", MyFirebaseInstanceIDService.class, MyFirebaseInstanceIDService$$InjectAdapter.class.getClassLoader());
    // The last two arguments mark the supertype lookup as a library binding that need not have
    // injections. A supertype with no injectable fields therefore still links.
    supertype = (Binding<com.google.firebase.iid.FirebaseInstanceIdService>) linker.requestBinding("members/com.google.firebase.iid.FirebaseInstanceIdService", MyFirebaseInstanceIDService.class, MyFirebaseInstanceIDService$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Inject the supertype's dependencies by delegating to its binding.
   */
  @Override
  public void injectMembers(MyFirebaseInstanceIDService object) {
    // This class's own field is set first, then the work is passed to the supertype binding.
    object.sessionManager = sessionManager.get();
    supertype.injectMembers(object);
  }

  @Override
  public MyFirebaseInstanceIDService get() {
    // Needs the public no-arg constructor. Members are injected before the instance is returned.
    MyFirebaseInstanceIDService result = new MyFirebaseInstanceIDService();
    injectMembers(result);
    return result;
  }
}
