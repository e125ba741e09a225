/*
 * Describes MainModule to Dagger's object graph: the modules it pulls in, that it injects nothing
 * directly, and how to create an instance of it.
 */
package cz.evravan.android.di;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and provides adapters that can create bindings and instantiate
 * dependencies for them.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class MainModule$$ModuleAdapter extends ModuleAdapter<MainModule> {

    public static final String[] INJECTS = { };
    public static final Class<?>[] STATIC_INJECTIONS = { };
    // Keep this list in step with the includes of MainModule's annotation.
    public static final Class<?>[] INCLUDES = { ApplicationModule.class, ManagerModule.class, ServiceModule.class };

    public MainModule$$ModuleAdapter() {
        // The flags mirror the annotation: no overrides, complete, library.
        super(MainModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    // No bindings of its own: every key comes from the included modules.
    @Override
    public void getBindings(BindingsGroup map, MainModule module) {
    }

    @Override public MainModule newModule() {
        return new MainModule();
    }
}
