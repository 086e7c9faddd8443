/*
 * Declares the one members-injection callback the root component uses on SportsApplication.
 */
package com.evdera.sports;

public interface SportsApplication_GeneratedInjector {
  void injectSportsApplication(SportsApplication application);
}
