package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.appRemoteConfig.ContextualMenu
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase

class VstVzMenuProviderImpl(
    val getMenuUseCase: GetMenuUseCase
): VstVzMenuProvider {

    /**
     * Read on every call, so a change to WidgetFwkManager.appConfiguration applies to the next
     * request.
     */
    private fun getMenuConfig(): ContextualMenu? =  WidgetFwkManager.appConfiguration.menuConfig

    override suspend fun getHomePromoCarousel1Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        // A missing menu config or carousel id still calls the use case, passing menu id 0 instead
        // of skipping the request.
        return getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.homePromoCarousel?: 0, useCache)
    }

    /**
     * Takes the venue and menu ids from the given configuration rather than the global one in
     * WidgetFwkManager.
     */
    override suspend fun getHomePromoCarousel1Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(app.venueId, app.menuConfig?.homePromoCarousel ?: 0, useCache)
    }

    override suspend fun getHomePromoCarousel2Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.homePromoCarousel2?: 0, useCache)
    }

    override suspend fun getHomePromoCarousel2Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(app.venueId, app.menuConfig?.homePromoCarousel2 ?: 0, useCache)
    }

    override suspend fun getHomePromoCarousel3Menu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.homePromoCarousel3?: 0, useCache)
    }

    override suspend fun getHomePromoCarousel3Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(app.venueId, app.menuConfig?.homePromoCarousel3 ?: 0, useCache)
    }

    /**
     * Unlike the carousels, this has only the global-configuration form.
     */
    override suspend fun getQuickBugMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.homeQuickBug?: 0, useCache)
    }
}
