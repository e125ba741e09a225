/*
 * Lets the dagger runtime build and inject ForgottenPasswordActivity. attach looks up the
 * UserService binding and the members binding of BaseActivity, and getDependencies reports both as
 * member-injection needs. injectMembers sets mUserService and then passes the object to the
 * BaseActivity binding. attach has to run before injectMembers or get.
 */
package cz.evravan.android.activity;

import cz.evravan.client.services.UserService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ForgottenPasswordActivity$$InjectAdapter extends Binding<ForgottenPasswordActivity> {
  public Binding<UserService> mUserService;
  public Binding<BaseActivity> supertype;

  public ForgottenPasswordActivity$$InjectAdapter() {
    super("cz.evravan.android.activity.ForgottenPasswordActivity", "members/cz.evravan.android.activity.ForgottenPasswordActivity", false, ForgottenPasswordActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mUserService = (Binding<UserService>) linker.requestBinding("cz.evravan.client.services.UserService", ForgottenPasswordActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/cz.evravan.android.activity.BaseActivity", ForgottenPasswordActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUserService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ForgottenPasswordActivity object) {
    object.mUserService = mUserService.get();
    // BaseActivity's own fields are injected after mUserService, by the superclass binding.
    supertype.injectMembers(object);
  }

  @Override
  public ForgottenPasswordActivity get() {
    ForgottenPasswordActivity result = new ForgottenPasswordActivity();
    injectMembers(result);
    return result;
  }

}
