/*
 * Builds NhlRosterViewModel instances for Dagger from four Providers, one for each constructor
 * argument. Each get() call asks every Provider for a value and forwards the results, in
 * constructor order, to newInstance(). create() is the only way to obtain a factory.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.roster;

import androidx.lifecycle.SavedStateHandle;

import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase;
import com.evdera.widgetsdkSportsNhl.useCase.player.GetPlayersUseCase;
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NhlRosterViewModel_Factory implements Factory<NhlRosterViewModel> {
  /**
   * Providers are kept instead of values, so nothing is resolved until get() runs, and each get()
   * calls each Provider once.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetPlayersUseCase> getPlayersUseCaseProvider;

  private final Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider;

  private final Provider<NetworkConnectivityService> networkConnectivityServiceProvider;

  /**
   * Private, so factories come only from create(). It stores the Providers without calling them.
   */
  private NhlRosterViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetPlayersUseCase> getPlayersUseCaseProvider,
      Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider,
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getPlayersUseCaseProvider = getPlayersUseCaseProvider;
    this.getMenuItemsUseCaseProvider = getMenuItemsUseCaseProvider;
    this.networkConnectivityServiceProvider = networkConnectivityServiceProvider;
  }

  @Override
  public NhlRosterViewModel get() {
    // Argument order matches newInstance(): SavedStateHandle, players use case, menu items use
    // case, connectivity service. The four types differ, so a swapped argument fails to compile.
    return newInstance(savedStateHandleProvider.get(), getPlayersUseCaseProvider.get(), getMenuItemsUseCaseProvider.get(), networkConnectivityServiceProvider.get());
  }

  public static NhlRosterViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetPlayersUseCase> getPlayersUseCaseProvider,
      Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider,
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider) {
    return new NhlRosterViewModel_Factory(savedStateHandleProvider, getPlayersUseCaseProvider, getMenuItemsUseCaseProvider, networkConnectivityServiceProvider);
  }

  /**
   * get() delegates to this method, so this is the single place where the view model's constructor
   * is called.
   */
  public static NhlRosterViewModel newInstance(SavedStateHandle savedStateHandle,
      GetPlayersUseCase getPlayersUseCase, GetMenuItemsUseCase getMenuItemsUseCase,
      NetworkConnectivityService networkConnectivityService) {
    return new NhlRosterViewModel(savedStateHandle, getPlayersUseCase, getMenuItemsUseCase, networkConnectivityService);
  }
}
