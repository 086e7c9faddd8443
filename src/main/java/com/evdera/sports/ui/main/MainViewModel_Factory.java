/*
 * Builds MainViewModel objects for Dagger from a venue-manager provider and a force-update-config
 * use-case provider. create() stores both. Each get() queries them and passes the values to
 * newInstance, which calls the MainViewModel constructor with the venue manager first. A new
 * MainViewModel is returned every time, with nothing cached in the factory.
 */
package com.evdera.sports.ui.main;

import com.evdera.sports.domain.init.LoadForceUpdateConfigUseCase;
import com.evdera.sports.utils.managers.AppVenueManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AppVenueManager> venueManagerProvider;

  private final Provider<LoadForceUpdateConfigUseCase> loadForceUpdateConfigUseCaseProvider;

  /**
   * Private, so factories come only from create().
   */
  private MainViewModel_Factory(Provider<AppVenueManager> venueManagerProvider,
      Provider<LoadForceUpdateConfigUseCase> loadForceUpdateConfigUseCaseProvider) {
    this.venueManagerProvider = venueManagerProvider;
    this.loadForceUpdateConfigUseCaseProvider = loadForceUpdateConfigUseCaseProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(venueManagerProvider.get(), loadForceUpdateConfigUseCaseProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AppVenueManager> venueManagerProvider,
      Provider<LoadForceUpdateConfigUseCase> loadForceUpdateConfigUseCaseProvider) {
    return new MainViewModel_Factory(venueManagerProvider, loadForceUpdateConfigUseCaseProvider);
  }

  /**
   * Argument order must match the MainViewModel constructor, and get() uses this same order.
   */
  public static MainViewModel newInstance(AppVenueManager appVenueManager,
      LoadForceUpdateConfigUseCase loadForceUpdateConfigUseCase) {
    return new MainViewModel(appVenueManager, loadForceUpdateConfigUseCase);
  }
}
