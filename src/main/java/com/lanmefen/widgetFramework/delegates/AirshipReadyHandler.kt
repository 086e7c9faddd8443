/*
 * Sets up Airship once readiness is true, and enables its features immediately when a channel id
 * already exists.
 */
package com.lanmefen.widgetFramework.delegates

import com.urbanairship.Airship
import timber.log.Timber

internal suspend fun WidgetActivityDelegate.handleAirshipReady(isReady: Boolean) {
    if (!isReady || airshipReady) return
    
    setupAirship()
    val channel = Airship.getChannel()
    
    if (channel.id.isNullOrEmpty()) {
        Timber.tag("#ActivityDelegate").d("Channel id is null, adding listener")
        channel.addChannelListener(
            airshipChannelListener
        )
    } else {
        enableAirshipFeatures()
    }
    
    // This is set even while waiting on the listener, so a later ready signal is ignored.
    airshipReady = true
}
