/*
 * Fills the injected fields of a SearchResultsActivity from Dagger's object graph. attach runs
 * first and asks the Linker for one binding per injected field, plus the members binding of
 * NavigationDrawerActivity. getDependencies reports those same thirteen bindings so the graph
 * links them. injectMembers then copies each binding's value into the matching activity field and
 * passes the object on to the superclass binding. Every binding field stays null until attach has
 * run, so the other methods depend on it having run first.
 */
package cz.evravan.android.activity;

import com.squareup.otto.Bus;

import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.AdvertisementsHolder;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SettingsManager;
import cz.evravan.android.managers.SharedPreferencesManager;
import cz.evravan.android.managers.TemporaryStateManager;
import cz.evravan.client.services.AdvertisementService;
import cz.evravan.client.services.CheckVersionService;
import cz.evravan.client.services.UserService;

import app.common.ToastHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<SearchResultsActivity>} implementation which satisfies
 * Dagger's requirements for devirtualizing calls to {@link #getDependencies}
 * and {@link #injectMembers}.
 */
public final class SearchResultsActivity$$InjectAdapter extends Binding<SearchResultsActivity> {
  public Binding<ToastHelper> toasterBinding;
  public Binding<AdvertisementService> advertisementServiceBinding;
  public Binding<CheckVersionService> checkVersionServiceBinding;
  public Binding<cz.evravan.client.services.UserService> userServiceBinding;
  public Binding<OnBookmarkClickListener> bookmarkClickListenerBinding;
  public Binding<Bus> busBinding;
  public Binding<AdvertisementsHolder> advertisementsHolderBinding;
  public Binding<SearchPropertiesManager> searchPropertiesManagerBinding;
  public Binding<TemporaryStateManager> temporaryStateManagerBinding;
  public Binding<AdvertisementHelper> advertisementHelperBinding;
  public Binding<SettingsManager> settingsManagerBinding;
  public Binding<SharedPreferencesManager> sharedPreferencesManagerBinding;
  /**
   * Members-only binding for the superclass, so the fields NavigationDrawerActivity declares are
   * injected too; it is used through injectMembers and never asked for an instance.
   */
  public Binding<NavigationDrawerActivity> superMembersBinding;

  public SearchResultsActivity$$InjectAdapter() {
    // The first key names the provided type and the second, with the members/ prefix, its
    // members-injection key; false marks the binding as not a singleton, and the class is recorded
    // as the one requiring it.
    super("cz.evravan.android.activity.SearchResultsActivity", "members/cz.evravan.android.activity.SearchResultsActivity", false, SearchResultsActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each key must match a binding the object graph provides, or linking fails.
    toasterBinding = (Binding<ToastHelper>) linker.requestBinding("app.common.ToastHelper", SearchResultsActivity.class, getClass().getClassLoader());
    advertisementServiceBinding = (Binding<AdvertisementService>) linker.requestBinding("cz.evravan.client.services.AdvertisementService", SearchResultsActivity.class, getClass().getClassLoader());
    checkVersionServiceBinding = (Binding<CheckVersionService>) linker.requestBinding("cz.evravan.client.services.CheckVersionService", SearchResultsActivity.class, getClass().getClassLoader());
    userServiceBinding = (Binding<cz.evravan.client.services.UserService>) linker.requestBinding("cz.evravan.client.services.UserService", SearchResultsActivity.class, getClass().getClassLoader());
    bookmarkClickListenerBinding = (Binding<OnBookmarkClickListener>) linker.requestBinding("cz.evravan.android.core.OnBookmarkClickListener", SearchResultsActivity.class, getClass().getClassLoader());
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SearchResultsActivity.class, getClass().getClassLoader());
    advertisementsHolderBinding = (Binding<AdvertisementsHolder>) linker.requestBinding("cz.evravan.android.core.AdvertisementsHolder", SearchResultsActivity.class, getClass().getClassLoader());
    searchPropertiesManagerBinding = (Binding<SearchPropertiesManager>) linker.requestBinding("cz.evravan.android.managers.SearchPropertiesManager", SearchResultsActivity.class, getClass().getClassLoader());
    temporaryStateManagerBinding = (Binding<TemporaryStateManager>) linker.requestBinding("cz.evravan.android.managers.TemporaryStateManager", SearchResultsActivity.class, getClass().getClassLoader());
    advertisementHelperBinding = (Binding<AdvertisementHelper>) linker.requestBinding("cz.evravan.android.core.AdvertisementHelper", SearchResultsActivity.class, getClass().getClassLoader());
    settingsManagerBinding = (Binding<SettingsManager>) linker.requestBinding("cz.evravan.android.managers.SettingsManager", SearchResultsActivity.class, getClass().getClassLoader());
    sharedPreferencesManagerBinding = (Binding<SharedPreferencesManager>) linker.requestBinding("cz.evravan.android.managers.SharedPreferencesManager", SearchResultsActivity.class, getClass().getClassLoader());
    // The extra arguments are mustHaveInjections false and library true, so the superclass binding
    // is accepted under its members/ key even if it declares no injected members of its own.
    superMembersBinding = (Binding<NavigationDrawerActivity>) linker.requestBinding("members/cz.evravan.android.activity.NavigationDrawerActivity", SearchResultsActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every binding goes into the members-injection set and none into the get set, because the
   * activity is built with its no-argument constructor and takes all its inputs through fields.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(toasterBinding);
    injectMembersBindings.add(advertisementServiceBinding);
    injectMembersBindings.add(checkVersionServiceBinding);
    injectMembersBindings.add(userServiceBinding);
    injectMembersBindings.add(bookmarkClickListenerBinding);
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(advertisementsHolderBinding);
    injectMembersBindings.add(searchPropertiesManagerBinding);
    injectMembersBindings.add(temporaryStateManagerBinding);
    injectMembersBindings.add(advertisementHelperBinding);
    injectMembersBindings.add(settingsManagerBinding);
    injectMembersBindings.add(sharedPreferencesManagerBinding);
    injectMembersBindings.add(superMembersBinding);
  }

  /**
   * Each get() is read when injection happens, so a singleton binding yields its shared instance
   * and an unscoped one a new object; the superclass binding runs last, after this class's own
   * fields are set.
   */
  @Override
  public void injectMembers(SearchResultsActivity object) {
    object.mToaster = toasterBinding.get();
    object.advertisementService = advertisementServiceBinding.get();
    object.checkVersionService = checkVersionServiceBinding.get();
    object.userService = userServiceBinding.get();
    object.bookmarkClickListener = bookmarkClickListenerBinding.get();
    object.bus = busBinding.get();
    object.mAdvertisementsHolder = advertisementsHolderBinding.get();
    object.mSearchPropertiesManager = searchPropertiesManagerBinding.get();
    object.mTemporaryStateManager = temporaryStateManagerBinding.get();
    object.mAdvertisementHelper = advertisementHelperBinding.get();
    object.mSettingsManager = settingsManagerBinding.get();
    object.mSharedPreferencesManager = sharedPreferencesManagerBinding.get();
    superMembersBinding.injectMembers(object);
  }

  /**
   * Builds the activity with its no-argument constructor and injects it through injectMembers, so
   * the returned object has its own and its superclass's fields filled.
   */
  @Override
  public SearchResultsActivity get() {
    SearchResultsActivity result = new SearchResultsActivity();
    injectMembers(result);
    return result;
  }

}
