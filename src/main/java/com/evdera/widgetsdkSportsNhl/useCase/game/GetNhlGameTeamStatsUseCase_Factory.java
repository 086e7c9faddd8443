/*
 * Factory for GetNhlGameTeamStatsUseCase over an NhlSportsRepository provider; each get call
 * resolves the repository and builds a new use case through newInstance. It is separate from
 * GetNhlSeasonTeamStatsUseCase_Factory, and GetNhlGameDetailsAllData takes both use cases, as its
 * third and fourth arguments.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetNhlGameTeamStatsUseCase_Factory implements Factory<GetNhlGameTeamStatsUseCase> {
  private final Provider<NhlSportsRepository> repositoryProvider;

  // Private, so create is the only way to obtain this factory.
  private GetNhlGameTeamStatsUseCase_Factory(Provider<NhlSportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNhlGameTeamStatsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetNhlGameTeamStatsUseCase_Factory create(
      Provider<NhlSportsRepository> repositoryProvider) {
    return new GetNhlGameTeamStatsUseCase_Factory(repositoryProvider);
  }

  public static GetNhlGameTeamStatsUseCase newInstance(NhlSportsRepository repository) {
    return new GetNhlGameTeamStatsUseCase(repository);
  }
}
