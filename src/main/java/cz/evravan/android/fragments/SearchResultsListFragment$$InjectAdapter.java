/*
 * Dagger binding that builds a SearchResultsListFragment and fills its injected fields. attach()
 * asks the Linker for one binding per dependency, keyed by type name, and getDependencies()
 * reports all six as members-injection dependencies. get() constructs the fragment and hands it to
 * injectMembers(), which assigns each field from its binding and then lets the BaseFragment
 * members binding fill the superclass fields. The binding fields are null until attach() has run,
 * so get() and injectMembers() depend on the Linker calling attach() first.
 */
package cz.evravan.android.fragments;

import com.squareup.otto.Bus;

import cz.evravan.android.core.AdvertisementHelper;
import cz.evravan.android.core.AdvertisementsHolder;
import cz.evravan.android.core.OnBookmarkClickListener;
import cz.evravan.android.managers.SettingsManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for {@link SearchResultsListFragment}
 */
public final class SearchResultsListFragment$$InjectAdapter extends Binding<SearchResultsListFragment> {
	public Binding<OnBookmarkClickListener> mBookmarkClickListener;
	public Binding<AdvertisementsHolder> mAdvertisementsHolder;
	public Binding<Bus> bus;
	public Binding<AdvertisementHelper> mAdvertisementHelper;
	public Binding<SettingsManager> mSettingsManager;
	public Binding<BaseFragment> supertype;

	public SearchResultsListFragment$$InjectAdapter() {
		// The plain class name is the key get() answers to, and the members/ key is the one
		// injectMembers() answers to. The false marks the binding as not a singleton, so each
		// get() builds a new fragment.
		super("cz.evravan.android.fragments.SearchResultsListFragment", "members/cz.evravan.android.fragments.SearchResultsListFragment", false, SearchResultsListFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		mBookmarkClickListener = (Binding<OnBookmarkClickListener>) linker.requestBinding("cz.evravan.android.core.OnBookmarkClickListener", SearchResultsListFragment.class, getClass().getClassLoader());
		mAdvertisementsHolder = (Binding<AdvertisementsHolder>) linker.requestBinding("cz.evravan.android.core.AdvertisementsHolder", SearchResultsListFragment.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SearchResultsListFragment.class, getClass().getClassLoader());
		mAdvertisementHelper = (Binding<AdvertisementHelper>) linker.requestBinding("cz.evravan.android.core.AdvertisementHelper", SearchResultsListFragment.class, getClass().getClassLoader());
		mSettingsManager = (Binding<SettingsManager>) linker.requestBinding("cz.evravan.android.managers.SettingsManager", SearchResultsListFragment.class, getClass().getClassLoader());
		// The members/ key asks for the binding that fills BaseFragment's own fields. The extra
		// flags let BaseFragment have no injections of its own without failing the link.
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/cz.evravan.android.fragments.BaseFragment", SearchResultsListFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(mBookmarkClickListener);
		injectMembersBindings.add(mAdvertisementsHolder);
		injectMembersBindings.add(bus);
		injectMembersBindings.add(mAdvertisementHelper);
		injectMembersBindings.add(mSettingsManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SearchResultsListFragment get() {
		SearchResultsListFragment result = new SearchResultsListFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SearchResultsListFragment object) {
		object.mBookmarkClickListener = mBookmarkClickListener.get();
		object.mAdvertisementsHolder = mAdvertisementsHolder.get();
		object.bus = bus.get();
		object.mAdvertisementHelper = mAdvertisementHelper.get();
		object.mSettingsManager = mSettingsManager.get();
		// Superclass fields are filled last, after this class's five fields.
		supertype.injectMembers(object);
	}

}
