/*
 * Supplies LoadToolbarSponsorUseCase through Dagger's Factory interface, wrapping the provider of
 * LoadMenuItemsUseCase that is passed to create. Each get requests a value from that provider and
 * hands it to newInstance, which calls the constructor.
 */
package com.evdera.sportsCore.usecCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoadToolbarSponsorUseCase_Factory implements Factory<LoadToolbarSponsorUseCase> {
  private final Provider<LoadMenuItemsUseCase> loadMenuItemsUseCaseProvider;

  private LoadToolbarSponsorUseCase_Factory(
      Provider<LoadMenuItemsUseCase> loadMenuItemsUseCaseProvider) {
    this.loadMenuItemsUseCaseProvider = loadMenuItemsUseCaseProvider;
  }

  @Override
  public LoadToolbarSponsorUseCase get() {
    // A new use case is built on every call, and the menu-items dependency is requested from its
    // provider each time.
    return newInstance(loadMenuItemsUseCaseProvider.get());
  }

  public static LoadToolbarSponsorUseCase_Factory create(
      Provider<LoadMenuItemsUseCase> loadMenuItemsUseCaseProvider) {
    return new LoadToolbarSponsorUseCase_Factory(loadMenuItemsUseCaseProvider);
  }

  public static LoadToolbarSponsorUseCase newInstance(
      LoadMenuItemsUseCase loadMenuItemsUseCase) {
    return new LoadToolbarSponsorUseCase(loadMenuItemsUseCase);
  }
}
