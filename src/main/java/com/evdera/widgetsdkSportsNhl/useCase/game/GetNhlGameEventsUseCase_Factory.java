/*
 * Builds GetNhlGameEventsUseCase from an NhlSportsRepository provider. get looks up the repository
 * only when called, so creating the factory does not require the repository to exist yet.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetNhlGameEventsUseCase_Factory implements Factory<GetNhlGameEventsUseCase> {
  private final Provider<NhlSportsRepository> repositoryProvider;

  private GetNhlGameEventsUseCase_Factory(Provider<NhlSportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNhlGameEventsUseCase get() {
    // A new use case on every call; the repository itself is whatever the provider yields.
    return newInstance(repositoryProvider.get());
  }

  public static GetNhlGameEventsUseCase_Factory create(
      Provider<NhlSportsRepository> repositoryProvider) {
    return new GetNhlGameEventsUseCase_Factory(repositoryProvider);
  }

  public static GetNhlGameEventsUseCase newInstance(NhlSportsRepository repository) {
    return new GetNhlGameEventsUseCase(repository);
  }
}
