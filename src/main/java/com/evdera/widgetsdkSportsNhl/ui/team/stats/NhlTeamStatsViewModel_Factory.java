/*
 * Builds NhlTeamStatsViewModel instances for the dependency graph. create stores five providers
 * without calling them. Each get call asks every provider for one value and hands the five values
 * to newInstance, which calls the view model constructor. Since only providers are kept, each
 * dependency is resolved per get call rather than when the factory is made.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.stats;

import androidx.lifecycle.SavedStateHandle;

import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase;
import com.evdera.widgetsdkSportsNhl.useCase.game.GetStatLeadersUseCase;
import com.evdera.widgetsdkSportsNhl.useCase.teamStats.GetNhlTeamStatsUseCase;
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NhlTeamStatsViewModel_Factory implements Factory<NhlTeamStatsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NetworkConnectivityService> networkConnectivityServiceProvider;

  private final Provider<GetStatLeadersUseCase> getStatLeadersUseCaseProvider;

  private final Provider<GetNhlTeamStatsUseCase> getNhlTeamStatsUseCaseProvider;

  private final Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider;

  /**
   * Private, so the factory is obtained only through create; the constructor just keeps the
   * providers.
   */
  private NhlTeamStatsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider,
      Provider<GetStatLeadersUseCase> getStatLeadersUseCaseProvider,
      Provider<GetNhlTeamStatsUseCase> getNhlTeamStatsUseCaseProvider,
      Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.networkConnectivityServiceProvider = networkConnectivityServiceProvider;
    this.getStatLeadersUseCaseProvider = getStatLeadersUseCaseProvider;
    this.getNhlTeamStatsUseCaseProvider = getNhlTeamStatsUseCaseProvider;
    this.getMenuItemsUseCaseProvider = getMenuItemsUseCaseProvider;
  }

  @Override
  public NhlTeamStatsViewModel get() {
    // Order matters and must match the constructor: saved state handle, connectivity service, stat
    // leaders use case, team stats use case, menu items use case. Swapping the two use case
    // arguments would not compile, because they have distinct types. A fresh view model comes from
    // every call.
    return newInstance(savedStateHandleProvider.get(), networkConnectivityServiceProvider.get(), getStatLeadersUseCaseProvider.get(), getNhlTeamStatsUseCaseProvider.get(), getMenuItemsUseCaseProvider.get());
  }

  /**
   * Static entry point that wires the factory with its five providers.
   */
  public static NhlTeamStatsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider,
      Provider<GetStatLeadersUseCase> getStatLeadersUseCaseProvider,
      Provider<GetNhlTeamStatsUseCase> getNhlTeamStatsUseCaseProvider,
      Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider) {
    return new NhlTeamStatsViewModel_Factory(savedStateHandleProvider, networkConnectivityServiceProvider, getStatLeadersUseCaseProvider, getNhlTeamStatsUseCaseProvider, getMenuItemsUseCaseProvider);
  }

  /**
   * Builds the view model from values already in hand, skipping the providers entirely.
   */
  public static NhlTeamStatsViewModel newInstance(SavedStateHandle savedStateHandle,
      NetworkConnectivityService networkConnectivityService,
      GetStatLeadersUseCase getStatLeadersUseCase,
      GetNhlTeamStatsUseCase getNhlTeamStatsUseCase, GetMenuItemsUseCase getMenuItemsUseCase) {
    return new NhlTeamStatsViewModel(savedStateHandle, networkConnectivityService, getStatLeadersUseCase, getNhlTeamStatsUseCase, getMenuItemsUseCase);
  }
}
