/*
 * Composable entry that draws OrdersScaffold with the activity's view model, fragment manager and
 * the event given at construction. The first read of ordersViewModel resolves the lazy Koin
 * delegate.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.runtime.Composable
import com.dranotix.tickets.eventlist.TmxEventListModel

internal class OnCreateScaffoldLambda(private val activity: OrdersActivity, private val eventInfo: TmxEventListModel.EventInfo) {
    @Composable
    operator fun invoke() {
        val viewModel = activity.ordersViewModel
        OrdersScaffold(viewModel = viewModel, eventInfo = eventInfo, fragmentManager = activity.supportFragmentManager, activity = activity)
    }
}
