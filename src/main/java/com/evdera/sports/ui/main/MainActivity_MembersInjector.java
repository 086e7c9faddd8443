/*
 * Fills two fields of an existing MainActivity from providers. injectMembers fetches an
 * AppVenueManager and a CoreSportManager and writes each one through a static inject method that
 * assigns the field directly. The activity's fields therefore cannot be private, and they stay
 * unset until injectMembers has run on that instance.
 */
package com.evdera.sports.ui.main;

import com.evdera.sports.utils.managers.AppVenueManager;
import com.evdera.sportsCore.utils.CoreSportManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppVenueManager> appVenueManagerProvider;

  private final Provider<CoreSportManager> coreSportManagerProvider;

  // Private, so injectors come only from create().
  private MainActivity_MembersInjector(Provider<AppVenueManager> appVenueManagerProvider,
      Provider<CoreSportManager> coreSportManagerProvider) {
    this.appVenueManagerProvider = appVenueManagerProvider;
    this.coreSportManagerProvider = coreSportManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // AppVenueManager is fetched and assigned before CoreSportManager, and each provider is
    // queried once per call.
    injectAppVenueManager(instance, appVenueManagerProvider.get());
    injectCoreSportManager(instance, coreSportManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppVenueManager> appVenueManagerProvider,
      Provider<CoreSportManager> coreSportManagerProvider) {
    return new MainActivity_MembersInjector(appVenueManagerProvider, coreSportManagerProvider);
  }

  // Static so a caller holding a value can set this one field without building an injector.
  public static void injectAppVenueManager(MainActivity instance,
      AppVenueManager appVenueManager) {
    instance.appVenueManager = appVenueManager;
  }

  public static void injectCoreSportManager(MainActivity instance,
      CoreSportManager coreSportManager) {
    instance.coreSportManager = coreSportManager;
  }
}
