/*
 * Declares one method that injects dependencies into a given NhlRosterFragment instance.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.roster;

public interface NhlRosterFragment_GeneratedInjector {
  void injectNhlRosterFragment(NhlRosterFragment nhlRosterFragment);
}
