/*
 * Holds a navigation destination that decodes an SmsScreen route from its back stack entry and
 * launches an SMS compose intent once when it enters composition.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.navigation

import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

object `ComposableSingletons$OrdersNavHostKt` {

    // Opens the SMS app with the route's phone number and message pre-filled,
    // preferring the default SMS app when one is set.
    internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { backStackEntry ->
            val route = backStackEntry.toRoute<SmsScreen>()
            val context = LocalContext.current
            LaunchedEffect(Unit) {
                // SENDTO with an smsto: URI is handled only by apps that can send messages.
                val smsIntent = Intent("android.intent.action.SENDTO")
                smsIntent.setData(Uri.parse("smsto:" + route.phoneNumber))
                smsIntent.putExtra("sms_body", route.message)
                // Returns null when no default SMS app is set, and then any matching app may take
                // the intent.
                val defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context)
                if (defaultSmsPackageName != null) {
                    smsIntent.setPackage(defaultSmsPackageName)
                }
                // Starting is skipped when no activity resolves, which avoids an
                // ActivityNotFoundException.
                if (smsIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(smsIntent)
                }
            }
        }
}
