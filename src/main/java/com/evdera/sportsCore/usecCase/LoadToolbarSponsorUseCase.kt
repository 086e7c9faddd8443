/*
 * Resolves one sponsor menu item for the toolbar. A non-blank predefined URL wins outright.
 * Otherwise the configured nav bar menu is loaded with caching and its first item is returned, and
 * each missing step becomes a failed Result.
 */
package com.evdera.sportsCore.usecCase

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import javax.inject.Inject

class LoadToolbarSponsorUseCase @Inject constructor(
    private val loadMenuItemsUseCase: LoadMenuItemsUseCase
) {

    suspend operator fun invoke(predefinedSponsorUrl: String? = null): Result<MenuItem> {

        // Null or blank URLs fall through to the menu lookup; a usable one becomes the third
        // constructor argument.
        if (!predefinedSponsorUrl.isNullOrBlank()) {
            return Result.success(
                MenuItem(null, null, predefinedSponsorUrl, null, null)
            )
        }

        val appConfiguration = WidgetFoundationManager.appConfiguration
        // A missing nav bar menu id ends the lookup with a failure naming the app.
        val menuId = appConfiguration.menuConfig?.navBar
            ?: return Result.failure(Exception("homeSponsorBanner for ${appConfiguration.name} in null"))

        val menuItem = loadMenuItemsUseCase(menuId = menuId, useCache = true)

        if (menuItem.isSuccess) {
            return runCatching {
                // This return is non-local and exits invoke, so an empty or null list yields this
                // failure rather than a wrapped value.
                menuItem.getOrNull()?.firstOrNull() ?: return Result.failure(
                    Exception(
                        "not data for homeSponsorBanner -> ${appConfiguration.name}"
                    )

                )
            }
        } else {
            // Keeps the loader's own exception, and falls back to a bare Exception when there is
            // none.
            return menuItem.exceptionOrNull()?.let { Result.failure(it) } ?: Result.failure(
                Exception()
            )
        }
    }
}
