/*
 * Builds GetNhlGameLeadersUseCase from an NhlSportsRepository provider, using the same create, get
 * and newInstance path as the other game factories. It is not among GetNhlGameDetailsAllData's
 * inputs, which include GetStatLeadersUseCase instead.
 */
package com.evdera.widgetsdkSportsNhl.useCase.game;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetNhlGameLeadersUseCase_Factory implements Factory<GetNhlGameLeadersUseCase> {
  private final Provider<NhlSportsRepository> repositoryProvider;

  private GetNhlGameLeadersUseCase_Factory(Provider<NhlSportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNhlGameLeadersUseCase get() {
    // Constructs a new use case per call.
    return newInstance(repositoryProvider.get());
  }

  public static GetNhlGameLeadersUseCase_Factory create(
      Provider<NhlSportsRepository> repositoryProvider) {
    return new GetNhlGameLeadersUseCase_Factory(repositoryProvider);
  }

  public static GetNhlGameLeadersUseCase newInstance(NhlSportsRepository repository) {
    return new GetNhlGameLeadersUseCase(repository);
  }
}
