package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase
import javax.inject.Inject

/**
 * Maps each numbered "more" slot to its menu id and fetches that menu through GetMenuUseCase.
 * Results and failures are returned unchanged as Result.
 */
internal class VstVzMenuProviderImpl @Inject constructor(
    private val getMenuUseCase: GetMenuUseCase
) : VstVzMenuProvider {

    /**
     * With no menuConfig, menu id 0 is passed on instead of failing here.
     */
    override suspend fun getMore3Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(app.venueId, app.menuConfig?.moreMenu3 ?: 0, useCache)

    /**
     * Overloads without a parameter read WidgetFwkManager.appConfiguration each time they are
     * called, so they follow whatever configuration is current. The venue id and the menu id come
     * from separate lookups.
     */
    override suspend fun getMore4Menu(useCache: Boolean) =
        getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu4 ?: 0, useCache)

    override suspend fun getMore4Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(app.venueId, app.menuConfig?.moreMenu4 ?: 0, useCache)

    override suspend fun getMore5Menu(useCache: Boolean) =
        getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu5 ?: 0, useCache)

    override suspend fun getMore5Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(app.venueId, app.menuConfig?.moreMenu5 ?: 0, useCache)

    override suspend fun getMore6Menu(useCache: Boolean) =
        getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu6 ?: 0, useCache)

    override suspend fun getMore6Menu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> =
        getMenuUseCase.invoke(app.venueId, app.menuConfig?.moreMenu6 ?: 0, useCache)

    override suspend fun getMore7Menu(useCache: Boolean) =
        getMenuUseCase.invoke(WidgetFwkManager.appConfiguration.venueId, getMenuConfig()?.moreMenu7 ?: 0, useCache)

}
