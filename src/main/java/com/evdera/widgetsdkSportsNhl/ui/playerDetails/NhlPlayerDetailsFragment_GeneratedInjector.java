/*
 * Declares the single method through which a NhlPlayerDetailsFragment instance receives its
 * injected dependencies.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails;

public interface NhlPlayerDetailsFragment_GeneratedInjector {
  void injectNhlPlayerDetailsFragment(NhlPlayerDetailsFragment nhlPlayerDetailsFragment);

}
