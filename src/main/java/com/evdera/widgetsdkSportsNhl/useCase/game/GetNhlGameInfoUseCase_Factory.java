/*
 * Dagger factory for GetNhlGameInfoUseCase, whose single dependency is an NhlSportsRepository.
 * GetNhlGameDetailsAllData takes this use case as its second constructor argument.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetNhlGameInfoUseCase_Factory implements Factory<GetNhlGameInfoUseCase> {
  // Resolved at each get call and never cached in this class.
  private final Provider<NhlSportsRepository> repositoryProvider;

  private GetNhlGameInfoUseCase_Factory(Provider<NhlSportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNhlGameInfoUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetNhlGameInfoUseCase_Factory create(
      Provider<NhlSportsRepository> repositoryProvider) {
    return new GetNhlGameInfoUseCase_Factory(repositoryProvider);
  }

  public static GetNhlGameInfoUseCase newInstance(NhlSportsRepository repository) {
    return new GetNhlGameInfoUseCase(repository);
  }
}
