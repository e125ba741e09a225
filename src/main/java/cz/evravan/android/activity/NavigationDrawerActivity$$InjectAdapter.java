package cz.evravan.android.activity;

import cz.evravan.android.core.navigation.DrawerNavigation;
import cz.evravan.android.managers.SharedPreferencesManager;
import cz.evravan.client.services.UserService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<cz.evravan.android.activity.NavigationDrawerActivity>}
 * implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields:
 * <ul>
 * <li>{@code
 *     cz.evravan.android.managers.SharedPreferencesManager
 * cz.evravan.android.activity.NavigationDrawerActivity.mSharedPreferencesManager}.
 * <li>{@code
 *     cz.evravan.android.core.navigation.DrawerNavigation
 * cz.evravan.android.activity.NavigationDrawerActivity.drawerNavigation}.
 * <li>{@code cz.evravan.client.services.UserService
 * cz.evravan.android.activity.NavigationDrawerActivity.mUserService}.
 * <li>Injecting fields declared on superclasses of the type.
 * </ul>
 * </ul>
 */
public final class NavigationDrawerActivity$$InjectAdapter extends Binding<NavigationDrawerActivity> {
  public Binding<SharedPreferencesManager> sharedPreferencesManagerBinding;
  public Binding<DrawerNavigation> drawerNavigationBinding;
  public Binding<UserService> userServiceBinding;
  public Binding<BaseActivity> baseActivityBinding;

  public NavigationDrawerActivity$$InjectAdapter() {
    // A null provide key registers only a members binding, which fits an abstract class that
    // cannot be instantiated. The false argument marks it as not a singleton.
    super(null, "members/cz.evravan.android.activity.NavigationDrawerActivity", false, NavigationDrawerActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    sharedPreferencesManagerBinding = (Binding<SharedPreferencesManager>) linker.requestBinding("cz.evravan.android.managers.SharedPreferencesManager", NavigationDrawerActivity.class, NavigationDrawerActivity$$InjectAdapter.class.getClassLoader());
    drawerNavigationBinding = (Binding<DrawerNavigation>) linker.requestBinding("cz.evravan.android.core.navigation.DrawerNavigation", NavigationDrawerActivity.class, NavigationDrawerActivity$$InjectAdapter.class.getClassLoader());
    userServiceBinding = (Binding<UserService>) linker.requestBinding("cz.evravan.client.services.UserService", NavigationDrawerActivity.class, NavigationDrawerActivity$$InjectAdapter.class.getClassLoader());
    // A members key for the superclass, so BaseActivity fields are injected as well. The trailing
    // flags say the superclass need not declare injections and belongs to a library.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/cz.evravan.android.activity.BaseActivity", NavigationDrawerActivity.class, NavigationDrawerActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Collects this binding's dependencies, for use in {@link
   * dagger.internal.Linker#requestBinding Linker.requestBinding()}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings count as members dependencies. Nothing is added to getBindings because no
    // constructor is injected.
    injectMembersBindings.add(sharedPreferencesManagerBinding);
    injectMembersBindings.add(drawerNavigationBinding);
    injectMembersBindings.add(userServiceBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(NavigationDrawerActivity object) {
    // This class's own fields are set first and the superclass fields last. Each get() call asks
    // its binding for an instance.
    object.mSharedPreferencesManager = sharedPreferencesManagerBinding.get();
    object.drawerNavigation = drawerNavigationBinding.get();
    object.mUserService = userServiceBinding.get();
    baseActivityBinding.injectMembers(object);
  }

}
