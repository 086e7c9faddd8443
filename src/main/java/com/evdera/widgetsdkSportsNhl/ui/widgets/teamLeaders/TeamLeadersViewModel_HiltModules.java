/*
 * Registers TeamLeadersViewModel in two class-keyed Dagger maps under the same key. KeyModule adds
 * a constant true there, and BindsModule adds the view model itself, typed as ViewModel.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "cast",
    "deprecation"
})
public final class TeamLeadersViewModel_HiltModules {
  // Private, so the outer holder is never instantiated; only its nested modules are used.
  private TeamLeadersViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TeamLeadersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TeamLeadersViewModel.class)
    public abstract ViewModel binds(TeamLeadersViewModel vm);
  }
}
