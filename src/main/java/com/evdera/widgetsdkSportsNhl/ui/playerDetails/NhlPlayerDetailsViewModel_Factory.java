/*
 * Builds NhlPlayerDetailsViewModel instances for Dagger from four providers: saved state, the
 * player-details and players use cases, and network connectivity. create stores the providers once
 * in a new factory. Each get call reads every provider in constructor order and passes the values
 * to newInstance, which calls the view model constructor directly. newInstance can also be used
 * alone with ready-made values, skipping the providers.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails;

import androidx.lifecycle.SavedStateHandle;

import com.evdera.widgetsdkSportsNhl.useCase.player.GetNhlPlayerDetailsUseCase;
import com.evdera.widgetsdkSportsNhl.useCase.player.GetPlayersUseCase;
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NhlPlayerDetailsViewModel_Factory implements Factory<NhlPlayerDetailsViewModel> {
  /**
   * Held for the factory's lifetime and read on every get call, so whether callers share objects
   * depends on each provider, not on this factory.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetNhlPlayerDetailsUseCase> getNhlPlayerDetailsUseCaseProvider;

  private final Provider<GetPlayersUseCase> getPlayersUseCaseProvider;

  private final Provider<NetworkConnectivityService> networkConnectivityServiceProvider;

  /**
   * Private, so instances come only from create.
   */
  private NhlPlayerDetailsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetNhlPlayerDetailsUseCase> getNhlPlayerDetailsUseCaseProvider,
      Provider<GetPlayersUseCase> getPlayersUseCaseProvider,
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getNhlPlayerDetailsUseCaseProvider = getNhlPlayerDetailsUseCaseProvider;
    this.getPlayersUseCaseProvider = getPlayersUseCaseProvider;
    this.networkConnectivityServiceProvider = networkConnectivityServiceProvider;
  }

  @Override
  public NhlPlayerDetailsViewModel get() {
    // Argument order must match the constructor's parameter order. A new view model is built on
    // every call and nothing is cached here.
    return newInstance(savedStateHandleProvider.get(), getNhlPlayerDetailsUseCaseProvider.get(), getPlayersUseCaseProvider.get(), networkConnectivityServiceProvider.get());
  }

  public static NhlPlayerDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetNhlPlayerDetailsUseCase> getNhlPlayerDetailsUseCaseProvider,
      Provider<GetPlayersUseCase> getPlayersUseCaseProvider,
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider) {
    return new NhlPlayerDetailsViewModel_Factory(savedStateHandleProvider, getNhlPlayerDetailsUseCaseProvider, getPlayersUseCaseProvider, networkConnectivityServiceProvider);
  }

  public static NhlPlayerDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      GetNhlPlayerDetailsUseCase getNhlPlayerDetailsUseCase,
      GetPlayersUseCase getPlayersUseCase,
      NetworkConnectivityService networkConnectivityService) {
    return new NhlPlayerDetailsViewModel(savedStateHandle, getNhlPlayerDetailsUseCase, getPlayersUseCase, networkConnectivityService);
  }
}
