/*
 * Declares the single method through which a NhlRecapFragment instance receives its injected
 * dependencies.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap;

public interface NhlRecapFragment_GeneratedInjector {
  void injectNhlRecapFragment(NhlRecapFragment nhlRecapFragment);

}
