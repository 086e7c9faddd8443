/*
 * Dagger factory that wraps a SportsService into a SportsRepository via
 * CoreSportNetworkModule.INSTANCE.provideSportsRepository. The service is read from its provider
 * on every get call, so when wired to the service factory the data path runs Context to
 * SportsService to SportsRepository.
 */
package com.evdera.sportsCore.di;

import com.evdera.sportsCore.network.sport.SportsRepository;
import com.evdera.sportsCore.network.sport.SportsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreSportNetworkModule_ProvideSportsRepositoryFactory implements Factory<SportsRepository> {
  private final Provider<SportsService> sportsServiceProvider;

  private CoreSportNetworkModule_ProvideSportsRepositoryFactory(
      Provider<SportsService> sportsServiceProvider) {
    this.sportsServiceProvider = sportsServiceProvider;
  }

  @Override
  public SportsRepository get() {
    return provideSportsRepository(sportsServiceProvider.get());
  }

  public static CoreSportNetworkModule_ProvideSportsRepositoryFactory create(
      Provider<SportsService> sportsServiceProvider) {
    return new CoreSportNetworkModule_ProvideSportsRepositoryFactory(sportsServiceProvider);
  }

  /**
   * A null from the module method raises an exception instead of being returned.
   */
  public static SportsRepository provideSportsRepository(SportsService sportsService) {
    return Preconditions.checkNotNullFromProvides(CoreSportNetworkModule.INSTANCE.provideSportsRepository(sportsService));
  }
}
