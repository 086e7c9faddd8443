/*
 * Builds NhlDivisionStandingsViewModel instances for Dagger from a single GetNhlStandingsUseCase
 * provider that create stores. Each get call reads the provider anew and passes its value to
 * newInstance, which calls the constructor directly.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.standings;

import com.evdera.widgetsdkSportsNhl.useCase.teamStandings.GetNhlStandingsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NhlDivisionStandingsViewModel_Factory implements Factory<NhlDivisionStandingsViewModel> {
  private final Provider<GetNhlStandingsUseCase> getNhlStandingsUseCaseProvider;

  private NhlDivisionStandingsViewModel_Factory(
      Provider<GetNhlStandingsUseCase> getNhlStandingsUseCaseProvider) {
    this.getNhlStandingsUseCaseProvider = getNhlStandingsUseCaseProvider;
  }

  @Override
  public NhlDivisionStandingsViewModel get() {
    // Each call yields a new view model; whether the use case is shared depends on the provider's
    // scope.
    return newInstance(getNhlStandingsUseCaseProvider.get());
  }

  public static NhlDivisionStandingsViewModel_Factory create(
      Provider<GetNhlStandingsUseCase> getNhlStandingsUseCaseProvider) {
    return new NhlDivisionStandingsViewModel_Factory(getNhlStandingsUseCaseProvider);
  }

  /**
   * Static path that takes a ready gnsuc and skips the provider.
   */
  public static NhlDivisionStandingsViewModel newInstance(GetNhlStandingsUseCase gnsuc) {
    return new NhlDivisionStandingsViewModel(gnsuc);
  }
}
