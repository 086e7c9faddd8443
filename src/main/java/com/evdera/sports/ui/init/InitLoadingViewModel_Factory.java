/*
 * Builds InitLoadingViewModel objects for Dagger from five providers: the venue manager and four
 * use cases. create() is the only entry point and stores the providers. Each get() queries all
 * five and passes the results to newInstance, which calls the InitLoadingViewModel constructor in
 * a fixed order. newInstance can also be called directly with ready values, bypassing the
 * providers.
 */
package com.evdera.sports.ui.init;

import com.evdera.sports.domain.common.InitializeWidgetUseCase;
import com.evdera.sports.domain.common.SetupWidgetUseCase;
import com.evdera.sports.domain.common.TryAutoLoginUserUseCase;
import com.evdera.sports.domain.init.LoadConfigUseCase;
import com.evdera.sports.utils.managers.AppVenueManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitLoadingViewModel_Factory implements Factory<InitLoadingViewModel> {
  /**
   * Every dependency is held as a provider, so its value is fetched at each get() call rather than
   * when the factory is created.
   */
  private final Provider<AppVenueManager> appVenueManagerProvider;

  private final Provider<InitializeWidgetUseCase> initWidgetProvider;

  /**
   * Despite its name, this field supplies a SetupWidgetUseCase, and get() passes it third.
   */
  private final Provider<SetupWidgetUseCase> setupAppProvider;

  private final Provider<LoadConfigUseCase> loadConfigProvider;

  private final Provider<TryAutoLoginUserUseCase> tryAutoLoginUserProvider;

  /**
   * Private, so factories come only from create().
   */
  private InitLoadingViewModel_Factory(Provider<AppVenueManager> appVenueManagerProvider,
      Provider<InitializeWidgetUseCase> initWidgetProvider,
      Provider<SetupWidgetUseCase> setupAppProvider, Provider<LoadConfigUseCase> loadConfigProvider,
      Provider<TryAutoLoginUserUseCase> tryAutoLoginUserProvider) {
    this.appVenueManagerProvider = appVenueManagerProvider;
    this.initWidgetProvider = initWidgetProvider;
    this.setupAppProvider = setupAppProvider;
    this.loadConfigProvider = loadConfigProvider;
    this.tryAutoLoginUserProvider = tryAutoLoginUserProvider;
  }

  @Override
  public InitLoadingViewModel get() {
    // Providers are queried in constructor-argument order, and no result is cached, so each call
    // yields a new InitLoadingViewModel.
    return newInstance(appVenueManagerProvider.get(), initWidgetProvider.get(), setupAppProvider.get(), loadConfigProvider.get(), tryAutoLoginUserProvider.get());
  }

  public static InitLoadingViewModel_Factory create(
      Provider<AppVenueManager> appVenueManagerProvider,
      Provider<InitializeWidgetUseCase> initWidgetProvider,
      Provider<SetupWidgetUseCase> setupAppProvider,
      Provider<LoadConfigUseCase> loadConfigProvider,
      Provider<TryAutoLoginUserUseCase> tryAutoLoginUserProvider) {
    return new InitLoadingViewModel_Factory(appVenueManagerProvider, initWidgetProvider, setupAppProvider, loadConfigProvider, tryAutoLoginUserProvider);
  }

  /**
   * Parameter order must match the InitLoadingViewModel constructor, because get() and any direct
   * caller depend on it.
   */
  public static InitLoadingViewModel newInstance(AppVenueManager appVenueManager,
      InitializeWidgetUseCase initializeWidgetUseCase, SetupWidgetUseCase setupWidgetUseCase,
      LoadConfigUseCase loadConfigUseCase, TryAutoLoginUserUseCase tryAutoLoginUserUseCase) {
    return new InitLoadingViewModel(appVenueManager, initializeWidgetUseCase, setupWidgetUseCase, loadConfigUseCase, tryAutoLoginUserUseCase);
  }
}
