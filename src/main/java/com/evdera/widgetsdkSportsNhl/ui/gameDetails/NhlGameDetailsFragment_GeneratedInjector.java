/*
 * Declares the single method through which a NhlGameDetailsFragment instance receives its injected
 * dependencies.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails;

public interface NhlGameDetailsFragment_GeneratedInjector {
  void injectNhlGameDetailsFragment(NhlGameDetailsFragment nhlGameDetailsFragment);

}
