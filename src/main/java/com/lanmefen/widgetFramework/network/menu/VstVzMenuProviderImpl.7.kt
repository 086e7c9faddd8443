package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase

/**
 * Each method resolves a venue id and a sponsor menu id, then delegates the fetch and caching to
 * getMenuUseCase.
 */
class VstVzMenuProviderImpl(private val getMenuUseCase: GetMenuUseCase) :
    VstVzMenuProvider {

    override suspend fun getScheduleSponsorMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        // A null menuConfig or a null sponsor id falls back to 0, which is passed on to
        // getMenuUseCase unchanged rather than failing here.
        return getMenuUseCase(
            app.venueId,
            app.menuConfig?.scheduleSponsor ?: 0,
            useCache
        )
    }

    override suspend fun getScheduleSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        // The venue comes from WidgetFwkManager.appConfiguration, read on each call, but the menu
        // id comes from getMenuConfig(), so the two can come from different sources.
        val appConfig = WidgetFwkManager.appConfiguration
        return getMenuUseCase(
            appConfig.venueId,
            getMenuConfig()?.scheduleSponsor ?: 0,
            useCache
        )
    }

    override suspend fun getRosterSponsorMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase(
            app.venueId,
            app.menuConfig?.rosterSponsor ?: 0,
            useCache
        )
    }

    override suspend fun getStaffSponsorMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase(
            app.venueId,
            app.menuConfig?.staffSponsor ?: 0,
            useCache
        )
    }
    override suspend fun getStaffSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        val appConfig = WidgetFwkManager.appConfiguration
        return getMenuUseCase(
            appConfig.venueId,
            getMenuConfig()?.staffSponsor ?: 0,
            useCache
        )
    }

    override suspend fun getStandingsSponsorMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase(
            app.venueId,
            app.menuConfig?.standingsSponsor ?: 0,
            useCache
        )
    }
    override suspend fun getStandingsSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        val appConfig = WidgetFwkManager.appConfiguration
        return getMenuUseCase(
            appConfig.venueId,
            getMenuConfig()?.standingsSponsor ?: 0,
            useCache
        )
    }

}
