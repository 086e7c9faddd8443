/*
 * Dagger factory that builds a CoreSportManager on top of a LiveGameManager. Each get call
 * resolves the LiveGameManager provider and passes the result to
 * CoreSportNetworkModule.INSTANCE.provideCoreSportManager, so whether that LiveGameManager is
 * shared or rebuilt depends on the provider handed to create.
 */
package com.evdera.sportsCore.di;

import com.evdera.sportsCore.utils.CoreSportManager;
import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreSportNetworkModule_ProvideCoreSportManagerFactory implements Factory<CoreSportManager> {
  private final Provider<LiveGameManager> liveGameManagerProvider;

  private CoreSportNetworkModule_ProvideCoreSportManagerFactory(
      Provider<LiveGameManager> liveGameManagerProvider) {
    this.liveGameManagerProvider = liveGameManagerProvider;
  }

  @Override
  public CoreSportManager get() {
    return provideCoreSportManager(liveGameManagerProvider.get());
  }

  public static CoreSportNetworkModule_ProvideCoreSportManagerFactory create(
      Provider<LiveGameManager> liveGameManagerProvider) {
    return new CoreSportNetworkModule_ProvideCoreSportManagerFactory(liveGameManagerProvider);
  }

  public static CoreSportManager provideCoreSportManager(LiveGameManager liveGameManager) {
    // A null return from the module method throws here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(CoreSportNetworkModule.INSTANCE.provideCoreSportManager(liveGameManager));
  }
}
