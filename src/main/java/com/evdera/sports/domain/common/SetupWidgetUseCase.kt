/*
 * Saves the chosen app id and switches the widget framework to it, passing an empty string when no
 * id is given.
 */
package com.evdera.sports.domain.common

import com.evdera.sports.utils.managers.AppVenueManager
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SetupWidgetUseCase @Inject constructor(private val appVenueManager: AppVenueManager) {
    suspend operator fun invoke(selectId: String?): Boolean {
        appVenueManager.saveCurrentAppId(selectId.orEmpty())
        WidgetFwkManager.changeApp(selectId.orEmpty())
        // The result is always true.
        return true
    }
}
