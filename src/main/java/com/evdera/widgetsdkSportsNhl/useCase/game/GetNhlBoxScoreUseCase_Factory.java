/*
 * Builds GetNhlBoxScoreUseCase around an NhlSportsRepository. create keeps the repository
 * provider, and get resolves it and passes it through newInstance to the constructor.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetNhlBoxScoreUseCase_Factory implements Factory<GetNhlBoxScoreUseCase> {
  private final Provider<NhlSportsRepository> repositoryProvider;

  private GetNhlBoxScoreUseCase_Factory(Provider<NhlSportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNhlBoxScoreUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetNhlBoxScoreUseCase_Factory create(
      Provider<NhlSportsRepository> repositoryProvider) {
    return new GetNhlBoxScoreUseCase_Factory(repositoryProvider);
  }

  // Static, so code already holding a repository can build the use case without a provider; get
  // routes through here as well.
  public static GetNhlBoxScoreUseCase newInstance(NhlSportsRepository repository) {
    return new GetNhlBoxScoreUseCase(repository);
  }
}
