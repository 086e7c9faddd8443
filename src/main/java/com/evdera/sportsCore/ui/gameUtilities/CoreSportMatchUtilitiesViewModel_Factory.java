/*
 * Dagger factory that constructs CoreSportMatchUtilitiesViewModel with a LiveGameManager, calling
 * the constructor directly rather than through a module method.
 */
package com.evdera.sportsCore.ui.gameUtilities;

import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoreSportMatchUtilitiesViewModel_Factory implements Factory<CoreSportMatchUtilitiesViewModel> {
  private final Provider<LiveGameManager> liveGameManagerProvider;

  private CoreSportMatchUtilitiesViewModel_Factory(
      Provider<LiveGameManager> liveGameManagerProvider) {
    this.liveGameManagerProvider = liveGameManagerProvider;
  }

  @Override
  public CoreSportMatchUtilitiesViewModel get() {
    // Each call builds a new view model; the LiveGameManager is resolved per call from the
    // provider supplied to create.
    return newInstance(liveGameManagerProvider.get());
  }

  public static CoreSportMatchUtilitiesViewModel_Factory create(
      Provider<LiveGameManager> liveGameManagerProvider) {
    return new CoreSportMatchUtilitiesViewModel_Factory(liveGameManagerProvider);
  }

  /**
   * Public and static, so it also works with a LiveGameManager obtained without a provider.
   */
  public static CoreSportMatchUtilitiesViewModel newInstance(LiveGameManager liveGameManager) {
    return new CoreSportMatchUtilitiesViewModel(liveGameManager);
  }
}
