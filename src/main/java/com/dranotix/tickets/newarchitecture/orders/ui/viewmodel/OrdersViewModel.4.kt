package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.CancelTransferData
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class OrdersViewModel : BaseViewModel<OrdersViewModel.Intent, OrdersViewModel.State>() {

    // Keeps the current state and only raises the generic error toast
    private fun State.toGenericErrorToast(): State =
        copy(showGenericErrorToast = true, isRefreshing = false)

    /**
     * Both cases are data classes, so two alerts built from equal data compare equal.
     */
    sealed interface AlertState {
        data class CancelListing(
            val ticketInfo: TmxEventTicketsResponseBody.EventTicket
        ) : AlertState

        data class CancelTransfer(
            val data: CancelTransferData
        ) : AlertState
    }

    /**
     * Sealed, so an exhaustive `when` over the open sheet must handle every subclass, and adding
     * one is flagged at compile time.
     */
    sealed class BottomSheetState {
        data class MobileTransfer(
            val type: Intent.OpenMobileTransferSheet.Type,
            val url: String,
        ) : BottomSheetState()

        data class InstallmentPayment(
            val installmentPlanManagementUrl: String
        ) : BottomSheetState()

        data class FlashSeats(
            val type: Intent.OpenFlashSeatsSheet.Type,
            val appUrl: String,
            val visitCenterUrl: String,
        ) : BottomSheetState()

        data class DigitalTickets(
            val type: Intent.OpenDigitalTicketSheet.Type
        ) : BottomSheetState()

        data class LegacyNativeTransferFlow(
            val eventTickets: List<TmxEventTicketsResponseBody.EventTicket>,
            val isBulkTransferEnabled: Boolean
        ) : BottomSheetState()

        data class DelayedUPS(val url: String) : BottomSheetState()

        /**
         * Every field is nullable, so this sheet can be built when the order lacks a number, date
         * or link, and whatever renders it must handle each being null.
         */
        data class OrderDetails(
            val orderNumber: String?,
            val purchaseDate: String?,
            val receiptUrl: String?,
            val invoiceUrl: String?,
            val orderUrl: String?,
        ) : BottomSheetState()

    }

}
