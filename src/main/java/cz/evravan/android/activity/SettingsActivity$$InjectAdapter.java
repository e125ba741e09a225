/*
 * Connects SettingsActivity to Dagger's object graph. attach resolves a Bus binding and a
 * members-only binding for BasePreferenceActivity through the Linker, and getDependencies reports
 * both as member-injection dependencies. get builds an activity and fills it. attach must run
 * before injectMembers or get, because both read the binding fields that attach sets.
 */
package cz.evravan.android.activity;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This class is GENERATED.
 * It provides "link" between the dependency injection
 * library and the {@link SettingsActivity} instance.
 */
public final class SettingsActivity$$InjectAdapter extends Binding<SettingsActivity> {
    public Binding<Bus> busBinding;
    public Binding<BasePreferenceActivity> baseBinding;

    public SettingsActivity$$InjectAdapter() {
        // The plain key provides instances and the members/ key covers member injection;
        // NOT_SINGLETON makes each get call build a new activity.
        super("cz.evravan.android.activity.SettingsActivity", "members/cz.evravan.android.activity.SettingsActivity", NOT_SINGLETON, SettingsActivity.class);
    }

    @Override
    public void injectMembers(SettingsActivity object) {
        object.bus = busBinding.get();
        // Runs after the bus field is set, so the fields declared by the superclass are injected
        // through its own binding.
        baseBinding.injectMembers(object);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SettingsActivity.class, getClass().getClassLoader());
        // Requesting the superclass's members/ key lets its injected fields be filled without this
        // adapter knowing them.
        baseBinding = (Binding<BasePreferenceActivity>) linker.requestBinding("members/cz.evravan.android.activity.BasePreferenceActivity", SettingsActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(baseBinding);
    }

    @Override
    public SettingsActivity get() {
        SettingsActivity result = new SettingsActivity();
        injectMembers(result);
        return result;
    }
}
