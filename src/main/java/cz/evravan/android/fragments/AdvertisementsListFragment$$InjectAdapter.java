/*
 * Dagger injection adapter for AdvertisementsListFragment. attach looks up bindings for Bus,
 * AdvertisementHelper, SessionManager and BaseFragment's members, getDependencies reports all of
 * them as members-injection dependencies, and injectMembers fills the three fields before handing
 * the object to the BaseFragment binding. attach must run before injectMembers, because the
 * binding fields stay null until then.
 */
package cz.evravan.android.fragments;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of {@link AdvertisementsListFragment} instances,
 * including those of the supertype.
 */
public final class AdvertisementsListFragment$$InjectAdapter extends Binding<AdvertisementsListFragment> {
  public Binding<com.squareup.otto.Bus> bus;
  public Binding<cz.evravan.android.core.AdvertisementHelper> advertisementHelper;
  public Binding<cz.evravan.android.managers.SessionManager> sessionManager;
  public Binding<cz.evravan.android.fragments.BaseFragment> supertype;

  public AdvertisementsListFragment$$InjectAdapter() {
    // The null provide key marks this binding as members-only: there is no get() override, so
    // instances are created elsewhere and only injected here.
    super(null, "members/cz.evravan.android.fragments.AdvertisementsListFragment", false, AdvertisementsListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", AdvertisementsListFragment.class, AdvertisementsListFragment$$InjectAdapter.class.getClassLoader());
    advertisementHelper = (Binding<cz.evravan.android.core.AdvertisementHelper>) linker.requestBinding("cz.evravan.android.core.AdvertisementHelper", AdvertisementsListFragment.class, AdvertisementsListFragment$$InjectAdapter.class.getClassLoader());
    sessionManager = (Binding<cz.evravan.android.managers.SessionManager>) linker.requestBinding("cz.evravan.android.managers.SessionManager", AdvertisementsListFragment.class, AdvertisementsListFragment$$InjectAdapter.class.getClassLoader());
    // The members/ prefix requests only BaseFragment's field injection, not construction of a
    // BaseFragment.
    supertype = (Binding<cz.evravan.android.fragments.BaseFragment>) linker.requestBinding("members/cz.evravan.android.fragments.BaseFragment", AdvertisementsListFragment.class, AdvertisementsListFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(advertisementHelper);
    injectMembersBindings.add(sessionManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Inject the supertype's dependencies by delegating to its binding.
   */
  @Override
  public void injectMembers(AdvertisementsListFragment object) {
    object.bus = bus.get();
    object.advertisementHelper = advertisementHelper.get();
    object.sessionManager = sessionManager.get();
    // This class's fields are set first, then the superclass's; each get() call fetches a value
    // from its binding at injection time.
    supertype.injectMembers(object);
  }

}
