package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.OrderSelectorUIItem
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class OrdersViewModel : BaseViewModel<OrdersViewModel.Intent, OrdersViewModel.State>() {

    /**
     * Sealed, so a `when` over an Intent can be exhaustive and every new intent must be handled
     * there.
     */
    sealed class Intent : BaseIntent {
        // Event data initialization
        data class LoadEvent(
            val eventInfo: TmxEventListModel.EventInfo,
            val isNfcSupported: Boolean,
        ) : Intent()

        /**
         * Event and legacy data each carry their own ContentState, so one can finish or fail apart
         * from the other.
         */
        data class EventLoaded(
            val event: ContentState<EventUIItem>,
            val legacyData: ContentState<LegacyDataState>,
        ) : Intent()

        data object DismissWebpage : Intent()
        data object EditAssign : Intent()

        data object DismissUnavailableActionSheet : Intent()
        data object DismissSheet : Intent()
        data object OnAssignFlowNoAttending : Intent()


        // Navigation
        data object ConsumeNavigation : Intent()

        data class ObserveEventError(
            val statusCode: Int,
            val description: String,
        ) : Intent()

        data class CancelTransfer(val ticketId: String) : Intent()
    }

    /**
     * Holds the same two values LoadEvent receives.
     */
    data class EventInfoState(val eventInfo: TmxEventListModel.EventInfo, val isNfcSupported: Boolean)

    /**
     * Sealed, so a sheet value is exactly one of these variants.
     */
    sealed class BottomSheetState {
        /**
         * Only eventDate may be null.
         */
        data class OrderSelector(
            val eventName: String,
            val eventDate: String?,
            val orders: List<OrderSelectorUIItem>,
            val action: OrderAction,
        ) : BottomSheetState()

        data class TrackingUPS(
            val url: String,
            val trackingNumber: String,
        ) : BottomSheetState()
    }
}
