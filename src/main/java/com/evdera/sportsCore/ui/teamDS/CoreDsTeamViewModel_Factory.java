/*
 * Builds CoreDsTeamViewModel objects through Dagger's Factory interface. It holds providers for a
 * SavedStateHandle and a LoadToolbarSponsorUseCase, which create stores once. Each get reads both
 * providers and passes their values to newInstance, which calls the constructor.
 */
package com.evdera.sportsCore.ui.teamDS;

import androidx.lifecycle.SavedStateHandle;

import com.evdera.sportsCore.usecCase.LoadToolbarSponsorUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CoreDsTeamViewModel_Factory implements Factory<CoreDsTeamViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LoadToolbarSponsorUseCase> loadToolbarSponsorUseCaseProvider;

  /**
   * Private, so callers must go through create.
   */
  private CoreDsTeamViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoadToolbarSponsorUseCase> loadToolbarSponsorUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.loadToolbarSponsorUseCaseProvider = loadToolbarSponsorUseCaseProvider;
  }

  @Override
  public CoreDsTeamViewModel get() {
    // A new view model is built on each call, with both dependencies requested from their
    // providers again.
    return newInstance(savedStateHandleProvider.get(), loadToolbarSponsorUseCaseProvider.get());
  }

  public static CoreDsTeamViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LoadToolbarSponsorUseCase> loadToolbarSponsorUseCaseProvider) {
    return new CoreDsTeamViewModel_Factory(savedStateHandleProvider, loadToolbarSponsorUseCaseProvider);
  }

  public static CoreDsTeamViewModel newInstance(SavedStateHandle savedStateHandle,
      LoadToolbarSponsorUseCase loadToolbarSponsorUseCase) {
    return new CoreDsTeamViewModel(savedStateHandle, loadToolbarSponsorUseCase);
  }
}
