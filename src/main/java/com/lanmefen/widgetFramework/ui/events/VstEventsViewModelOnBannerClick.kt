package com.lanmefen.widgetFramework.ui.events

import com.lanmefen.widgetFramework.models.VzMenuItem

/**
 * Handles the click event for a banner item.
 * Emits a [VstEventsEffect.OpenBannerDeepLink] effect to signal that a banner's associated deep link should be opened.
 *
 * @param item The [VzMenuItem] representing the clicked banner.
 */

internal suspend fun VstEventsViewModel.onBannerClick(item: VzMenuItem) {
    // Suspends while emitting, so the caller must run in a coroutine.
    _effectFlow.emit(VstEventsEffect.OpenBannerDeepLink(item))
}
