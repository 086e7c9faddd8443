/*
 * Declares the single method through which a NhlBoxScoreFragment instance receives its injected
 * dependencies.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore;

public interface NhlBoxScoreFragment_GeneratedInjector {
  void injectNhlBoxScoreFragment(NhlBoxScoreFragment nhlBoxScoreFragment);

}
