/*
 * Builds TeamLeadersViewModel for Dagger. create wraps a provider of GetStatLeadersUseCase. Each
 * get call takes a use case from that provider and passes it to newInstance, which calls the view
 * model's constructor.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders;

import com.evdera.widgetsdkSportsNhl.useCase.game.GetStatLeadersUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TeamLeadersViewModel_Factory implements Factory<TeamLeadersViewModel> {
  // Kept as a provider rather than a resolved use case, so the lookup happens at each get call and
  // not when the factory is made.
  private final Provider<GetStatLeadersUseCase> getStatLeadersUseCaseProvider;

  private TeamLeadersViewModel_Factory(
      Provider<GetStatLeadersUseCase> getStatLeadersUseCaseProvider) {
    this.getStatLeadersUseCaseProvider = getStatLeadersUseCaseProvider;
  }

  @Override
  public TeamLeadersViewModel get() {
    return newInstance(getStatLeadersUseCaseProvider.get());
  }

  public static TeamLeadersViewModel_Factory create(
      Provider<GetStatLeadersUseCase> getStatLeadersUseCaseProvider) {
    return new TeamLeadersViewModel_Factory(getStatLeadersUseCaseProvider);
  }

  public static TeamLeadersViewModel newInstance(GetStatLeadersUseCase getStatLeadersUseCase) {
    return new TeamLeadersViewModel(getStatLeadersUseCase);
  }
}
