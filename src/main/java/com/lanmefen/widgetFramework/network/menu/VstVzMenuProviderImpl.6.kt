package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase

/**
 * Every menu getter passes a venue id, a menu id and useCache to getMenuUseCase; a null menuConfig
 * yields menu id 0, and the request is still made.
 */
internal class VstVzMenuProviderImpl(
    private val getMenuUseCase: GetMenuUseCase,
) : VstVzMenuProvider {

    override suspend fun getProfileMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.profile ?: 0,
            useCache
        )

    /**
     * Overloads without an app read WidgetFwkManager.appConfiguration on each call, so they follow
     * whatever configuration is current then.
     */
    override suspend fun getProfileHelpMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            WidgetFwkManager.appConfiguration.menuConfig?.profileHelp ?: 0,
            useCache
        )

    override suspend fun getProfileHelpMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.profileHelp ?: 0,
            useCache
        )

    override suspend fun getProfilePreferencesMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            WidgetFwkManager.appConfiguration.menuConfig?.profilePreferences ?: 0,
            useCache
        )

    override suspend fun getProfilePreferencesMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.profilePreferences ?: 0,
            useCache
        )

    /**
     * The menu id comes from getMenuConfig() rather than appConfiguration.menuConfig, while
     * venueId still comes from WidgetFwkManager.appConfiguration.
     */
    override suspend fun getNavbarMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            getMenuConfig()?.navBar ?: 0,
            useCache
        )

    override suspend fun getNavbarMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.navBar ?: 0,
            useCache
        )

    override suspend fun getRosterSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            getMenuConfig()?.rosterSponsor ?: 0,
            useCache
        )

}
