package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.appRemoteConfig.ContextualMenu
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase

/**
 * Every lookup delegates to getMenuUseCase with a venue id, a menu id and useCache. When the menu
 * config or its field is null, the menu id falls back to 0.
 */
class VstVzMenuProviderImpl(
    private val getMenuUseCase: GetMenuUseCase
) : VstVzMenuProvider {


    /**
     * Overloads without an AppConfiguration take the venue from the global
     * WidgetFwkManager.appConfiguration.
     */
    override suspend fun getShowTournamentControlTabMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            menuConfig?.isTournamentControlTab ?: 0,
            useCache
        )

    /**
     * Same lookup against the passed configuration, so a caller can query one other than the
     * global configuration.
     */
    override suspend fun getShowTournamentControlTabMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.isTournamentControlTab ?: 0,
            useCache
        )

    override suspend fun getLeadersSponsorBannerMenu(useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            menuConfig?.leadersSponsorBanner ?: 0,
            useCache
        )

    override suspend fun getLeadersSponsorBannerMenu(
        app: AppConfiguration,
        useCache: Boolean
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.leadersSponsorBanner ?: 0,
            useCache
        )

    override suspend fun getMenuById(useCache: Boolean, id: Int): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            WidgetFwkManager.appConfiguration.venueId,
            id,
            useCache
        )

    override suspend fun getProfileSponsorMenu(
        useCache: Boolean,
        app: AppConfiguration
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            menuConfig?.profileSponsor ?: 0,
            useCache
        )

    override suspend fun getPartnersMenu(
        useCache: Boolean,
        app: AppConfiguration
    ): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(
            app.venueId,
            app.menuConfig?.partners ?: 0,
            useCache
        )

    /**
     * The caller supplies menuId directly; only the venue comes from app.
     */
    override suspend fun getQuickBugMenu(
        useCache: Boolean,
        app: AppConfiguration,
        menuId: Int
    ): Result<List<VzMenuItem>> = getMenuUseCase.invoke(
        app.venueId,
        menuId,
        useCache
    )
}
