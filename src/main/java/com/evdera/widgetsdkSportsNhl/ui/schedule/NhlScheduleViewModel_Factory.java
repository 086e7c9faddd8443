/*
 * Builds NhlScheduleViewModel instances for Dagger. The factory holds one Provider for each of the
 * view model's six constructor arguments. Each get() call asks every Provider for a value and
 * passes the six values, in constructor order, to newInstance(). create() is the only way to
 * obtain a factory. newInstance() lets a caller that already holds the six objects build the view
 * model without any Providers.
 */
package com.evdera.widgetsdkSportsNhl.ui.schedule;

import androidx.lifecycle.SavedStateHandle;

import com.evdera.sportsCore.usecCase.LoadToolbarSponsorUseCase;
import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager;
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase;
import com.evdera.widgetsdkSportsNhl.useCase.game.GetGamesUseCase;
import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NhlScheduleViewModel_Factory implements Factory<NhlScheduleViewModel> {
  /**
   * Providers are stored instead of values, so the dependencies are resolved only when get() runs,
   * with one call to each Provider for each view model built.
   */
  private final Provider<LiveGameManager> liveGameManagerProvider;

  private final Provider<NetworkConnectivityService> networkConnectivityServiceProvider;

  private final Provider<LoadToolbarSponsorUseCase> loadToolbarSponsorUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider;

  private final Provider<GetGamesUseCase> getGamesUseCaseProvider;

  /**
   * Private, so factories come only from create(). It stores the Providers without calling any of
   * them, which means building the factory resolves nothing.
   */
  private NhlScheduleViewModel_Factory(Provider<LiveGameManager> liveGameManagerProvider,
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider,
      Provider<LoadToolbarSponsorUseCase> loadToolbarSponsorUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider,
      Provider<GetGamesUseCase> getGamesUseCaseProvider) {
    this.liveGameManagerProvider = liveGameManagerProvider;
    this.networkConnectivityServiceProvider = networkConnectivityServiceProvider;
    this.loadToolbarSponsorUseCaseProvider = loadToolbarSponsorUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getMenuItemsUseCaseProvider = getMenuItemsUseCaseProvider;
    this.getGamesUseCaseProvider = getGamesUseCaseProvider;
  }

  @Override
  public NhlScheduleViewModel get() {
    // Values are read in the order newInstance() expects: live game manager, connectivity service,
    // sponsor use case, SavedStateHandle, menu items use case, games use case. All six types
    // differ, so an argument in the wrong slot fails to compile instead of going wrong at run
    // time.
    return newInstance(liveGameManagerProvider.get(), networkConnectivityServiceProvider.get(), loadToolbarSponsorUseCaseProvider.get(), savedStateHandleProvider.get(), getMenuItemsUseCaseProvider.get(), getGamesUseCaseProvider.get());
  }

  public static NhlScheduleViewModel_Factory create(
      Provider<LiveGameManager> liveGameManagerProvider,
      Provider<NetworkConnectivityService> networkConnectivityServiceProvider,
      Provider<LoadToolbarSponsorUseCase> loadToolbarSponsorUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider,
      Provider<GetGamesUseCase> getGamesUseCaseProvider) {
    return new NhlScheduleViewModel_Factory(liveGameManagerProvider, networkConnectivityServiceProvider, loadToolbarSponsorUseCaseProvider, savedStateHandleProvider, getMenuItemsUseCaseProvider, getGamesUseCaseProvider);
  }

  /**
   * get() calls this method too, so both paths share the single constructor call and any change to
   * the view model's parameters has to be made here.
   */
  public static NhlScheduleViewModel newInstance(LiveGameManager liveGameManager,
      NetworkConnectivityService networkConnectivityService,
      LoadToolbarSponsorUseCase loadToolbarSponsorUseCase, SavedStateHandle savedStateHandle,
      GetMenuItemsUseCase getMenuItemsUseCase, GetGamesUseCase getGamesUseCase) {
    return new NhlScheduleViewModel(liveGameManager, networkConnectivityService, loadToolbarSponsorUseCase, savedStateHandle, getMenuItemsUseCase, getGamesUseCase);
  }
}
