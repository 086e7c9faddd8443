package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase

/**
 * Menu provider implementation. The suspending menu lookups for the "more" menus
 * and the profile menu read their venue and menu settings and then call the menu
 * use case; a missing menu id falls back to 0.
 */
class VstVzMenuProviderImpl(
    private val getMenuUseCase: GetMenuUseCase
) : VstVzMenuProvider {

    /**
     * Venue id and menu id both come from the passed configuration, never from the global
     * WidgetFwkManager state.
     */
    override suspend fun getMore7Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem?>?> = getMenuUseCase(app.venueId, (app.menuConfig?.moreMenu7 ?: 0), useCache)

    /**
     * The venue id comes from the global WidgetFwkManager configuration, while the menu id comes
     * separately from getMenuConfig().
     */
    override suspend fun getMore8Menu(useCache: Boolean): Result<List<VzMenuItem?>?> = getMenuUseCase(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu8 ?: 0, useCache)

    override suspend fun getMore8Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem?>?> = getMenuUseCase(app.venueId, app.menuConfig?.moreMenu8 ?: 0, useCache)

    override suspend fun getMore9Menu(useCache: Boolean): Result<List<VzMenuItem?>?> = getMenuUseCase(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu9 ?: 0, useCache)

    override suspend fun getMore9Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem?>?> = getMenuUseCase(app.venueId, app.menuConfig?.moreMenu9 ?: 0, useCache)

    override suspend fun getMore10Menu(useCache: Boolean): Result<List<VzMenuItem?>?> = getMenuUseCase(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu10 ?: 0, useCache)

    override suspend fun getMore10Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem?>?> = getMenuUseCase(app.venueId, app.menuConfig?.moreMenu10 ?: 0, useCache)

    /**
     * Unlike the other no-argument lookups, this reads the menu config straight from
     * WidgetFwkManager.appConfiguration rather than getMenuConfig(), so venue id and profile id
     * share one source.
     */
    override suspend fun getProfileMenu(useCache: Boolean): Result<List<VzMenuItem?>?> = getMenuUseCase(
        WidgetFwkManager.appConfiguration.venueId,
        WidgetFwkManager.appConfiguration.menuConfig?.profile ?: 0,
        useCache
    )

}
