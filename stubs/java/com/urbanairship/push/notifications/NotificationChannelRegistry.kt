// Stand-in for Airship's NotificationChannelRegistry (urbanairship-core, not served by Maven
// Central): creates the Android notification channel.
package com.urbanairship.push.notifications

import android.content.Context
import androidx.core.app.NotificationChannelCompat as AndroidChannel
import androidx.core.app.NotificationManagerCompat

class NotificationChannelRegistry internal constructor(private val context: () -> Context?) {

    fun createNotificationChannel(channel: NotificationChannelCompat) {
        val ctx = context() ?: return
        NotificationManagerCompat.from(ctx).createNotificationChannel(
            AndroidChannel.Builder(channel.id, channel.importance).setName(channel.name).build()
        )
    }
}
