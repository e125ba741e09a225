/*
 * Wires Dagger member injection for BaseActivity. attach looks up the SessionManager and
 * ErrorDialogService bindings by key, plus the members binding of AppCompatActivity. injectMembers
 * assigns the two fields and then delegates to the supertype binding, and getDependencies reports
 * all three so the graph can link and check them. attach must run before injectMembers, which uses
 * the bindings it stores.
 */
package cz.evravan.android.activity;

import androidx.appcompat.app.AppCompatActivity;

import cz.evravan.android.managers.SessionManager;
import cz.evravan.android.util.ErrorDialogService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> {
    public Binding<AppCompatActivity> supertypeBinding;
    public Binding<ErrorDialogService> errorDialogServiceBinding;
    public Binding<SessionManager> sessionManagerBinding;

    public BaseActivity$$InjectAdapter() {
        // The "members/" key marks a members-injection binding; the null provide key means it
        // cannot supply instances, and false means not a singleton.
        super(null, "members/cz.evravan.android.activity.BaseActivity", false, BaseActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        this.sessionManagerBinding = (Binding<SessionManager>) linker.requestBinding("cz.evravan.android.managers.SessionManager", BaseActivity.class, getClass().getClassLoader());
        this.errorDialogServiceBinding = (Binding<ErrorDialogService>) linker.requestBinding("cz.evravan.android.util.ErrorDialogService", BaseActivity.class, getClass().getClassLoader());
        // The extra flags let this lookup succeed even though AppCompatActivity declares no
        // injected members of its own.
        this.supertypeBinding = (Binding<AppCompatActivity>) linker.requestBinding("members/androidx.appcompat.app.AppCompatActivity", BaseActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void injectMembers(BaseActivity baseActivity) {
        baseActivity.sessionManager = this.sessionManagerBinding.get();
        baseActivity.errorDialogService = this.errorDialogServiceBinding.get();
        this.supertypeBinding.injectMembers(baseActivity);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.sessionManagerBinding);
        injectMembersBindings.add(this.errorDialogServiceBinding);
        injectMembersBindings.add(this.supertypeBinding);
    }
}
