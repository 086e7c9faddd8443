/*
 * Dagger factory that supplies a LiveGameRepository built by CoreSportModule.INSTANCE from a
 * Context fetched on each get call.
 */
package com.evdera.sportsCore.di;

import android.content.Context;

import com.evdera.sportsCore.utils.liveGameManager.LiveGameRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreSportModule_ProvideLiveGameRepositoryFactory implements Factory<LiveGameRepository> {
  private final Provider<Context> contextProvider;

  private CoreSportModule_ProvideLiveGameRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveGameRepository get() {
    return provideLiveGameRepository(contextProvider.get());
  }

  public static CoreSportModule_ProvideLiveGameRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new CoreSportModule_ProvideLiveGameRepositoryFactory(contextProvider);
  }

  /**
   * Static entry shared by get and direct callers; Preconditions.checkNotNullFromProvides turns a
   * null from the module method into an exception, so callers of this method never receive a null
   * repository.
   */
  public static LiveGameRepository provideLiveGameRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(CoreSportModule.INSTANCE.provideLiveGameRepository(context));
  }
}
