package cz.evravan.android.fragments;

import com.squareup.otto.Bus;

import cz.evravan.android.managers.SearchPropertiesManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that fills the bus and search manager fields, then the fields inherited from
 * AdvertisementsListFragment.
 */
public final class MyAdvertisementsListFragment$$InjectAdapter extends Binding<MyAdvertisementsListFragment> {
  public Binding<Bus> busBinding;
  public Binding<SearchPropertiesManager> searchPropertiesManagerBinding;
  public Binding<AdvertisementsListFragment> superBinding;

  public MyAdvertisementsListFragment$$InjectAdapter() {
    // The key with the members/ prefix identifies members injection. false marks the binding
    // non-singleton, so get() builds a new fragment on each call.
    super("cz.evravan.android.fragments.MyAdvertisementsListFragment", "members/cz.evravan.android.fragments.MyAdvertisementsListFragment", false, MyAdvertisementsListFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MyAdvertisementsListFragment.class, getClass().getClassLoader());
    searchPropertiesManagerBinding = (Binding<SearchPropertiesManager>) linker.requestBinding("cz.evravan.android.managers.SearchPropertiesManager", MyAdvertisementsListFragment.class, getClass().getClassLoader());
    // Requests members injection for the superclass so its @Inject fields are filled too.
    superBinding = (Binding<AdvertisementsListFragment>) linker.requestBinding("members/cz.evravan.android.fragments.AdvertisementsListFragment", MyAdvertisementsListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies for recursive
   * dependency resolution. This includes all fields directly annotated with
   * {@link javax.inject.Inject @Inject} as well as the (possibly non-existent)
   * default no-arg constructor.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(searchPropertiesManagerBinding);
    injectMembersBindings.add(superBinding);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override public void injectMembers(MyAdvertisementsListFragment object) {
    object.bus = busBinding.get();
    object.mSearchPropertiesManager = searchPropertiesManagerBinding.get();
    // Fills this class's fields first, then the superclass's. The bindings come from attach, which
    // must run before this.
    superBinding.injectMembers(object);
  }

  /**
   * Returns an instance of the injectable type, with any {@code @Inject}
   * annotated fields populated.
   */
  @Override public MyAdvertisementsListFragment get() {
    // Relies on the public no-arg constructor, which fragments need anyway to be recreated.
    MyAdvertisementsListFragment result = new MyAdvertisementsListFragment();
    injectMembers(result);
    return result;
  }
}
