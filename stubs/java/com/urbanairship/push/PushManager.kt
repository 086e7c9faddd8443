// Stand-in for Airship's PushManager (urbanairship-core, not served by Maven Central).
package com.urbanairship.push

import android.content.Context
import com.urbanairship.push.notifications.NotificationChannelRegistry

class PushManager internal constructor() {

    internal var context: Context? = null

    @Volatile
    var userNotificationsEnabled: Boolean = false

    val notificationChannelRegistry: NotificationChannelRegistry by lazy {
        NotificationChannelRegistry { context }
    }
}
