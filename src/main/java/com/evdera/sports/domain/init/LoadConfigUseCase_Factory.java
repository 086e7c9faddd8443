/*
 * Dagger factory that builds a LoadConfigUseCase from a ConfigRepository and an AppVenueManager.
 * create stores one provider for each dependency. get() resolves both providers, the repository
 * first and then the manager, and passes them to newInstance in that order. newInstance also
 * serves as a direct route when both objects already exist.
 */
package com.evdera.sports.domain.init;

import com.evdera.sports.data.cofig.ConfigRepository;
import com.evdera.sports.utils.managers.AppVenueManager;

import dagger.internal.Factory;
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
public final class LoadConfigUseCase_Factory implements Factory<LoadConfigUseCase> {
    // Gives the repository for each get() call. Whether it is the same repository every time
    // depends on the provider that is passed in.
    private final Provider<ConfigRepository> repositoryProvider;

    // Second dependency; it is resolved after the repository within the same get() call.
    private final Provider<AppVenueManager> appVenueManagerProvider;

    private LoadConfigUseCase_Factory(Provider<ConfigRepository> repositoryProvider,
                                      Provider<AppVenueManager> appVenueManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.appVenueManagerProvider = appVenueManagerProvider;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public LoadConfigUseCase get() {
        // Both providers are called on every get(), so each call yields a new LoadConfigUseCase
        // with whatever instances the providers return.
        return newInstance(repositoryProvider.get(), appVenueManagerProvider.get());
    }

    public static LoadConfigUseCase_Factory create(Provider<ConfigRepository> repositoryProvider,
                                                   Provider<AppVenueManager> appVenueManagerProvider) {
        return new LoadConfigUseCase_Factory(repositoryProvider, appVenueManagerProvider);
    }

    public static LoadConfigUseCase newInstance(ConfigRepository repository,
                                                AppVenueManager appVenueManager) {
        // The argument order matches the constructor, so the repository comes before the manager.
        return new LoadConfigUseCase(repository, appVenueManager);
    }
}
