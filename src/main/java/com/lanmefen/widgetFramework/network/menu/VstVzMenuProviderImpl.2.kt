package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase

/**
 * Suspending lookups that fetch the quick bug, home sponsor banner, match countdown and
 * match live menus, either from the current app configuration or from a supplied one.
 * A missing menu id falls back to 0.
 */
internal class VstVzMenuProviderImpl(
    private val getMenuUseCase: GetMenuUseCase
) : VstVzMenuProvider {

    override suspend fun getQuickBugMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        // A null menuConfig or a null quick bug id still issues the request, with 0 as the widget
        // name, rather than skipping the lookup.
        val widgetName = app.menuConfig?.homeQuickBug ?: 0
        return getMenuUseCase.invoke(
            app.venueId,
            widgetName,
            useCache
        )
    }

    override suspend fun getHomeSponsorBannerMenu(
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        // The venue id is read from the shared configuration on every call, so a configuration
        // replaced between calls changes the venue without a new provider.
        val venueId = WidgetFwkManager.appConfiguration.venueId
        // The menu id comes from a separate read from the venue id, so the two are not guaranteed
        // to belong to the same configuration snapshot.
        val widgetName = getMenuConfig()?.homeSponsorBanner ?: 0
        return getMenuUseCase.invoke(
            venueId,
            widgetName,
            useCache
        )
    }

    override suspend fun getHomeSponsorBannerMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        // Venue and menu id both come from the supplied app, so they always match each other.
        val widgetName = app.menuConfig?.homeSponsorBanner ?: 0
        return getMenuUseCase.invoke(
            app.venueId,
            widgetName,
            useCache
        )
    }

    override suspend fun getMatchCountdownUtilitiesMenu(
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.appConfiguration.venueId
        val widgetName = getMenuConfig()?.matchCountdownUtilities ?: 0
        return getMenuUseCase.invoke(
            venueId,
            widgetName,
            useCache
        )
    }

    override suspend fun getMatchCountdownUtilitiesMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val widgetName = app.menuConfig?.matchCountdownUtilities ?: 0
        return getMenuUseCase.invoke(
            app.venueId,
            widgetName,
            useCache
        )
    }

    override suspend fun getMatchLiveUtilitiesMenu(
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.appConfiguration.venueId
        val widgetName = getMenuConfig()?.matchLiveUtilities ?: 0
        return getMenuUseCase.invoke(
            venueId,
            widgetName,
            useCache
        )
    }

    override suspend fun getMatchLiveUtilitiesMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val widgetName = app.menuConfig?.matchLiveUtilities ?: 0
        return getMenuUseCase.invoke(
            app.venueId,
            widgetName,
            useCache
        )
    }

}
