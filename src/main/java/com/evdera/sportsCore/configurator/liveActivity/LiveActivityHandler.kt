/*
 * Pairs a sport type with a function that builds a notification result from a live update and an
 * event id; instances are registered through the core sport configurator.
 */
package com.evdera.sportsCore.configurator.liveActivity

import android.content.Context
import androidx.core.app.NotificationCompat
import com.urbanairship.liveupdate.LiveUpdate
import com.urbanairship.liveupdate.LiveUpdateResult
import com.lanmefen.widgetFoundation.models.sealed.SportType

data class LiveActivityHandler(
    val sportType: SportType,
    val handler: (context: Context, liveUpdate: LiveUpdate, eventId: String) ->
    LiveUpdateResult<NotificationCompat.Builder>
)
