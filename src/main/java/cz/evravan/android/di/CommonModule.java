/*
 * Provides one shared Otto event bus and an AdvertisementsHolder built on that same bus, each
 * created once per graph.
 */
package cz.evravan.android.di;

import com.squareup.otto.Bus;

import cz.evravan.android.core.AdvertisementsHolder;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        library = true
)
public class CommonModule {

    @Provides
    @Singleton
    public Bus provideBus() {
        // new Bus() uses Otto's default thread enforcement, which requires registering and posting
        // on the main thread.
        return new Bus();
    }

    @Provides
    @Singleton
    public AdvertisementsHolder provideAdvertisementHolder(Bus bus) {
        return new AdvertisementsHolder(bus);
    }
}
