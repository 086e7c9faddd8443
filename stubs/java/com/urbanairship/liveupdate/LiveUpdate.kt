// Stand-in for Airship Live Updates (urbanairship-live-update, not served by Maven Central): an
// update's name, type and content.
package com.urbanairship.liveupdate

import com.urbanairship.json.JsonMap

class LiveUpdate(val name: String, val type: String, val content: JsonMap)

enum class LiveUpdateEvent { START, UPDATE, END }

/** A handler's answer: the built value, or cancel. */
class LiveUpdateResult<T> private constructor(val value: T?, val isCancelled: Boolean) {
    companion object {
        @JvmStatic
        fun <T> ok(value: T): LiveUpdateResult<T> = LiveUpdateResult(value, false)

        @JvmStatic
        fun <T> cancel(): LiveUpdateResult<T> = LiveUpdateResult(null, true)
    }
}

interface LiveUpdateHandler<T>

interface LiveUpdateNotificationHandler : LiveUpdateHandler<androidx.core.app.NotificationCompat.Builder> {
    fun onUpdate(
        context: android.content.Context,
        event: LiveUpdateEvent,
        update: LiveUpdate
    ): LiveUpdateResult<androidx.core.app.NotificationCompat.Builder>
}
