/*
 * Dagger binding that builds EstateDetailFragment instances and fills their injected fields.
 * Dagger calls attach first, and attach resolves one binding per injected field and one for
 * BaseFragment's members through the Linker. getDependencies then reports all of them as
 * members-injection dependencies, so the graph can check and link them. injectMembers copies each
 * binding's value into the matching public field and then hands the object to the BaseFragment
 * binding. get() creates an instance with the no-argument constructor and injects it, so a binding
 * from attach must exist before get() or injectMembers runs.
 */
package cz.evravan.android.fragments;

import com.squareup.otto.Bus;

import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.managers.QuestionFormManager;
import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.util.ErrorDialogService;
import cz.evravan.client.services.AdvertisementService;
import cz.evravan.client.services.MessageService;
import cz.evravan.client.services.UserService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import app.common.AnalyticsTracker;

import java.util.Set;

public final class EstateDetailFragment$$InjectAdapter extends Binding<EstateDetailFragment> {
  public  Binding<UserService> mUserService;
  public  Binding<ErrorDialogService> errorDialogService;
  public  Binding<AdvertisementService> advertisementService;
  public Binding<MessageService> messageService;
  public Binding<QuestionFormManager> questionInfoManager;
  public Binding<SearchPropertiesManager> searchPropertiesManager;
  public Binding<AdvertisementHelper> advertisementHelper;
  public Binding<OnBookmarkClickListener> bookmarkClickListener;
  public Binding<Bus> bus;
  public Binding<AnalyticsTracker> tracker;

  /**
   * Members binding for BaseFragment, so the parent class's injected fields are filled after this
   * class's own fields.
   */
  public Binding<BaseFragment> supertype;

  public EstateDetailFragment$$InjectAdapter() {
    // The first key is the one used to provide the type and the "members/" key is the one used for
    // field injection. false marks the binding as not a singleton, so each get() returns a new
    // fragment.
    super("cz.evravan.android.fragments.EstateDetailFragment", "members/cz.evravan.android.fragments.EstateDetailFragment", false, EstateDetailFragment.class);
  }

  /**
   * Requests the bindings of all injected fields and of the supertype.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
   mUserService  =  (Binding<UserService>) linker.requestBinding("cz.evravan.client.services.UserService", EstateDetailFragment.class,  EstateDetailFragment$$InjectAdapter.class.getClassLoader());
    errorDialogService  =  (Binding<ErrorDialogService>) linker.requestBinding("cz.evravan.android.util.ErrorDialogService", EstateDetailFragment.class,  EstateDetailFragment$$InjectAdapter.class.getClassLoader());
    advertisementService  =  (Binding<AdvertisementService>) linker.requestBinding("cz.evravan.client.services.AdvertisementService", EstateDetailFragment.class,  EstateDetailFragment$$InjectAdapter.class.getClassLoader());
    messageService = (Binding<MessageService>) linker.requestBinding("cz.evravan.client.services.MessageService", EstateDetailFragment.class, EstateDetailFragment$$InjectAdapter.class.getClassLoader());
    questionInfoManager = (Binding<QuestionFormManager>) linker.requestBinding("cz.evravan.android.managers.QuestionFormManager", EstateDetailFragment.class, EstateDetailFragment$$InjectAdapter.class.getClassLoader());
    searchPropertiesManager = (Binding<SearchPropertiesManager>) linker.requestBinding("cz.evravan.android.managers.SearchPropertiesManager", EstateDetailFragment.class, EstateDetailFragment$$InjectAdapter.class.getClassLoader());
    advertisementHelper = (Binding<AdvertisementHelper>) linker.requestBinding("cz.evravan.android.core.AdvertisementHelper", EstateDetailFragment.class, EstateDetailFragment$$InjectAdapter.class.getClassLoader());
    bookmarkClickListener = (Binding<OnBookmarkClickListener>) linker.requestBinding("cz.evravan.android.core.OnBookmarkClickListener", EstateDetailFragment.class, EstateDetailFragment$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EstateDetailFragment.class, EstateDetailFragment$$InjectAdapter.class.getClassLoader());
      tracker = (Binding<AnalyticsTracker>) linker.requestBinding("app.common.AnalyticsTracker", EstateDetailFragment.class, EstateDetailFragment$$InjectAdapter.class.getClassLoader());

    // Requested by the "members/" key, so this binding injects BaseFragment's fields into an
    // object that already exists instead of creating a BaseFragment.
    supertype  =  (Binding<BaseFragment>) linker.requestBinding("members/cz.evravan.android.fragments.BaseFragment", EstateDetailFragment.class,  EstateDetailFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Collects the bindings needed for member injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,  Set<Binding<?>> injectMembersBindings) {
    // getBindings is left empty because get() uses the no-argument constructor and needs no
    // constructor arguments. Every field binding and the supertype are members-injection
    // dependencies.
    injectMembersBindings.add(mUserService);
      injectMembersBindings.add(errorDialogService);
    injectMembersBindings.add(advertisementService);
    injectMembersBindings.add(messageService);
    injectMembersBindings.add(questionInfoManager);
    injectMembersBindings.add(searchPropertiesManager);
    injectMembersBindings.add(advertisementHelper);
    injectMembersBindings.add(bookmarkClickListener);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(tracker);

    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the annotated fields in the given instance,
   * then the fields of the supertype.
   */
  @Override
  public void injectMembers(EstateDetailFragment object) {
	object.mUserService  =  mUserService.get();
      object.errorDialogService  =  errorDialogService.get();
    object.advertisementService  =  advertisementService.get();
	object.messageService = messageService.get();
	object.questionInfoManager = questionInfoManager.get();
	object.searchPropertiesManager = searchPropertiesManager.get();
	object.advertisementHelper = advertisementHelper.get();
	object.bookmarkClickListener = bookmarkClickListener.get();
      object.bus = bus.get();
      object.tracker = tracker.get();
    // The supertype runs last, after this class's ten fields are set.
    supertype.injectMembers(object);
  }

  @Override
  public EstateDetailFragment get() {
    // A fragment built here is injected at once, so its services are set before the framework
    // calls any lifecycle method.
    EstateDetailFragment fragment = new EstateDetailFragment();
    injectMembers(fragment);
    return fragment;
  }
}
