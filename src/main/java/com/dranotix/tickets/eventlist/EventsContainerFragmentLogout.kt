/*
 * Logs the user out, then opens the SDK login screen if the fragment still has an activity and a
 * login intent exists.
 */
package com.dranotix.tickets.eventlist

import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton

suspend fun EventsContainerFragment.logoutAndStartLogin() {
    TicketsSDKSingleton.logout()
    activity?.let { activity ->
        TicketsSDKSingleton.getLoginIntent(activity)?.let { intent ->
            startActivity(intent)
        }
    }
}
