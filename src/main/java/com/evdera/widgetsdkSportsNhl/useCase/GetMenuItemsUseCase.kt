/*
 * Finds the sponsor menu id configured for a given MenuType and loads that menu's items for the
 * configured venue. When no id is set, it returns a failed Result instead of calling the loader.
 */
package com.evdera.widgetsdkSportsNhl.useCase

import com.evdera.sportsCore.usecCase.LoadMenuItemsUseCase
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem
import javax.inject.Inject

class GetMenuItemsUseCase @Inject constructor(
    private val loadMenuItemsUseCase: LoadMenuItemsUseCase
) {
    suspend operator fun invoke(menuType: MenuType): Result<List<MenuItem>> {
        val appConf = WidgetFoundationManager.appConfiguration
        val menuConf = appConf.menuConfig
        // A missing menuConfig and a missing field both give null here. Each enum value reads
        // exactly one config field.
        val menuID: Int? = when (menuType) {
            MenuType.RosterSponsor -> menuConf?.rosterSponsor
            MenuType.TeamStatsSponsor -> menuConf?.statsSponsor
            MenuType.TeamStandingsSponsor -> menuConf?.standingsSponsor
            MenuType.ScheduleSponsorBanner -> menuConf?.scheduleSponsor
            MenuType.ScheduleGameSponsor -> menuConf?.matchSponsor
        }
        if (menuID != null) {
            return loadMenuItemsUseCase.invoke(appConf.venueId, menuID)
        } else {
            // The message carries the enum name, for example "MenuID is not set for
            // RosterSponsor".
            val errorMsg = "MenuID is not set for ${menuType.name}"
            return Result.failure(Exception(errorMsg))
        }
    }
}
