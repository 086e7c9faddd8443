/*
 * Supplies an NhlSportService to Dagger. The service is built by
 * NhlSportsNetworkModule.INSTANCE.provideNhlSportService from a Context taken from the injected
 * provider. Each get call fetches the context and calls the module again, and the factory keeps no
 * instance between calls. A null from the module is rejected by checkNotNullFromProvides with a
 * NullPointerException.
 */
package com.evdera.widgetsdkSportsNhl.di;

import android.content.Context;

import com.evdera.widgetsdkSportsNhl.network.sport.NhlSportService;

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
public final class NhlSportsNetworkModule_ProvideNhlSportServiceFactory implements Factory<NhlSportService> {
  private final Provider<Context> contextProvider;

  private NhlSportsNetworkModule_ProvideNhlSportServiceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NhlSportService get() {
    return provideNhlSportService(contextProvider.get());
  }

  public static NhlSportsNetworkModule_ProvideNhlSportServiceFactory create(
      Provider<Context> contextProvider) {
    return new NhlSportsNetworkModule_ProvideNhlSportServiceFactory(contextProvider);
  }

  public static NhlSportService provideNhlSportService(Context context) {
    return Preconditions.checkNotNullFromProvides(NhlSportsNetworkModule.INSTANCE.provideNhlSportService(context));
  }
}
