/*
 * Supplies ConfigRepository to Dagger. Each get() takes a Context from the injected provider and
 * passes it to NetworkModule.INSTANCE.provideConfigRepository. create wires the provider in, and
 * the static provideConfigRepository lets callers invoke the module method directly with the same
 * null check.
 */
package com.evdera.sports.di;

import android.content.Context;

import com.evdera.sports.data.cofig.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation",
        "nullness:initialization.field.uninitialized"
})
public final class NetworkModule_ProvideConfigRepositoryFactory implements Factory<ConfigRepository> {
    // Resolved only when get() runs, not when the factory is built.
    private final Provider<Context> contextProvider;

    private NetworkModule_ProvideConfigRepositoryFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public ConfigRepository get() {
        return provideConfigRepository(contextProvider.get());
    }

    public static NetworkModule_ProvideConfigRepositoryFactory create(
            Provider<Context> contextProvider) {
        return new NetworkModule_ProvideConfigRepositoryFactory(contextProvider);
    }

    public static ConfigRepository provideConfigRepository(Context context) {
        // checkNotNullFromProvides throws if the module method returns null, so neither this
        // method nor get() returns null.
        return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConfigRepository(context));
    }
}
