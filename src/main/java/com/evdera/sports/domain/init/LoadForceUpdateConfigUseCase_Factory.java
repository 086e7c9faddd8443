/*
 * Dagger factory that builds a LoadForceUpdateConfigUseCase around a ConfigRepository. create
 * keeps the repository provider. get() asks it for a repository and constructs the use case
 * through newInstance.
 */
package com.evdera.sports.domain.init;

import com.evdera.sports.data.cofig.ConfigRepository;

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
public final class LoadForceUpdateConfigUseCase_Factory implements Factory<LoadForceUpdateConfigUseCase> {
    // Supplies the ConfigRepository and is queried each time get() runs.
    private final Provider<ConfigRepository> repositoryProvider;

    private LoadForceUpdateConfigUseCase_Factory(Provider<ConfigRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public LoadForceUpdateConfigUseCase get() {
        // Each call builds a new use case; this factory holds no instance between calls.
        return newInstance(repositoryProvider.get());
    }

    public static LoadForceUpdateConfigUseCase_Factory create(
            Provider<ConfigRepository> repositoryProvider) {
        return new LoadForceUpdateConfigUseCase_Factory(repositoryProvider);
    }

    public static LoadForceUpdateConfigUseCase newInstance(ConfigRepository repository) {
        // Builds the use case directly from a repository the caller already has.
        return new LoadForceUpdateConfigUseCase(repository);
    }
}
