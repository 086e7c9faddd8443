/*
 * Builds NhlGameDetailsViewModel instances for Dagger from four providers. create stores the
 * providers once in a new factory. Each get call then asks every provider for a value in
 * constructor order and passes them to newInstance, which calls the view model constructor
 * directly. newInstance can also be called on its own with ready-made values, skipping the
 * providers entirely.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails;

import androidx.lifecycle.SavedStateHandle;

import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager;
import com.evdera.widgetsdkSportsNhl.useCase.game.GetNhlGameDetailsAllData;
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NhlGameDetailsViewModel_Factory implements Factory<NhlGameDetailsViewModel> {
  /**
   * Held for the factory's lifetime and read on every get call, so whether callers share objects
   * depends on each provider, not on this factory.
   */
  private final Provider<NetworkConnectivityService> networkConnectivityServiceProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LiveGameManager> liveGameManagerProvider;

  private final Provider<GetNhlGameDetailsAllData> getNhlGameDetailsAllDataProvider;

  /**
   * Private, so instances come only from create.
   */
  private NhlGameDetailsViewModel_Factory(
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiveGameManager> liveGameManagerProvider,
      Provider<GetNhlGameDetailsAllData> getNhlGameDetailsAllDataProvider) {
    this.networkConnectivityServiceProvider = networkConnectivityServiceProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.liveGameManagerProvider = liveGameManagerProvider;
    this.getNhlGameDetailsAllDataProvider = getNhlGameDetailsAllDataProvider;
  }

  @Override
  public NhlGameDetailsViewModel get() {
    // Argument order must match the constructor's parameter order. A new view model is built on
    // every call and nothing is cached here.
    return newInstance(networkConnectivityServiceProvider.get(), savedStateHandleProvider.get(), liveGameManagerProvider.get(), getNhlGameDetailsAllDataProvider.get());
  }

  public static NhlGameDetailsViewModel_Factory create(
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LiveGameManager> liveGameManagerProvider,
      Provider<GetNhlGameDetailsAllData> getNhlGameDetailsAllDataProvider) {
    return new NhlGameDetailsViewModel_Factory(networkConnectivityServiceProvider, savedStateHandleProvider, liveGameManagerProvider, getNhlGameDetailsAllDataProvider);
  }

  public static NhlGameDetailsViewModel newInstance(
      NetworkConnectivityService networkConnectivityService, SavedStateHandle savedStateHandle,
      LiveGameManager liveGameManager, GetNhlGameDetailsAllData getNhlGameDetailsAllData) {
    return new NhlGameDetailsViewModel(networkConnectivityService, savedStateHandle, liveGameManager, getNhlGameDetailsAllData);
  }
}
