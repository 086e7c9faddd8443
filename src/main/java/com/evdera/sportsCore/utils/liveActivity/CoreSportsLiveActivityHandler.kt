package com.evdera.sportsCore.utils.liveActivity

import android.content.Context
import androidx.core.app.NotificationCompat
import com.evdera.sportsCore.configurator.CoreSportConfigurator
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.urbanairship.liveupdate.LiveUpdate
import com.urbanairship.liveupdate.LiveUpdateEvent
import com.urbanairship.liveupdate.LiveUpdateNotificationHandler
import com.urbanairship.liveupdate.LiveUpdateResult

/**
 * Turns an Airship live update into the notification of the sport module registered for the
 * app's sport (CoreSportConfigurator.registerLiveActivityHandler). With no sport app or no module
 * for its sport, the live update is cancelled.
 */
class CoreSportsLiveActivityHandler(private val channelId: String) : LiveUpdateNotificationHandler {

    override fun onUpdate(
        context: Context,
        event: LiveUpdateEvent,
        update: LiveUpdate
    ): LiveUpdateResult<NotificationCompat.Builder> {
        val sportType = WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.sportType
        val handler = synchronized(CoreSportConfigurator.liveActivityHandlers) {
            CoreSportConfigurator.liveActivityHandlers.firstOrNull { it.sportType == sportType }
        }
        return handler?.handler?.invoke(context, update, channelId) ?: LiveUpdateResult.cancel()
    }
}
