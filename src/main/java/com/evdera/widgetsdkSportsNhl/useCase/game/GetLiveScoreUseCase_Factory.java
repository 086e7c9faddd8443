/*
 * Builds GetLiveScoreUseCase from a LiveGameRepository, imported from the sportsCore package
 * rather than the NhlSportsRepository that the neighbouring game factories take. get resolves the
 * repository on each call and forwards it to newInstance.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game;

import com.evdera.sportsCore.utils.liveGameManager.LiveGameRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetLiveScoreUseCase_Factory implements Factory<GetLiveScoreUseCase> {
  private final Provider<LiveGameRepository> repositoryProvider;

  private GetLiveScoreUseCase_Factory(Provider<LiveGameRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetLiveScoreUseCase get() {
    // The constructor runs on each call, so callers receive a distinct use case object every time.
    return newInstance(repositoryProvider.get());
  }

  public static GetLiveScoreUseCase_Factory create(Provider<LiveGameRepository> repositoryProvider) {
    return new GetLiveScoreUseCase_Factory(repositoryProvider);
  }

  public static GetLiveScoreUseCase newInstance(LiveGameRepository repository) {
    return new GetLiveScoreUseCase(repository);
  }
}
