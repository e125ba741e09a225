package cz.evravan.android.di;

import dagger.Module;

/**
 * Root of the application graph. It provides nothing itself; it includes the modules whose
 * bindings ActivityModule (addsTo = MainModule) needs.
 */
@Module(
        library = true,
        includes = {
                ApplicationModule.class,
                ManagerModule.class,
                ServiceModule.class
        }
)
public class MainModule {
}
