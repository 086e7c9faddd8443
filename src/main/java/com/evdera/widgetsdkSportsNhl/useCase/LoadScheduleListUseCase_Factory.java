/*
 * Wraps a provider of NhlSportsRepository. get resolves the repository at call time and passes it
 * to newInstance, the one place that calls LoadScheduleListUseCase's constructor.
 */
package com.evdera.widgetsdkSportsNhl.useCase;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for creating instances of LoadScheduleListUseCase objects.
 * <p>
 * It injects an instance of NhlSportsRepository.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoadScheduleListUseCase_Factory implements Factory<LoadScheduleListUseCase> {
  private final Provider<NhlSportsRepository> repositoryProvider;

  // Private, so instances come only from create.
  private LoadScheduleListUseCase_Factory(Provider<NhlSportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadScheduleListUseCase get() {
    // Each call builds a new use case; if the provider throws, the exception propagates and
    // nothing is built.
    return newInstance(repositoryProvider.get());
  }

  public static LoadScheduleListUseCase_Factory create(
      Provider<NhlSportsRepository> repositoryProvider) {
    return new LoadScheduleListUseCase_Factory(repositoryProvider);
  }

  public static LoadScheduleListUseCase newInstance(NhlSportsRepository repository) {
    return new LoadScheduleListUseCase(repository);
  }
}
