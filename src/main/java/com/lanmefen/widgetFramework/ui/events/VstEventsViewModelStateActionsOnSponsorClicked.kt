/*
 * Emits the sponsor-click effect after a short pause.
 */
package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import kotlinx.coroutines.delay

suspend fun VstEventsViewModel.onSponsorClickedEffect() {
    delay(100)
    emitBaseEffect(
        WidgetBaseEffect.SponsorClicked(
            WidgetFwkManager.appConfiguration.menuConfig?.navBar ?: 0,
            WidgetFwkManager.appConfiguration
        )
    )
}
