/*
 * Builds CoreTeamViewModel objects through Dagger's Factory interface from two held providers: one
 * for the SavedStateHandle and one for LoadToolbarSponsorUseCase. create wraps the providers once.
 * Each later get call reads both providers and passes the values to newInstance, which is where
 * the constructor is called.
 */
package com.evdera.sportsCore.ui.team;

import androidx.lifecycle.SavedStateHandle;

import com.evdera.sportsCore.usecCase.LoadToolbarSponsorUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoreTeamViewModel_Factory implements Factory<CoreTeamViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LoadToolbarSponsorUseCase> loadToolbarSponsorUseCaseProvider;

  /**
   * Private, so instances come only through create.
   */
  private CoreTeamViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoadToolbarSponsorUseCase> loadToolbarSponsorUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.loadToolbarSponsorUseCaseProvider = loadToolbarSponsorUseCaseProvider;
  }

  @Override
  public CoreTeamViewModel get() {
    // Both providers are read on every call, so any sharing of dependencies between view models
    // depends on the providers given to create.
    return newInstance(savedStateHandleProvider.get(), loadToolbarSponsorUseCaseProvider.get());
  }

  public static CoreTeamViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoadToolbarSponsorUseCase> loadToolbarSponsorUseCaseProvider) {
    return new CoreTeamViewModel_Factory(savedStateHandleProvider, loadToolbarSponsorUseCaseProvider);
  }

  public static CoreTeamViewModel newInstance(SavedStateHandle savedStateHandle,
      LoadToolbarSponsorUseCase loadToolbarSponsorUseCase) {
    return new CoreTeamViewModel(savedStateHandle, loadToolbarSponsorUseCase);
  }
}
