package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.AssignInProgressUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.EventUI
import com.dranotix.tickets.newarchitecture.eventdetails.EventDetails
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class OrdersViewModel :
    BaseViewModel<OrdersViewModel.Intent, OrdersViewModel.State>() {
    
    sealed class Intent : BaseIntent {        
        data object ResetNavigation : Intent()
    }
    
    data class LegacyDataState(
        val eventInfo: TmxEventListModel.EventInfo,
        val eventTickets: List<TmxEventTicketsResponseBody.EventTicket>,
        val transferableTickets: List<TmxEventTicketsResponseBody.EventTicket>,
        val eventDetails: EventDetails,
    )
    
    sealed interface Navigation {
        /**
         * Written fully qualified because inside this class the name `Intent` refers to the nested
         * sealed class, not the Android platform type.
         */
        data class LegacyWebView(val intent: android.content.Intent) : Navigation
        data class SmsScreen(val phoneNumber: String, val message: String) : Navigation
        data class TicketsBarcodeScreen(val screenVersion: Version) : Navigation {

            /**
             * V1 carries only the messaging flag, while V2 also takes the event info for the
             * barcode screen.
             */
            sealed interface Version {
                data class V1(val shouldUseAlternateDependentMessaging: Boolean) : Version
                data class V2(val eventInfo: TmxEventListModel.EventInfo, val shouldUseAlternateDependentMessaging: Boolean) : Version
            }
        }
        data class MfaScreen(val memberId: String) : Navigation
        data class StartAssignFlow(val eventData: EventUI) : Navigation
        /**
         * Unlike StartAssignFlow, this also carries the assignment already in progress, so editing
         * begins from existing data.
         */
        data class EditAssignFlow(
            val eventData: EventUI,
            val editAssignData: AssignInProgressUI
        ) : Navigation
    }
}
