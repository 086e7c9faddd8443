/*
 * Dagger factory for UserManager that pulls a Context and a LoadUserDetailsUseCase from their
 * providers on every get call and hands both to newInstance, which calls the constructor; nothing
 * is cached here, so each get builds a new UserManager.
 */
package com.evdera.sports.utils.managers;

import android.content.Context;

import com.evdera.sports.domain.common.LoadUserDetailsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<Context> contextProvider;

  private final Provider<LoadUserDetailsUseCase> loadUserDataProvider;

  /**
   * Both providers are stored unresolved, so their values are fetched only when get runs, once per
   * call.
   */
  private UserManager_Factory(Provider<Context> contextProvider,
      Provider<LoadUserDetailsUseCase> loadUserDataProvider) {
    this.contextProvider = contextProvider;
    this.loadUserDataProvider = loadUserDataProvider;
  }

  @Override
  public UserManager get() {
    return newInstance(contextProvider.get(), loadUserDataProvider.get());
  }

  public static UserManager_Factory create(Provider<Context> contextProvider,
      Provider<LoadUserDetailsUseCase> loadUserDataProvider) {
    return new UserManager_Factory(contextProvider, loadUserDataProvider);
  }

  public static UserManager newInstance(Context context, LoadUserDetailsUseCase loadUserData) {
    return new UserManager(context, loadUserData);
  }
}
