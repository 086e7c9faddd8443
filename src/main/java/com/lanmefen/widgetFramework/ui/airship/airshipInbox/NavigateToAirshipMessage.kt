/*
 * Reads a message id from the activity's launch intent and, after a pause, navigates the inbox
 * container from the inbox fragment to the message fragment with that id.
 */
package com.lanmefen.widgetFramework.ui.airship.airshipInbox

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.delay

class NavigateToAirshipMessage(private val activity: VstAirshipActivity){
    suspend operator fun invoke() {
        // Waits 300 ms before reading the intent; if the coroutine is cancelled during the wait,
        // it never navigates.
        delay(300)
        val intent = activity.intent

        intent.extras?.let { bundle ->
            val bundleMessageId = bundle.getString("mID")?.takeIf { it.isNotBlank() }
            bundleMessageId?.let { messageId ->
                val args = bundleOf("message_id" to messageId)
                activity.binding.container.findNavController().navigate(R.id.action_airshipInboxFragment_to_airshipMessageFragment, args)
            }
        }
    }
}
