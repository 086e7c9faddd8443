/*
 * Supplies an NhlSportsRepository to Dagger. Each get call takes an NhlSportService from the
 * injected provider and passes it to NhlSportsNetworkModule.INSTANCE.provideNhlSportRepository
 * through the static helper. The factory keeps no repository between calls, so any sharing depends
 * on the provider and the module.
 */
package com.evdera.widgetsdkSportsNhl.di;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService;
import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class NhlSportsNetworkModule_ProvideNhlSportRepositoryFactory implements Factory<NhlSportsRepository> {
  private final Provider<NhlSportService> sportsServiceProvider;

  private NhlSportsNetworkModule_ProvideNhlSportRepositoryFactory(
      Provider<NhlSportService> sportsServiceProvider) {
    this.sportsServiceProvider = sportsServiceProvider;
  }

  @Override
  public NhlSportsRepository get() {
    return provideNhlSportRepository(sportsServiceProvider.get());
  }

  public static NhlSportsNetworkModule_ProvideNhlSportRepositoryFactory create(
      Provider<NhlSportService> sportsServiceProvider) {
    return new NhlSportsNetworkModule_ProvideNhlSportRepositoryFactory(sportsServiceProvider);
  }

  // Callers that already hold a service can use this directly and skip the provider.
  // checkNotNullFromProvides throws NullPointerException if the module method returns null.
  public static NhlSportsRepository provideNhlSportRepository(NhlSportService sportsService) {
    return Preconditions.checkNotNullFromProvides(NhlSportsNetworkModule.INSTANCE.provideNhlSportRepository(sportsService));
  }
}
