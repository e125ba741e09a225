/*
 * Registers CommonModule's two providers with Dagger's runtime graph: an Otto Bus, and an
 * AdvertisementsHolder built on that Bus. The module has a no-argument constructor, so newModule
 * lets the runtime create it without the caller passing an instance. The holder's binding requests
 * the Bus by key during attach, so the holder and every other consumer of that key share the
 * graph's single Bus.
 */
package cz.evravan.android.di;

import com.squareup.otto.Bus;

import cz.evravan.android.core.AdvertisementsHolder;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager of modules and provides adapters that can create bindings and instantiate
 * dependencies for them.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CommonModule$$ModuleAdapter extends ModuleAdapter<CommonModule> {

    // Empty: the module names no classes to member-inject, injects no static fields and includes
    // no other modules.
    public static final String[] INJECTS = { };
    public static final Class<?>[] STATIC_INJECTIONS = { };
    public static final Class<?>[] INCLUDES = { };

    public CommonModule$$ModuleAdapter() {
        super(CommonModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    @Override
    public void getBindings(BindingsGroup map, CommonModule module) {
        map.contributeProvidesBinding("com.squareup.otto.Bus", new BusBinding(module));
        map.contributeProvidesBinding("cz.evravan.android.core.AdvertisementsHolder", new AdvertisementsHolderBinding(module));
    }

    // Lets the runtime create the module itself when a graph needs it and no instance was
    // supplied.
    @Override public CommonModule newModule() {
        return new CommonModule();
    }

    /**
     * Provides an implementation for {@code cz.evravan.android.core.AdvertisementsHolder} for the
     * {@link cz.evravan.android.di.CommonModule#provideAdvertisementHolder} method.
     */
    public static final class AdvertisementsHolderBinding extends ProvidesBinding<AdvertisementsHolder> {
        public final CommonModule module;
        public Binding<Bus> bus;

        public AdvertisementsHolderBinding(CommonModule module) {
            super("cz.evravan.android.core.AdvertisementsHolder", true, "cz.evravan.android.di.CommonModule", "provideAdvertisementHolder");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Requests the unqualified Bus key, which BusBinding answers. Another module
            // contributing the same key without overrides would cause a duplicate-binding error.
            bus = (Binding<Bus>) linker.requestBinding(
                    "com.squareup.otto.Bus", CommonModule.class, AdvertisementsHolderBinding.class.getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(bus);
        }

        @Override
        public AdvertisementsHolder get() {
            // Passes the graph's one Bus, so the holder shares it with other consumers of that
            // key.
            return module.provideAdvertisementHolder(bus.get());
        }
    }
    /**
     * Provides an implementation for {@code com.squareup.otto.Bus} for the
     * {@link cz.evravan.android.di.CommonModule#provideBus} method.
     */
    public static final class BusBinding extends ProvidesBinding<Bus> {
        public final CommonModule module;

        public BusBinding(CommonModule module) {
            super("com.squareup.otto.Bus", true, "cz.evravan.android.di.CommonModule", "provideBus");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Bus get() {
            // A singleton binding, so one Bus exists per graph. A second Bus would have its own
            // subscribers, separate from this one's.
            return module.provideBus();
        }
    }
}
