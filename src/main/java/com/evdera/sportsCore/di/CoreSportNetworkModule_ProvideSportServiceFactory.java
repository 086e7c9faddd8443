/*
 * Dagger factory that obtains a SportsService from CoreSportNetworkModule.INSTANCE using a
 * Context; the SportsRepository factory consumes a SportsService through its provider.
 */
package com.evdera.sportsCore.di;

import android.content.Context;

import com.evdera.sportsCore.network.sport.SportsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreSportNetworkModule_ProvideSportServiceFactory implements Factory<SportsService> {
  private final Provider<Context> contextProvider;

  private CoreSportNetworkModule_ProvideSportServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SportsService get() {
    return provideSportService(contextProvider.get());
  }

  public static CoreSportNetworkModule_ProvideSportServiceFactory create(
      Provider<Context> contextProvider) {
    return new CoreSportNetworkModule_ProvideSportServiceFactory(contextProvider);
  }

  /**
   * Called by get with the provider's Context; Preconditions.checkNotNullFromProvides throws if
   * the module returns null, so no null service is handed out.
   */
  public static SportsService provideSportService(Context context) {
    return Preconditions.checkNotNullFromProvides(CoreSportNetworkModule.INSTANCE.provideSportService(context));
  }
}
