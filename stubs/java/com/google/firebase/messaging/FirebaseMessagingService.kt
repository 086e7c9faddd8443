// Stand-in for firebase-messaging's FirebaseMessagingService (not served by Maven Central): a
// Service whose callbacks the app overrides; nothing delivers pushes here.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onNewToken(token: String) {}

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
