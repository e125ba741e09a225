/*
 * Dagger 1 binding that creates a MySearchesFragment with its no-argument constructor and fills
 * its injected fields. The linker first calls attach to look up one binding per injected field,
 * plus a members binding for BaseFragment. getDependencies then reports all of them as
 * members-injection dependencies. get and injectMembers read from those bindings, so they must not
 * run before attach has filled them.
 */
package cz.evravan.android.fragments;

import cz.evravan.android.managers.SearchPropertiesManager;
import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.managers.TemporaryStateManager;
import cz.evravan.android.util.ErrorDialogService;
import cz.evravan.client.services.UserService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MySearchesFragment$$InjectAdapter extends Binding<MySearchesFragment> {
    public Binding<UserService> userServiceBinding;
    public Binding<ErrorDialogService> errorDialogServiceBinding;
    public Binding<SearchPropertiesManager> searchPropertiesManagerBinding;
    public Binding<TemporaryStateManager> temporaryStateManagerBinding;
    public Binding<SessionManager> sessionManagerBinding;
    /**
     * Injects the fields BaseFragment declares rather than providing a BaseFragment instance,
     * which is why its key has the "members/" prefix.
     */
    public Binding<BaseFragment> baseFragmentBinding;

    public MySearchesFragment$$InjectAdapter() {
        // Passes the provide key, the members key, false for not-singleton so every get call
        // builds a new fragment, and the class that requires the binding.
        super("cz.evravan.android.fragments.MySearchesFragment", "members/cz.evravan.android.fragments.MySearchesFragment", false, MySearchesFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        userServiceBinding = (Binding<UserService>) linker.requestBinding("cz.evravan.client.services.UserService", MySearchesFragment.class, MySearchesFragment$$InjectAdapter.class.getClassLoader());
        errorDialogServiceBinding = (Binding<ErrorDialogService>) linker.requestBinding("cz.evravan.android.util.ErrorDialogService", MySearchesFragment.class, MySearchesFragment$$InjectAdapter.class.getClassLoader());
        searchPropertiesManagerBinding = (Binding<SearchPropertiesManager>) linker.requestBinding("cz.evravan.android.managers.SearchPropertiesManager", MySearchesFragment.class, MySearchesFragment$$InjectAdapter.class.getClassLoader());
        temporaryStateManagerBinding = (Binding<TemporaryStateManager>) linker.requestBinding("cz.evravan.android.managers.TemporaryStateManager", MySearchesFragment.class, MySearchesFragment$$InjectAdapter.class.getClassLoader());
        sessionManagerBinding = (Binding<SessionManager>) linker.requestBinding("cz.evravan.android.managers.SessionManager", MySearchesFragment.class, MySearchesFragment$$InjectAdapter.class.getClassLoader());
        // Setting mustHaveInjections to false lets BaseFragment have no injectable fields, and
        // setting library to true keeps this binding from being reported as unused.
        baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/cz.evravan.android.fragments.BaseFragment", MySearchesFragment.class, MySearchesFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings because construction needs no arguments; every dependency,
        // including the superclass members binding, is a field injection.
        injectMembersBindings.add(userServiceBinding);
        injectMembersBindings.add(errorDialogServiceBinding);
        injectMembersBindings.add(searchPropertiesManagerBinding);
        injectMembersBindings.add(temporaryStateManagerBinding);
        injectMembersBindings.add(sessionManagerBinding);
        injectMembersBindings.add(baseFragmentBinding);
    }

    @Override
    public MySearchesFragment get() {
        MySearchesFragment result = new MySearchesFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MySearchesFragment object) {
        object.mUserService = userServiceBinding.get();
        object.mErrorDialogService = errorDialogServiceBinding.get();
        object.mSearchPropertiesManager = searchPropertiesManagerBinding.get();
        object.mTemporaryStateManager = temporaryStateManagerBinding.get();
        object.mSessionManager = sessionManagerBinding.get();
        // The superclass's fields are injected after this class's own five fields.
        baseFragmentBinding.injectMembers(object);
    }
}
