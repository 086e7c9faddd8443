/*
 * Assembles GetNhlGameDetailsAllData from ten use-case providers. create stores them, get resolves
 * each one, and newInstance forwards the results by position to the constructor. All but
 * GetStoriesUseCase come from this package; that one is imported from a separate package.
 * Parameter position is the only link between a provider and its constructor slot. A new
 * dependency must therefore go in at the same position in the fields, constructor, get, create and
 * newInstance.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game;

import com.lanmefen.widgetFoundation.useCases.story.GetStoriesUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for creating instances of GetNhlGameDetailsAllData objects.
 * <p>
 * Each type of game data is provided by a different use case injected below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetNhlGameDetailsAllData_Factory implements Factory<GetNhlGameDetailsAllData> {
  private final Provider<GetNhlGameShotsUseCase> getNhlGameShotsUseCaseProvider;

  private final Provider<GetNhlGameInfoUseCase> getNhlGameInfoUseCaseProvider;

  private final Provider<GetNhlGameTeamStatsUseCase> getNhlGameTeamStatsUseCaseProvider;

  // Holds GetNhlSeasonTeamStatsUseCase despite the extra Game in its name; it fills the fourth
  // constructor slot.
  private final Provider<GetNhlSeasonTeamStatsUseCase> getNhlSeasonGameTeamStatsUseCaseProvider;

  private final Provider<GetStatLeadersUseCase> getStatLeadersUseCaseProvider;

  private final Provider<GetNhlGameEventsUseCase> getNhlGameEventsUseCaseProvider;

  // The only provider whose type lives outside this package.
  private final Provider<GetStoriesUseCase> getStoriesUseCaseProvider;

  private final Provider<GetNhlBoxScoreUseCase> getBoxScoreUseCaseProvider;

  private final Provider<GetLiveScoreUseCase> getLiveScoreUseCaseProvider;

  private final Provider<GetGamesUseCase> getGamesUseCaseProvider;

  // Private; instances come only from create, which takes the providers in the same order.
  private GetNhlGameDetailsAllData_Factory(
      Provider<GetNhlGameShotsUseCase> getNhlGameShotsUseCaseProvider,
      Provider<GetNhlGameInfoUseCase> getNhlGameInfoUseCaseProvider,
      Provider<GetNhlGameTeamStatsUseCase> getNhlGameTeamStatsUseCaseProvider,
      Provider<GetNhlSeasonTeamStatsUseCase> getNhlSeasonGameTeamStatsUseCaseProvider,
      Provider<GetStatLeadersUseCase> getStatLeadersUseCaseProvider,
      Provider<GetNhlGameEventsUseCase> getNhlGameEventsUseCaseProvider,
      Provider<GetStoriesUseCase> getStoriesUseCaseProvider,
      Provider<GetNhlBoxScoreUseCase> getBoxScoreUseCaseProvider,
      Provider<GetLiveScoreUseCase> getLiveScoreUseCaseProvider,
      Provider<GetGamesUseCase> getGamesUseCaseProvider) {
    this.getNhlGameShotsUseCaseProvider = getNhlGameShotsUseCaseProvider;
    this.getNhlGameInfoUseCaseProvider = getNhlGameInfoUseCaseProvider;
    this.getNhlGameTeamStatsUseCaseProvider = getNhlGameTeamStatsUseCaseProvider;
    this.getNhlSeasonGameTeamStatsUseCaseProvider = getNhlSeasonGameTeamStatsUseCaseProvider;
    this.getStatLeadersUseCaseProvider = getStatLeadersUseCaseProvider;
    this.getNhlGameEventsUseCaseProvider = getNhlGameEventsUseCaseProvider;
    this.getStoriesUseCaseProvider = getStoriesUseCaseProvider;
    this.getBoxScoreUseCaseProvider = getBoxScoreUseCaseProvider;
    this.getLiveScoreUseCaseProvider = getLiveScoreUseCaseProvider;
    this.getGamesUseCaseProvider = getGamesUseCaseProvider;
  }

  @Override
  public GetNhlGameDetailsAllData get() {
    // Java evaluates these arguments left to right, so the providers are resolved in field order.
    // If one throws, later ones are not called and no GetNhlGameDetailsAllData is built. Each call
    // constructs a new aggregate, while reuse of the individual use cases depends on how each
    // provider is bound.
    return newInstance(getNhlGameShotsUseCaseProvider.get(), getNhlGameInfoUseCaseProvider.get(), getNhlGameTeamStatsUseCaseProvider.get(), getNhlSeasonGameTeamStatsUseCaseProvider.get(), getStatLeadersUseCaseProvider.get(), getNhlGameEventsUseCaseProvider.get(), getStoriesUseCaseProvider.get(), getBoxScoreUseCaseProvider.get(), getLiveScoreUseCaseProvider.get(), getGamesUseCaseProvider.get());
  }

  public static GetNhlGameDetailsAllData_Factory create(
      Provider<GetNhlGameShotsUseCase> getNhlGameShotsUseCaseProvider,
      Provider<GetNhlGameInfoUseCase> getNhlGameInfoUseCaseProvider,
      Provider<GetNhlGameTeamStatsUseCase> getNhlGameTeamStatsUseCaseProvider,
      Provider<GetNhlSeasonTeamStatsUseCase> getNhlSeasonGameTeamStatsUseCaseProvider,
      Provider<GetStatLeadersUseCase> getStatLeadersUseCaseProvider,
      Provider<GetNhlGameEventsUseCase> getNhlGameEventsUseCaseProvider,
      Provider<GetStoriesUseCase> getStoriesUseCaseProvider,
      Provider<GetNhlBoxScoreUseCase> getBoxScoreUseCaseProvider,
      Provider<GetLiveScoreUseCase> getLiveScoreUseCaseProvider,
      Provider<GetGamesUseCase> getGamesUseCaseProvider) {
    // Plain pass-through with no caching: every call returns a separate factory over the same
    // providers.
    return new GetNhlGameDetailsAllData_Factory(getNhlGameShotsUseCaseProvider, getNhlGameInfoUseCaseProvider, getNhlGameTeamStatsUseCaseProvider, getNhlSeasonGameTeamStatsUseCaseProvider, getStatLeadersUseCaseProvider, getNhlGameEventsUseCaseProvider, getStoriesUseCaseProvider, getBoxScoreUseCaseProvider, getLiveScoreUseCaseProvider, getGamesUseCaseProvider);
  }

  // Usable directly when all ten use cases are already built. get also goes through it, so this is
  // the one place the constructor is called.
  public static GetNhlGameDetailsAllData newInstance(
      GetNhlGameShotsUseCase getNhlGameShotsUseCase, GetNhlGameInfoUseCase getNhlGameInfoUseCase,
      GetNhlGameTeamStatsUseCase getNhlGameTeamStatsUseCase,
      GetNhlSeasonTeamStatsUseCase getNhlSeasonGameTeamStatsUseCase,
      GetStatLeadersUseCase getStatLeadersUseCase, GetNhlGameEventsUseCase getNhlGameEventsUseCase,
      GetStoriesUseCase getStoriesUseCase, GetNhlBoxScoreUseCase getBoxScoreUseCase,
      GetLiveScoreUseCase getLiveScoreUseCase, GetGamesUseCase getGamesUseCase) {
    // Each of the ten arguments has a distinct type, so a misordered call fails to compile instead
    // of passing one use case where another is expected.
    return new GetNhlGameDetailsAllData(getNhlGameShotsUseCase, getNhlGameInfoUseCase, getNhlGameTeamStatsUseCase, getNhlSeasonGameTeamStatsUseCase, getStatLeadersUseCase, getNhlGameEventsUseCase, getStoriesUseCase, getBoxScoreUseCase, getLiveScoreUseCase, getGamesUseCase);
  }
}
