/*
 * Hosts the orders screen. It reads the event from the intent and closes at once if the event is
 * missing. On first creation it asks the view model to load that event. It then sets Compose
 * content built from the theme and scaffold wrappers.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.newarchitecture.util.text.isNfcSupported
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val TOO_MANY_REQUEST = 429

/**
 * The orders screen of one event: the event comes as the "selected_event" extra, as it does for
 * EventTicketsView, and its orders load when the screen is created.
 */
class OrdersActivity : AppCompatActivity(), TicketsSdkKoinComponent {

    internal val ordersViewModel: OrdersViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // IntentCompat reads a typed Parcelable the same way on old and new API levels, and
        // returns null when the extra is missing.
        val eventInfo = IntentCompat.getParcelableExtra(
            intent,
            TmxConstants.Tickets.SELECTED_EVENT_KEY,
            TmxEventListModel.EventInfo::class.java,
        )
        // Returning here skips setContent, so no UI is drawn for an activity that is closing.
        if (eventInfo == null) {
            finish()
            return
        }
        // A recreated activity, for example after rotation, keeps its view model and its state, so
        // the load is not sent again.
        if (savedInstanceState == null) {
            ordersViewModel(OrdersViewModel.Intent.LoadEvent(eventInfo, isNfcSupported))
        }
        setContent { OnCreateThemeLambda(this, eventInfo).invoke() }
    }
}
