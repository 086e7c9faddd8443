/*
 * Declares the one method through which an InitLoadingFragment receives its injected dependencies.
 */
package com.evdera.sports.ui.init;

@SuppressWarnings("deprecation")
public interface InitLoadingFragment_GeneratedInjector {
  void injectInitLoadingFragment(InitLoadingFragment initLoadingFragment);
}
