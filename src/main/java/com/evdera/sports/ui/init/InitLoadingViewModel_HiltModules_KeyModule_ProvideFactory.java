/*
 * Exposes KeyModule's constant flag as a Factory<Boolean>. create() always returns the same shared
 * instance from InstanceHolder, and get() boxes the true value that KeyModule.provide() returns.
 */
package com.evdera.sports.ui.init;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InitLoadingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true into a Boolean for the Factory contract.
    return provide();
  }

  public static InitLoadingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InitLoadingViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialized on the first create() call, so the single instance is built
  // lazily, and JVM class initialization makes that thread-safe.
  private static final class InstanceHolder {
    static final InitLoadingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InitLoadingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
