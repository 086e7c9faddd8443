/*
 * Loads a menu's items through the shared module connector. When no connector is set, it returns a
 * failed Result instead of throwing.
 */
package com.evdera.sportsCore.usecCase

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import javax.inject.Inject

class LoadMenuItemsUseCase @Inject constructor() {

    /**
     * venueId defaults to the configured venue, and useCache defaults to false; both are passed
     * straight to the connector.
     */
    suspend operator fun invoke(
        venueId: String = WidgetFoundationManager.appConfiguration.venueId,
        menuId: Int,
        useCache: Boolean = false
    ): Result<List<MenuItem>> = WidgetFoundationManager.moduleConnector?.loadMenuItem(
        useCache = useCache,
        venueId = venueId,
        menuId = menuId
    ) ?: Result.failure(Exception("WidgetFoundationManager.moduleConnector is null"))
}
