/*
 * Builds NhlLiveGameBannerViewModel instances for Dagger by drawing one value from each of three
 * providers held in final fields. create wraps the providers once. Each get call then asks every
 * provider again and passes the three results, in constructor order, to newInstance, which calls
 * the view model constructor directly.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner;

import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager;
import com.evdera.widgetsdkSportsNhl.useCase.GetMenuItemsUseCase;
import com.evdera.widgetsdkSportsNhl.useCase.LoadScheduleListUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NhlLiveGameBannerViewModel_Factory implements Factory<NhlLiveGameBannerViewModel> {
  private final Provider<LiveGameManager> liveGameManagerProvider;

  private final Provider<LoadScheduleListUseCase> loadScheduleListUseCaseProvider;

  private final Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider;

  private NhlLiveGameBannerViewModel_Factory(Provider<LiveGameManager> liveGameManagerProvider,
      Provider<LoadScheduleListUseCase> loadScheduleListUseCaseProvider,
      Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider) {
    this.liveGameManagerProvider = liveGameManagerProvider;
    this.loadScheduleListUseCaseProvider = loadScheduleListUseCaseProvider;
    this.getMenuItemsUseCaseProvider = getMenuItemsUseCaseProvider;
  }

  @Override
  public NhlLiveGameBannerViewModel get() {
    // Providers are read on every call, so whether two view models share a LiveGameManager depends
    // on how that provider is scoped, not on this factory.
    return newInstance(liveGameManagerProvider.get(), loadScheduleListUseCaseProvider.get(), getMenuItemsUseCaseProvider.get());
  }

  public static NhlLiveGameBannerViewModel_Factory create(
      Provider<LiveGameManager> liveGameManagerProvider,
      Provider<LoadScheduleListUseCase> loadScheduleListUseCaseProvider,
      Provider<GetMenuItemsUseCase> getMenuItemsUseCaseProvider) {
    return new NhlLiveGameBannerViewModel_Factory(liveGameManagerProvider, loadScheduleListUseCaseProvider, getMenuItemsUseCaseProvider);
  }

  /**
   * Takes already-resolved values and skips the providers; the arguments must come in the
   * constructor's order: lgm, lsluc, then gmiuc.
   */
  public static NhlLiveGameBannerViewModel newInstance(LiveGameManager lgm,
      LoadScheduleListUseCase lsluc, GetMenuItemsUseCase gmiuc) {
    return new NhlLiveGameBannerViewModel(lgm, lsluc, gmiuc);
  }
}
