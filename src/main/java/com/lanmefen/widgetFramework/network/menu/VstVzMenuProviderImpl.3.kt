package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase

/**
 * Each getter resolves a venue id and a menu id, then hands loading to getMenuUseCase, passing
 * useCache through unchanged.
 */
class VstVzMenuProviderImpl(
    private val getMenuUseCase: GetMenuUseCase
) : VstVzMenuProvider {

    override suspend fun getMatchSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.getAppConfiguration().venueId
        // With no menu config or no match-sponsor id, 0 is sent as the menu id; the use case still
        // runs rather than failing here.
        val menuId = getMenuConfig()?.matchSponsor ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    /**
     * Takes both ids from the given configuration, not WidgetFwkManager, so the result follows
     * that app even if the global configuration differs.
     */
    override suspend fun getMatchSponsorMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val venueId = app.venueId
        val menuId = app.menuConfig?.matchSponsor ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    /**
     * The caller supplies the menu id; only the venue comes from the global configuration.
     */
    override suspend fun getMoreMenu(
        useCache: Boolean,
        menuId: Int
    ): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.getAppConfiguration().venueId
        return getMenuUseCase(venueId, menuId, useCache)
    }

    override suspend fun getMore1Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.getAppConfiguration().venueId
        val menuId = getMenuConfig()?.moreMenu1 ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    override suspend fun getMore1Menu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val venueId = app.venueId
        val menuId = app.menuConfig?.moreMenu1 ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    override suspend fun getMore2Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.getAppConfiguration().venueId
        val menuId = getMenuConfig()?.moreMenu2 ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    override suspend fun getMore2Menu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> {
        val venueId = app.venueId
        val menuId = app.menuConfig?.moreMenu2 ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

    override suspend fun getMore3Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        val venueId = WidgetFwkManager.getAppConfiguration().venueId
        val menuId = getMenuConfig()?.moreMenu3 ?: 0
        return getMenuUseCase(venueId, menuId, useCache)
    }

}
