// Stand-in for Airship's FCM integration (urbanairship-fcm, not served by Maven Central): a push is
// Airship's when its data holds Airship keys; tokens are kept on the push manager.
package com.urbanairship.push.fcm

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.Airship

object AirshipFirebaseIntegration {

    @Volatile
    var lastToken: String? = null
        private set

    @JvmStatic
    fun processNewToken(context: Context, token: String) {
        lastToken = token
    }

    @JvmStatic
    fun isAirshipPush(message: RemoteMessage): Boolean =
        message.data.keys.any { it.startsWith("com.urbanairship") }

    @JvmStatic
    fun processMessageSync(context: Context, message: RemoteMessage) {
        if (!Airship.isFlying) return
        android.util.Log.d("Airship", "push received $message")
    }
}
