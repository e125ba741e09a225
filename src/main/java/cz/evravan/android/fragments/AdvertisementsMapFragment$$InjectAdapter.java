/*
 * Dagger binding that injects AdvertisementsMapFragment: attach resolves the Otto Bus and
 * BaseMapFragment's members binding, getDependencies reports both for members injection, and
 * injectMembers sets the bus field before handing the fragment to the superclass binding. attach
 * must run first, or both bindings are still null.
 */
package cz.evravan.android.fragments;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding<AdvertisementsMapFragment> that injects the bus and the
 * members of BaseMapFragment into AdvertisementsMapFragment instances.
 */
public final class AdvertisementsMapFragment$$InjectAdapter extends Binding<AdvertisementsMapFragment> {
  public Binding<Bus> bus;
  public Binding<BaseMapFragment> supertype;

  public AdvertisementsMapFragment$$InjectAdapter() {
    // The null provide key means it only injects fields and never creates map fragments.
    super(null, "members/cz.evravan.android.fragments.AdvertisementsMapFragment", false, AdvertisementsMapFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AdvertisementsMapFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseMapFragment>) linker.requestBinding("members/cz.evravan.android.fragments.BaseMapFragment", AdvertisementsMapFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AdvertisementsMapFragment object) {
    object.bus = bus.get();
    // Delegating to BaseMapFragment's binding fills the fields declared in the superclass.
    supertype.injectMembers(object);
  }
}
