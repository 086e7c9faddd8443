/*
 * Builds HomeViewModel objects for Dagger from five providers. create() is the only way to get a
 * factory, and it stores the providers unchanged. Each get() asks every provider for its current
 * value, then hands all five to newInstance, which calls the HomeViewModel constructor in a fixed
 * argument order. Callers that already hold the five values can call newInstance directly and skip
 * the providers.
 */
package com.evdera.sports.ui.home;

import android.content.Context;

import com.evdera.sports.domain.common.LoadSponsorLogoUseCase;
import com.evdera.sports.utils.managers.AppVenueManager;
import com.evdera.sports.utils.managers.UserManager;
import com.evdera.sportsCore.utils.CoreSportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are stored instead of values, so dependencies are fetched when get() runs, not when
   * the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppVenueManager> appVenueManagerProvider;

  private final Provider<LoadSponsorLogoUseCase> loadSponsorLogoProvider;

  private final Provider<CoreSportManager> coreSportManagerProvider;

  /**
   * Private, so instances come only through create().
   */
  private HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<AppVenueManager> appVenueManagerProvider,
      Provider<LoadSponsorLogoUseCase> loadSponsorLogoProvider,
      Provider<CoreSportManager> coreSportManagerProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.appVenueManagerProvider = appVenueManagerProvider;
    this.loadSponsorLogoProvider = loadSponsorLogoProvider;
    this.coreSportManagerProvider = coreSportManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // Nothing is cached here, so each get() call builds a new HomeViewModel from whatever the
    // providers return at that moment.
    return newInstance(contextProvider.get(), userManagerProvider.get(), appVenueManagerProvider.get(), loadSponsorLogoProvider.get(), coreSportManagerProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<AppVenueManager> appVenueManagerProvider,
      Provider<LoadSponsorLogoUseCase> loadSponsorLogoProvider,
      Provider<CoreSportManager> coreSportManagerProvider) {
    return new HomeViewModel_Factory(contextProvider, userManagerProvider, appVenueManagerProvider, loadSponsorLogoProvider, coreSportManagerProvider);
  }

  /**
   * Argument order mirrors the HomeViewModel constructor, and get() relies on this same order.
   */
  public static HomeViewModel newInstance(Context context, UserManager userManager,
      AppVenueManager appVenueManager, LoadSponsorLogoUseCase loadSponsorLogoUseCase,
      CoreSportManager coreSportManager) {
    return new HomeViewModel(context, userManager, appVenueManager, loadSponsorLogoUseCase, coreSportManager);
  }
}
