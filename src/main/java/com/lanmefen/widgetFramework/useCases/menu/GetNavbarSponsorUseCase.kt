/*
 * Loads the navbar sponsor, which is the first item of a menu, or null when that menu is empty.
 * The venue and menu ids fall back to the app configuration, and the cache is used by default.
 * Error results, exceptions and the ten-second timeout all become one ExceptionWithTraceIdMessage
 * carrying the ids as they were passed in.
 */
package com.lanmefen.widgetFramework.useCases.menu

import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.utils.logs.Logger
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.ExceptionWithTraceIdMessage
import com.lanmefen.widgetFramework.extensions.getMenuSuspend
import com.lanmefen.widgetFramework.models.VzMenuItem
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

class GetNavbarSponsorUseCase(
    private val emkitMaster: EmkitMaster
) {
    suspend operator fun invoke(
        venueId: String = "",
        menuId: Int? = null,
        useCache: Boolean = true
    ): Result<VzMenuItem?> {

        return kotlin.runCatching {
            // This is read inside runCatching, so an exception while reading the configuration is
            // also returned as the wrapped failure.
            val appConfiguration = WidgetFoundationManager.appConfiguration

            withTimeout(10.seconds) {
                // The fetch uses the venueId argument, or the configured venue id when it is
                // empty.
                emkitMaster.getMenuSuspend(
                    venueId.ifEmpty { appConfiguration.venueId },
                    // Without an explicit menu id, the configured navbar menu is used
                    menuId = menuId ?: appConfiguration.menuConfig?.navBar ?: 0,
                    useCache = useCache
                ).mapCatching {
                    // An empty list gives a success holding null, not a failure.
                    it.firstOrNull()
                }.onSuccess {
                    Logger.d("#MenuNavbarSponsor: $venueId menuId: $menuId -> url: ${it?.menuImage}")
                }.getOrThrow()
            }
        }.onFailure {
            return Result.failure(
                ExceptionWithTraceIdMessage("Error occurred during loading menu items, venueId: $venueId :: menuId:$menuId")
            )
        }
    }
}
