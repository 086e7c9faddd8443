/*
 * Declares the method through which the team stats fragment receives its injected dependencies.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.stats;

public interface NhlTeamStatsFragment_GeneratedInjector {
  void injectNhlTeamStatsFragment(NhlTeamStatsFragment nhlTeamStatsFragment);
}
