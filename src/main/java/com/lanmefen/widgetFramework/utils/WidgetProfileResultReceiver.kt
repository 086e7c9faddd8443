/*
 * Handles a broadcast that carries a user profile update as a String-to-String map in the
 * "attributes" extra. The map is read with the typed getSerializableExtra on Android 13 and later.
 * It is applied to the local profile right away, then passed to
 * WidgetFwkManager.Utils.updateUserProfile on an IO coroutine. Nothing happens when the intent or
 * the map is missing.
 */
package com.lanmefen.widgetFramework.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.useCases.auth.UpdateLocalUserProfileUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * BroadcastReceiver for intercepting user profile updates from widgets with the app
 */
class WidgetProfileResultReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            val userUpdateIntent = it
            @Suppress("UNCHECKED_CAST")
            val attributes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                userUpdateIntent.getSerializableExtra("attributes", HashMap::class.java) as HashMap<String, String>?
            } else {
                @Suppress("DEPRECATION")
                userUpdateIntent.getSerializableExtra("attributes") as? HashMap<String, String>
            }
            attributes?.let{

                Timber.tag("WidgetProfileResultReceiver").d("Received: $attributes")
                UpdateLocalUserProfileUseCase().byProperties(attributes)
                // A new scope is made for each broadcast and not kept. onReceive returns before
                // the update finishes, and nothing here waits for it or cancels it.
                CoroutineScope(Dispatchers.IO).launch {
                    WidgetFwkManager.Utils.updateUserProfile(context, attributes)
                }
            }

        }
    }


}
