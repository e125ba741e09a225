/*
 * Dagger binding that builds and fills IntroLoginActivity. attach looks up the UserService binding
 * and the members binding of BaseActivity, and getDependencies reports both of them as
 * member-injection needs. injectMembers sets userService and then runs the base class injection on
 * the same object. get creates the activity through its no-argument constructor and injects it.
 */
package cz.evravan.android.activity;

import cz.evravan.client.services.UserService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class IntroLoginActivity$$InjectAdapter extends Binding<IntroLoginActivity> {
  public Binding<UserService> userServiceBinding;
  public Binding<BaseActivity> baseActivityBinding;

  public IntroLoginActivity$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get call yields a new activity.
    super("cz.evravan.android.activity.IntroLoginActivity", "members/cz.evravan.android.activity.IntroLoginActivity", false, IntroLoginActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userServiceBinding = (Binding<UserService>) linker.requestBinding("cz.evravan.client.services.UserService", IntroLoginActivity.class, IntroLoginActivity$$InjectAdapter.class.getClassLoader());
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/cz.evravan.android.activity.BaseActivity", IntroLoginActivity.class, IntroLoginActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the constructor takes no injected arguments; both
    // needs are member injections.
    injectMembersBindings.add(userServiceBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  @Override
  public void injectMembers(IntroLoginActivity object) {
    object.userService = userServiceBinding.get();
    baseActivityBinding.injectMembers(object);
  }

  @Override
  public IntroLoginActivity get() {
    IntroLoginActivity result = new IntroLoginActivity();
    injectMembers(result);
    return result;
  }
}
