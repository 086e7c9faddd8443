/*
 * Builds ScheduleAtGlanceViewModel instances for Dagger from a single LoadScheduleListUseCase
 * provider stored by create. Each get call reads that provider again and hands the value to
 * newInstance, which calls the constructor directly.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance;

import com.evdera.widgetsdkSportsNhl.useCase.LoadScheduleListUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScheduleAtGlanceViewModel_Factory implements Factory<ScheduleAtGlanceViewModel> {
  private final Provider<LoadScheduleListUseCase> loadScheduleListUseCaseProvider;

  private ScheduleAtGlanceViewModel_Factory(
      Provider<LoadScheduleListUseCase> loadScheduleListUseCaseProvider) {
    this.loadScheduleListUseCaseProvider = loadScheduleListUseCaseProvider;
  }

  @Override
  public ScheduleAtGlanceViewModel get() {
    return newInstance(loadScheduleListUseCaseProvider.get());
  }

  public static ScheduleAtGlanceViewModel_Factory create(
      Provider<LoadScheduleListUseCase> loadScheduleListUseCaseProvider) {
    return new ScheduleAtGlanceViewModel_Factory(loadScheduleListUseCaseProvider);
  }

  /**
   * Static path that takes an already-resolved lsluc and bypasses the provider entirely.
   */
  public static ScheduleAtGlanceViewModel newInstance(LoadScheduleListUseCase lsluc) {
    return new ScheduleAtGlanceViewModel(lsluc);
  }
}
