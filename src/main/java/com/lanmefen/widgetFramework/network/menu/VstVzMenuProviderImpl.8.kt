package com.lanmefen.widgetFramework.network.menu

import com.lanmefen.widgetFoundation.models.appRemoteConfig.ContextualMenu
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.VzMenuItem
import com.lanmefen.widgetFramework.useCases.menu.GetMenuUseCase

// Suspend functions that load the sponsor, event-day and non-event-day utility menus, either for
// the current app configuration or for a given venue and menu id. A missing menu id falls back to 0.
internal class VstVzMenuProviderImpl(
        private val getMenuUseCase: GetMenuUseCase,
) : VstVzMenuProvider {

    /**
     * Reads the venue id from WidgetFwkManager.appConfiguration on every call, so the result
     * follows whichever configuration is current at that moment, while the menu id comes from
     * getMenuConfig().
     */
    override suspend fun getStatsSponsorMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = WidgetFwkManager.appConfiguration.venueId,
                menuId = getMenuConfig()?.statsSponsor ?: 0,
                cache = useCache,
        )
    }

    /**
     * Takes venue and menu ids only from the given configuration, so a menu can be loaded for a
     * configuration other than the current one.
     */
    override suspend fun getStatsSponsorMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = app.venueId,
                menuId = app.menuConfig?.statsSponsor?:0,
                cache = useCache,
        )
    }

    override suspend fun getEventDayUtilitiesMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = WidgetFwkManager.appConfiguration.venueId,
                menuId = getMenuConfig()?.eventDayUtilities ?: 0,
                cache = useCache,
        )
    }

    override suspend fun getEventDayUtilitiesMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = app.venueId,
                menuId = app.menuConfig?.eventDayUtilities?:0,
                cache = useCache,
        )
    }

    override suspend fun getNonEventDayUtilitiesMenu(useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = WidgetFwkManager.appConfiguration.venueId,
                menuId = getMenuConfig()?.nonEventDayUtilities ?: 0,
                cache = useCache
        )
    }

    override suspend fun getNonEventDayUtilitiesMenu(app: AppConfiguration, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = app.venueId,
                menuId = app.menuConfig?.nonEventDayUtilities?:0,
                cache = useCache,
        )
    }

    /**
     * Passes both ids through unchanged with no fallback to 0, so the caller alone chooses the
     * menu id.
     */
    override suspend fun getNonEventDayUtilitiesMenu(venueId: String, menuId: Int, useCache: Boolean): Result<List<VzMenuItem>> {
        return getMenuUseCase.invoke(
                venueId = venueId,
                menuId = menuId,
                cache = useCache
        )
    }
}
