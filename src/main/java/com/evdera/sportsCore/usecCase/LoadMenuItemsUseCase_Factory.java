/*
 * Supplies LoadMenuItemsUseCase through Dagger's Factory interface. The use case needs no
 * arguments, so create returns one shared factory from a holder class, and each get builds a new
 * use case.
 */
package com.evdera.sportsCore.usecCase;

import dagger.internal.Factory;

public final class LoadMenuItemsUseCase_Factory implements Factory<LoadMenuItemsUseCase> {
  @Override
  public LoadMenuItemsUseCase get() {
    return newInstance();
  }

  public static LoadMenuItemsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoadMenuItemsUseCase newInstance() {
    return new LoadMenuItemsUseCase();
  }

  private static final class InstanceHolder {
    static final LoadMenuItemsUseCase_Factory INSTANCE = new LoadMenuItemsUseCase_Factory();
  }
}
