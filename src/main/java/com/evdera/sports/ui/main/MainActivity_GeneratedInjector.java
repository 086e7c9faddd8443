/*
 * Declares the one method through which a MainActivity receives its injected dependencies.
 */
package com.evdera.sports.ui.main;

@SuppressWarnings("deprecation")
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
