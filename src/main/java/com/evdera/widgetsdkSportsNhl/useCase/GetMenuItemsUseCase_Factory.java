/*
 * create stores a provider of LoadMenuItemsUseCase. Each get call asks that provider for an
 * instance and hands it to newInstance, which can also be called directly when the dependency is
 * already in hand.
 */
package com.evdera.widgetsdkSportsNhl.useCase;

import com.evdera.sportsCore.usecCase.LoadMenuItemsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Factory for creating instances of GetMenuItemsUseCase objects.
 * <p>
 * It injects an instance of LoadMenuItemsUseCase.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GetMenuItemsUseCase_Factory implements Factory<GetMenuItemsUseCase> {
  private final Provider<LoadMenuItemsUseCase> loadMenuItemsUseCaseProvider;

  private GetMenuItemsUseCase_Factory(
      Provider<LoadMenuItemsUseCase> loadMenuItemsUseCaseProvider) {
    this.loadMenuItemsUseCaseProvider = loadMenuItemsUseCaseProvider;
  }

  @Override
  public GetMenuItemsUseCase get() {
    // A new GetMenuItemsUseCase is constructed on every call; whether the LoadMenuItemsUseCase is
    // shared depends on the provider passed to create.
    return newInstance(loadMenuItemsUseCaseProvider.get());
  }

  public static GetMenuItemsUseCase_Factory create(
      Provider<LoadMenuItemsUseCase> loadMenuItemsUseCaseProvider) {
    return new GetMenuItemsUseCase_Factory(loadMenuItemsUseCaseProvider);
  }

  public static GetMenuItemsUseCase newInstance(LoadMenuItemsUseCase loadMenuItemsUseCase) {
    return new GetMenuItemsUseCase(loadMenuItemsUseCase);
  }
}
