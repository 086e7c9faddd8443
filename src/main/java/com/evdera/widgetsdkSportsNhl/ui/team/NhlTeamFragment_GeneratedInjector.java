/*
 * Declares one method that injects dependencies into a given NhlTeamFragment instance.
 */
package com.evdera.widgetsdkSportsNhl.ui.team;

public interface NhlTeamFragment_GeneratedInjector {
  void injectNhlTeamFragment(NhlTeamFragment nhlTeamFragment);
}
