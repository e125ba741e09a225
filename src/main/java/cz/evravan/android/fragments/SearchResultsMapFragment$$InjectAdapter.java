/*
 * Injects SearchResultsMapFragment's dependencies with Dagger. attach asks the Linker for one
 * binding per injected field, plus the members binding of BaseMapFragment. getDependencies reports
 * all six of these as members-injection dependencies. injectMembers copies each provided value
 * into the fragment's public fields and then hands the same object to the parent binding. get
 * builds a new fragment and injects it, so attach must have run first or every binding field is
 * still null.
 */
package cz.evravan.android.fragments;

import com.squareup.otto.Bus;

import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.AdvertisementsHolder;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SettingsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} to inject {@link cz.evravan.android.fragments.SearchResultsMapFragment}'s
 * members and their dependencies into corresponding fields while avoiding the
 * use of reflection.
 */
public final class SearchResultsMapFragment$$InjectAdapter extends Binding<SearchResultsMapFragment> {

  public Binding<AdvertisementsHolder> advertisementsHolderBinding;

  public Binding<AdvertisementHelper> advertisementHelperBinding;

  public Binding<Bus> busBinding;

  public Binding<SearchPropertiesManager> searchPropertiesManagerBinding;

  public Binding<SettingsManager> settingsManagerBinding;

  public Binding<BaseMapFragment> baseMapFragmentBinding;

  public SearchResultsMapFragment$$InjectAdapter() {
    // The first key is the provider key and the second is the members key; false marks the binding
    // as not a singleton, and the class object is what requires it.
    super("cz.evravan.android.fragments.SearchResultsMapFragment",
        "members/cz.evravan.android.fragments.SearchResultsMapFragment", false,
        SearchResultsMapFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    advertisementsHolderBinding = (Binding<AdvertisementsHolder>) linker.requestBinding("cz.evravan.android.core.AdvertisementsHolder", SearchResultsMapFragment.class, SearchResultsMapFragment$$InjectAdapter.class.getClassLoader());
    advertisementHelperBinding = (Binding<AdvertisementHelper>) linker.requestBinding("cz.evravan.android.core.AdvertisementHelper", SearchResultsMapFragment.class, SearchResultsMapFragment$$InjectAdapter.class.getClassLoader());
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SearchResultsMapFragment.class, SearchResultsMapFragment$$InjectAdapter.class.getClassLoader());
    searchPropertiesManagerBinding = (Binding<SearchPropertiesManager>) linker.requestBinding("cz.evravan.android.managers.SearchPropertiesManager", SearchResultsMapFragment.class, SearchResultsMapFragment$$InjectAdapter.class.getClassLoader());
    settingsManagerBinding = (Binding<SettingsManager>) linker.requestBinding("cz.evravan.android.managers.SettingsManager", SearchResultsMapFragment.class, SearchResultsMapFragment$$InjectAdapter.class.getClassLoader());
    // This one asks for the "members/" key of the parent class, so it injects BaseMapFragment's
    // own fields into an existing object instead of providing a new instance; the two extra flags
    // are mustHaveInjections=false and library=true.
    baseMapFragmentBinding = (Binding<BaseMapFragment>) linker.requestBinding("members/cz.evravan.android.fragments.BaseMapFragment", SearchResultsMapFragment.class, SearchResultsMapFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into the members set and none into getBindings, because every dependency is
    // filled into a field and none is passed to a constructor.
    injectMembersBindings.add(advertisementsHolderBinding);
    injectMembersBindings.add(advertisementHelperBinding);
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(searchPropertiesManagerBinding);
    injectMembersBindings.add(settingsManagerBinding);
    injectMembersBindings.add(baseMapFragmentBinding);
  }

  /**
   * Used internally to inject dependencies.
   */
  @Override
  public void injectMembers(SearchResultsMapFragment object) {
    // Each get() call delegates to the linked binding, so whether a shared or a new instance comes
    // back depends on how that type is bound in the graph.
    object.mAdvertisementHolder = advertisementsHolderBinding.get();
    object.mAdvertisementHelper = advertisementHelperBinding.get();
    object.bus = busBinding.get();
    object.mSearchPropertiesManager = searchPropertiesManagerBinding.get();
    object.mSettingsManager = settingsManagerBinding.get();
    // The parent's fields are filled after this class's fields, by passing the same object to
    // BaseMapFragment's members binding.
    baseMapFragmentBinding.injectMembers(object);
  }

  /**
   * Creates a new instance with all members injected.
   */
  @Override
  public SearchResultsMapFragment get() {
    // Construction and injection happen together here; a fragment created any other way must be
    // passed to injectMembers separately.
    SearchResultsMapFragment result = new SearchResultsMapFragment();
    injectMembers(result);
    return result;
  }
}
