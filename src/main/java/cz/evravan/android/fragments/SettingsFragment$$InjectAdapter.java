/*
 * Dagger binding that builds a SettingsFragment and fills its SessionManager and Bus fields.
 * attach() requests the bindings from the Linker, and getDependencies() reports them with the
 * superclass binding. injectMembers() assigns both fields and then fills the
 * BasePreferenceFragment fields, and get() constructs the fragment and injects it. attach() must
 * run before get() or injectMembers().
 */
package cz.evravan.android.fragments;

import com.squareup.otto.Bus;

import cz.evravan.android.managers.SessionManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter for {@link SettingsFragment}
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment> {
	public Binding<SessionManager> sessionManager;
	public Binding<Bus> bus;
	public Binding<BasePreferenceFragment> supertype;

	public SettingsFragment$$InjectAdapter() {
		super("cz.evravan.android.fragments.SettingsFragment", "members/cz.evravan.android.fragments.SettingsFragment", false, SettingsFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		sessionManager = (Binding<SessionManager>) linker.requestBinding("cz.evravan.android.managers.SessionManager", SettingsFragment.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SettingsFragment.class, getClass().getClassLoader());
		// Requests the members binding for BasePreferenceFragment, flagged so the superclass need
		// not declare injections.
		supertype = (Binding<BasePreferenceFragment>) linker.requestBinding("members/cz.evravan.android.fragments.BasePreferenceFragment", SettingsFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(sessionManager);
		injectMembersBindings.add(bus);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SettingsFragment get() {
		SettingsFragment result = new SettingsFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SettingsFragment object) {
		object.sessionManager = sessionManager.get();
		object.bus = bus.get();
		// Superclass fields are filled after this class's two fields.
		supertype.injectMembers(object);
	}

}
