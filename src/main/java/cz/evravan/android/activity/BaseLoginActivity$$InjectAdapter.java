/*
 * Dagger members-injection adapter for BaseLoginActivity. attach resolves bindings for UserService
 * and for BaseActivity's own member injection, and getDependencies reports both so the graph can
 * check them. injectMembers fills mUserService, then hands the same instance to the BaseActivity
 * binding. attach must run before injectMembers, because the binding fields stay null until then.
 */
package cz.evravan.android.activity;

import cz.evravan.client.services.UserService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-class Dagger adapter to inject {@link android.app.Activity}.
 */
public final class BaseLoginActivity$$InjectAdapter extends Binding<BaseLoginActivity> {
	public Binding<UserService> userService;
	public Binding<BaseActivity> supertype;

	public BaseLoginActivity$$InjectAdapter() {
		// A null provide key means this binding can only inject members of an existing activity
		// and never creates one.
		super(null, "members/cz.evravan.android.activity.BaseLoginActivity",
				NOT_SINGLETON, BaseLoginActivity.class);
	}

	@Override
	public void attach(Linker linker) {
		userService = (Binding<UserService>) linker.requestBinding("cz.evravan.client.services.UserService",
				BaseLoginActivity.class,
				BaseLoginActivity$$InjectAdapter.class.getClassLoader());
		supertype = (Binding<BaseActivity>) linker.requestBinding("members/cz.evravan.android.activity.BaseActivity",
				BaseLoginActivity.class,
				BaseLoginActivity$$InjectAdapter.class.getClassLoader(),
				false,
				true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
								Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(userService);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(BaseLoginActivity activity) {
		activity.mUserService = userService.get();
		supertype.injectMembers(activity);
	}
}
