/*
 * Declares the single method through which a NhlMediaFragment instance receives its injected
 * dependencies.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.media;

public interface NhlMediaFragment_GeneratedInjector {
  void injectNhlMediaFragment(NhlMediaFragment nhlMediaFragment);

}
