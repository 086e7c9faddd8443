/*
 * Registers ScheduleAtGlanceViewModel in Dagger multibinding maps under a lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to a
 * true flag.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ScheduleAtGlanceViewModel_HiltModules {
  private ScheduleAtGlanceViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ScheduleAtGlanceViewModel.class)
    public abstract ViewModel binds(ScheduleAtGlanceViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ScheduleAtGlanceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
