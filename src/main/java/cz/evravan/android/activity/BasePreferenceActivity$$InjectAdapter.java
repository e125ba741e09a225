/*
 * Dagger members-injection adapter for BasePreferenceActivity. attach looks up bindings for
 * SessionManager and for the members of AppCompatPreferenceActivity, and getDependencies lists
 * both as members-injection dependencies. injectMembers sets sessionManager, then lets the
 * supertype binding inject its own fields into the same activity. The binding fields are null
 * until attach has run.
 */
package cz.evravan.android.activity;

import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.util.AppCompatPreferenceActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-class Dagger adapter to inject {@link android.app.Activity}.
 */
public final class BasePreferenceActivity$$InjectAdapter extends Binding<BasePreferenceActivity> {
	public Binding<SessionManager> sessionManager;
	public Binding<AppCompatPreferenceActivity> supertype;

	public BasePreferenceActivity$$InjectAdapter() {
		super(null, "members/cz.evravan.android.activity.BasePreferenceActivity",
				NOT_SINGLETON, BasePreferenceActivity.class);
	}

	@Override
	public void attach(Linker linker) {
		sessionManager = (Binding<SessionManager>) linker.requestBinding("cz.evravan.android.managers.SessionManager",
				BasePreferenceActivity.class,
				BasePreferenceActivity$$InjectAdapter.class.getClassLoader());
		supertype = (Binding<AppCompatPreferenceActivity>) linker.requestBinding("members/cz.evravan.android.util.AppCompatPreferenceActivity",
				BasePreferenceActivity.class,
				BasePreferenceActivity$$InjectAdapter.class.getClassLoader(),
				false,
				true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
								Set<Binding<?>> injectMembersBindings) {
		// Only injectMembersBindings is filled: the adapter has no provide key, so it needs
		// nothing for construction.
		injectMembersBindings.add(sessionManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(BasePreferenceActivity activity) {
		activity.sessionManager = sessionManager.get();
		supertype.injectMembers(activity);
	}
}
