/*
 * Builds GetNhlSeasonTeamStatsUseCase from an NhlSportsRepository provider.
 * GetNhlGameDetailsAllData_Factory stores the matching provider under the field name
 * getNhlSeasonGameTeamStatsUseCaseProvider, so a search by the type's exact name will not find
 * that field.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetNhlSeasonTeamStatsUseCase_Factory implements Factory<GetNhlSeasonTeamStatsUseCase> {
  private final Provider<NhlSportsRepository> repositoryProvider;

  private GetNhlSeasonTeamStatsUseCase_Factory(Provider<NhlSportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNhlSeasonTeamStatsUseCase get() {
    // The repository is requested only now, so a failing provider surfaces here rather than at
    // create.
    return newInstance(repositoryProvider.get());
  }

  public static GetNhlSeasonTeamStatsUseCase_Factory create(
      Provider<NhlSportsRepository> repositoryProvider) {
    return new GetNhlSeasonTeamStatsUseCase_Factory(repositoryProvider);
  }

  public static GetNhlSeasonTeamStatsUseCase newInstance(NhlSportsRepository repository) {
    return new GetNhlSeasonTeamStatsUseCase(repository);
  }
}
