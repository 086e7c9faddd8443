/*
 * Bridges Firebase Cloud Messaging callbacks to Airship and the Emkit SDK. A new token goes to
 * Airship only if Airship is already flying, is saved in the private emkit_info preferences as
 * registration_id, and is sent to EmkitMaster together with the configured status bar icon.
 * Incoming messages are logged, and only those Airship recognises as its own are processed
 * synchronously; all others go no further.
 */
package com.lanmefen.widgetFramework.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.urbanairship.Airship
import com.urbanairship.push.fcm.AirshipFirebaseIntegration
import com.alnovex.emkitmanager.EmkitMaster
import com.lanmefen.utils.logs.Logger
import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator

import java.util.HashMap

class AppMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (Airship.isFlying()) {
            AirshipFirebaseIntegration.processNewToken(applicationContext, token)
        }
        val emkitSharedPref =
            getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = emkitSharedPref.edit()
        editor.putString("registration_id", token)
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // giving no success result.
        editor.apply()
        val deviceTokenMap: MutableMap<String, Any?> = HashMap()
        deviceTokenMap["deviceToken"] = token
        deviceTokenMap["notificationIcon"] = WidgetFwkConfigurator.resourceConfig.statusBarIcon
        EmkitMaster.getInstance(applicationContext)
            .updateInitValues(deviceTokenMap as HashMap<String, Any?>)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.d("#Messaging", "received $remoteMessage")
        if (AirshipFirebaseIntegration.isAirshipPush(remoteMessage)) {
            AirshipFirebaseIntegration.processMessageSync(applicationContext, remoteMessage)
        }
    }

}
