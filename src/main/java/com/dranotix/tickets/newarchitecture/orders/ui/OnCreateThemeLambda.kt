/*
 * Wraps the orders scaffold in TicketsSDKTheme so that all of its content draws with the SDK
 * theme. OrdersActivity sets this as its Compose content.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.runtime.Composable
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal class OnCreateThemeLambda(private val activity: OrdersActivity, private val eventInfo: TmxEventListModel.EventInfo) {
    @Composable
    operator fun invoke() {
        TicketsSDKTheme {
            OnCreateScaffoldLambda(activity, eventInfo).invoke()
        }
    }
}
