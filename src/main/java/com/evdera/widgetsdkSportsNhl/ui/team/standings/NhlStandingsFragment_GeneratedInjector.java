/*
 * Declares the method through which the standings fragment receives its injected dependencies.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings;

public interface NhlStandingsFragment_GeneratedInjector {
  void injectNhlStandingsFragment(NhlStandingsFragment nhlStandingsFragment);
}
