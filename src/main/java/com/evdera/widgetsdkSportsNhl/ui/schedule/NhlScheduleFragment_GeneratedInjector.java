/*
 * Declares one method that injects dependencies into a given NhlScheduleFragment instance.
 */
package com.evdera.widgetsdkSportsNhl.ui.schedule;

public interface NhlScheduleFragment_GeneratedInjector {
  void injectNhlScheduleFragment(NhlScheduleFragment nhlScheduleFragment);
}
