/*
 * Declares the single method through which a NhlPlayByPlayFragment instance receives its injected
 * dependencies.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.playByPlay;

public interface NhlPlayByPlayFragment_GeneratedInjector {
  void injectNhlPlayByPlayFragment(NhlPlayByPlayFragment nhlPlayByPlayFragment);

}
