/*
 * Dagger binding that fills the injected fields of AdvertisementsListingFragment. The Linker
 * passes to attach, which resolves one binding per dependency by its key. getDependencies reports
 * all of them as members-injection dependencies, so the graph can link and check them.
 * injectMembers then copies each binding's current value into the fragment's public fields and
 * hands the same object to the BaseFragment binding. attach must run before injectMembers, since
 * every Binding field is null until then.
 */
package cz.evravan.android.fragments;

import com.squareup.otto.Bus;

import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.managers.TemporaryStateManager;
import cz.evravan.android.util.ErrorDialogService;
import cz.evravan.client.services.UserService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding<AdvertisementsListingFragment> that injects the dependencies
 * of AdvertisementsListingFragment instances.
 */
public final class AdvertisementsListingFragment$$InjectAdapter extends Binding<AdvertisementsListingFragment> {
  /**
   * One binding per injected field of the fragment, each matched by the fully qualified type name
   * passed to requestBinding in attach.
   */
  public Binding<UserService> mUserService;
  public Binding<ErrorDialogService> mErrorDialogService;
  public Binding<TemporaryStateManager> mTemporaryStateManager;
  public Binding<Bus> bus;
  public Binding<OnBookmarkClickListener> mOnBookmarkClickListener;
  public Binding<AdvertisementHelper> mAdvertisementHelper;
  public Binding<BaseFragment> supertype;

  public AdvertisementsListingFragment$$InjectAdapter() {
    // The provide key is null and the members key starts with "members/", so this binding only
    // injects fields into fragments that already exist and never builds a fragment itself; false
    // marks it as not a singleton.
    super(null, "members/cz.evravan.android.fragments.AdvertisementsListingFragment", false, AdvertisementsListingFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mUserService = (Binding<UserService>) linker.requestBinding("cz.evravan.client.services.UserService", AdvertisementsListingFragment.class, getClass().getClassLoader());
    mErrorDialogService = (Binding<ErrorDialogService>) linker.requestBinding("cz.evravan.android.util.ErrorDialogService", AdvertisementsListingFragment.class, getClass().getClassLoader());
    mTemporaryStateManager = (Binding<TemporaryStateManager>) linker.requestBinding("cz.evravan.android.managers.TemporaryStateManager", AdvertisementsListingFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AdvertisementsListingFragment.class, getClass().getClassLoader());
    mOnBookmarkClickListener = (Binding<OnBookmarkClickListener>) linker.requestBinding("cz.evravan.android.core.OnBookmarkClickListener", AdvertisementsListingFragment.class, getClass().getClassLoader());
    mAdvertisementHelper = (Binding<AdvertisementHelper>) linker.requestBinding("cz.evravan.android.core.AdvertisementHelper", AdvertisementsListingFragment.class, getClass().getClassLoader());
    // The "members/" key asks for BaseFragment's field-injection binding rather than a provider of
    // BaseFragment instances, so the superclass's own injected fields are filled by its adapter.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/cz.evravan.android.fragments.BaseFragment", AdvertisementsListingFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every entry goes into the members-injection set, not the get set, because these values are
    // only assigned to fields and never passed to a constructor.
    injectMembersBindings.add(mUserService);
    injectMembersBindings.add(mErrorDialogService);
    injectMembersBindings.add(mTemporaryStateManager);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mOnBookmarkClickListener);
    injectMembersBindings.add(mAdvertisementHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AdvertisementsListingFragment object) {
    object.mUserService = mUserService.get();
    object.mErrorDialogService = mErrorDialogService.get();
    object.mTemporaryStateManager = mTemporaryStateManager.get();
    object.bus = bus.get();
    object.mOnBookmarkClickListener = mOnBookmarkClickListener.get();
    object.mAdvertisementHelper = mAdvertisementHelper.get();
    // Superclass injection runs after this class's fields are set, so by the time BaseFragment's
    // members are filled all subclass fields already hold their values.
    supertype.injectMembers(object);
  }
}
