/*
 * Builds GetStatLeadersUseCase from an NhlSportsRepository provider via create, get and
 * newInstance. The same use case type is the sole dependency of TeamLeadersViewModel and the fifth
 * input of GetNhlGameDetailsAllData.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetStatLeadersUseCase_Factory implements Factory<GetStatLeadersUseCase> {
  private final Provider<NhlSportsRepository> repositoryProvider;

  private GetStatLeadersUseCase_Factory(Provider<NhlSportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetStatLeadersUseCase get() {
    // Every call constructs a separate use case; this class keeps no instance between calls.
    return newInstance(repositoryProvider.get());
  }

  public static GetStatLeadersUseCase_Factory create(
      Provider<NhlSportsRepository> repositoryProvider) {
    return new GetStatLeadersUseCase_Factory(repositoryProvider);
  }

  public static GetStatLeadersUseCase newInstance(NhlSportsRepository repository) {
    return new GetStatLeadersUseCase(repository);
  }
}
