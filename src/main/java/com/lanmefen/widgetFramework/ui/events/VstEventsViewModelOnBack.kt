package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFoundation.utils.base.WidgetBaseEffect
import kotlinx.coroutines.delay

/**
 * Handles the back navigation action.
 * Emits a [VstEventsEffect.StopTracking] effect.
 * Then, after a short delay, emits a [WidgetBaseEffect.GoBack] to navigate back to the previous screen.
 */

internal suspend fun VstEventsViewModel.onBack() {
    _effectFlow.emit(VstEventsEffect.StopTracking)
    // Waits 100 ms after StopTracking so GoBack does not follow it at once.
    delay(100)
    emitBaseEffect(WidgetBaseEffect.GoBack)
}
