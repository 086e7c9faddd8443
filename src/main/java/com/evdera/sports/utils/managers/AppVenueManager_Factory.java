/*
 * Dagger factory that builds a fresh AppVenueManager from a Context each time get is called;
 * create wraps the Context provider, and newInstance does the construction so get and direct
 * callers share one path.
 */
package com.evdera.sports.utils.managers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppVenueManager_Factory implements Factory<AppVenueManager> {
  private final Provider<Context> contextProvider;

  private AppVenueManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppVenueManager get() {
    return newInstance(contextProvider.get());
  }

  public static AppVenueManager_Factory create(Provider<Context> contextProvider) {
    return new AppVenueManager_Factory(contextProvider);
  }

  public static AppVenueManager newInstance(Context context) {
    return new AppVenueManager(context);
  }
}
