/*
 * Builds NhlStandingsViewModel instances for the dependency graph. create stores four providers
 * without calling them. Each later get call asks every provider for a value and passes the four
 * values to newInstance, which calls the view model constructor. Because only providers are held,
 * dependencies are resolved at each get call, not when the factory is created.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings;

import androidx.lifecycle.SavedStateHandle;

import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase;
import com.evdera.widgetsdkSportsNhl.useCase.teamStandings.GetNhlStandingsUseCase;
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NhlStandingsViewModel_Factory implements Factory<NhlStandingsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetNhlStandingsUseCase> getStandingsUseCaseProvider;

  private final Provider<NetworkConnectivityService> networkConnectivityServiceProvider;

  private final Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider;

  /**
   * Private, so instances come only through create; it only records the providers.
   */
  private NhlStandingsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetNhlStandingsUseCase> getStandingsUseCaseProvider,
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider,
      Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getStandingsUseCaseProvider = getStandingsUseCaseProvider;
    this.networkConnectivityServiceProvider = networkConnectivityServiceProvider;
    this.getMenuItemsUseCaseProvider = getMenuItemsUseCaseProvider;
  }

  @Override
  public NhlStandingsViewModel get() {
    // Argument order must match the view model constructor: saved state handle, standings use
    // case, connectivity service, menu items use case. Each call yields a new view model.
    return newInstance(savedStateHandleProvider.get(), getStandingsUseCaseProvider.get(), networkConnectivityServiceProvider.get(), getMenuItemsUseCaseProvider.get());
  }

  /**
   * Static entry point used to wire the factory with its four providers.
   */
  public static NhlStandingsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetNhlStandingsUseCase> getStandingsUseCaseProvider,
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider,
      Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider) {
    return new NhlStandingsViewModel_Factory(savedStateHandleProvider, getStandingsUseCaseProvider, networkConnectivityServiceProvider, getMenuItemsUseCaseProvider);
  }

  /**
   * Builds the view model straight from ready values, for callers that already hold the
   * dependencies and need no providers.
   */
  public static NhlStandingsViewModel newInstance(SavedStateHandle savedStateHandle,
      GetNhlStandingsUseCase getStandingsUseCase,
      NetworkConnectivityService networkConnectivityService, GetMenuItemsUseCase getMenuItemsUseCase) {
    return new NhlStandingsViewModel(savedStateHandle, getStandingsUseCase, networkConnectivityService, getMenuItemsUseCase);
  }
}
