/*
 * Lets the dagger runtime build and inject EstateDetailActivity. attach looks up bindings for Bus,
 * AdvertisementService and the members of BaseActivity, and getDependencies reports all three as
 * member-injection needs. injectMembers fills the two fields and then hands the object to the
 * BaseActivity binding. attach must run before injectMembers or get, because the binding fields
 * stay null until it does.
 */
package cz.evravan.android.activity;

import com.squareup.otto.Bus;

import cz.evravan.client.services.AdvertisementService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EstateDetailActivity$$InjectAdapter extends Binding<EstateDetailActivity> {
  public Binding<Bus> bus;
  public Binding<AdvertisementService> advertisementService;
  public Binding<BaseActivity> supertype;

  public EstateDetailActivity$$InjectAdapter() {
    super("cz.evravan.android.activity.EstateDetailActivity", "members/cz.evravan.android.activity.EstateDetailActivity", false, EstateDetailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EstateDetailActivity.class, getClass().getClassLoader());
    advertisementService = (Binding<AdvertisementService>) linker.requestBinding("cz.evravan.client.services.AdvertisementService", EstateDetailActivity.class, getClass().getClassLoader());
    // The "members/" key asks for the binding that fills BaseActivity's own fields, not one that
    // constructs a BaseActivity.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/cz.evravan.android.activity.BaseActivity", EstateDetailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(advertisementService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(EstateDetailActivity object) {
    object.bus = bus.get();
    object.advertisementService = advertisementService.get();
    // Superclass fields are filled last, by the BaseActivity binding, after this class's own two
    // fields.
    supertype.injectMembers(object);
  }

  @Override
  public EstateDetailActivity get() {
    // get creates the activity through its no-argument constructor and then runs the same member
    // injection.
    EstateDetailActivity result = new EstateDetailActivity();
    injectMembers(result);
    return result;
  }

}
