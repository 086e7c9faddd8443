/*
 * Builds GetNhlGameShotsUseCase around an NhlSportsRepository: create keeps the provider, and get
 * resolves it and calls newInstance. The resulting use case is the first constructor argument of
 * GetNhlGameDetailsAllData.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetNhlGameShotsUseCase_Factory implements Factory<GetNhlGameShotsUseCase> {
  private final Provider<NhlSportsRepository> repositoryProvider;

  private GetNhlGameShotsUseCase_Factory(Provider<NhlSportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNhlGameShotsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetNhlGameShotsUseCase_Factory create(
      Provider<NhlSportsRepository> repositoryProvider) {
    return new GetNhlGameShotsUseCase_Factory(repositoryProvider);
  }

  // Static entry for callers that already hold a repository; get uses it too, so the constructor
  // is called in one place only.
  public static GetNhlGameShotsUseCase newInstance(NhlSportsRepository repository) {
    return new GetNhlGameShotsUseCase(repository);
  }
}
