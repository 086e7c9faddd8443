/*
 * Dagger factory that obtains a NetworkConnectivityService by passing a Context to
 * CoreSportModule's singleton INSTANCE. Every get call fetches the Context and delegates to the
 * static provideConnectivityService, which checks the result with
 * Preconditions.checkNotNullFromProvides, so a module method returning null fails here with an
 * exception rather than injecting null.
 */
package com.evdera.sportsCore.di;

import android.content.Context;

import com.lanmefen.widgetFoundation.utils.connection.NetworkConnectivityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreSportModule_ProvideConnectivityServiceFactory implements Factory<NetworkConnectivityService> {
  private final Provider<Context> contextProvider;

  private CoreSportModule_ProvideConnectivityServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkConnectivityService get() {
    return provideConnectivityService(contextProvider.get());
  }

  public static CoreSportModule_ProvideConnectivityServiceFactory create(
      Provider<Context> contextProvider) {
    return new CoreSportModule_ProvideConnectivityServiceFactory(contextProvider);
  }

  public static NetworkConnectivityService provideConnectivityService(Context context) {
    return Preconditions.checkNotNullFromProvides(CoreSportModule.INSTANCE.provideConnectivityService(context));
  }
}
