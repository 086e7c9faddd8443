/*
 * Declares the one method through which a HomeFragment receives its injected dependencies.
 */
package com.evdera.sports.ui.home;

@SuppressWarnings("deprecation")
public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
