/*
 * Dagger factory that asks CoreSportNetworkModule.INSTANCE for a LiveGameManager built from a
 * Context; the CoreSportManager and view model factories take a LiveGameManager through their
 * providers.
 */
package com.evdera.sportsCore.di;

import android.content.Context;

import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreSportNetworkModule_ProvideLiveGameManagerFactory implements Factory<LiveGameManager> {
  private final Provider<Context> contextProvider;

  private CoreSportNetworkModule_ProvideLiveGameManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveGameManager get() {
    // No result is cached: each get fetches the Context and calls the module method again.
    return provideLiveGameManager(contextProvider.get());
  }

  public static CoreSportNetworkModule_ProvideLiveGameManagerFactory create(
      Provider<Context> contextProvider) {
    return new CoreSportNetworkModule_ProvideLiveGameManagerFactory(contextProvider);
  }

  public static LiveGameManager provideLiveGameManager(Context context) {
    return Preconditions.checkNotNullFromProvides(CoreSportNetworkModule.INSTANCE.provideLiveGameManager(context));
  }
}
