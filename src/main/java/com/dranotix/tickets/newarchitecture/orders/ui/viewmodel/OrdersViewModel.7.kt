package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.transfer.TmxInitiateTransferResponseBody
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class OrdersViewModel(
) : BaseViewModel<OrdersViewModel.Intent, OrdersViewModel.State>(){

    // User actions that the orders screen can dispatch to its view model.
    sealed class Intent : BaseIntent {
        data class OpenOrderDetailsSheet(val id: String) : Intent()
        data class OpenWebpage(val url: String) : Intent()
        data class OpenExternalView(val url: String) : Intent()
        data class OpenFlashSeatsSheet(
            val type: OpenFlashSeatsSheet.Type,
            val appUrl: String,
            val visitCenterUrl: String,
        ) : Intent() {
            /**
             * Flash seats sheets support a COMPLETED type, unlike the mobile transfer sheet below.
             */
            enum class Type {
                COMPLETED, IN_PROGRESS, NOTIFICATION
            }
        }
        /**
         * Data objects carry no payload, so one shared instance serves every dispatch and equality
         * is by type alone.
         */
        data object OnViewTicketsClick : Intent()
        data object OpenFAQ : Intent()
        data class OpenUPSDelayedSheet(val url: String) : Intent()
        data class OnTransferCompleted(
            val transferredTickets: List<TmxEventTicketsResponseBody.EventTicket>,
            val transferData: TmxInitiateTransferResponseBody
        ) : Intent()

        data class OpenMobileTransferSheet(
            val type: OpenMobileTransferSheet.Type,
            val url: String,
        ) : Intent() {
            /**
             * There is no COMPLETED value, so this intent cannot express a finished mobile
             * transfer.
             */
            enum class Type {
                IN_PROGRESS, NOTIFICATION
            }
        }


        data class OpenInstallmentsPaymentSheet(
            val installmentPlanManagementUrl: String,
        ) : Intent()

        data class OpenDigitalTicketSheet(
            val type: Type
        ) : Intent() {
            enum class Type {
                CREDIT_CARD, BOX_OFFICE, PRINT_AT_HOME, SENT_BY_MAIL
            }
        }
        /**
         * Both the url and the tracking number are non-null, so a sheet cannot be requested
         * without a tracking number.
         */
        data class OpenTrackingUPSSheet(val url: String,val trackingNumber: String) : Intent()
    }
}
