/*
 * Models each status a ticket can show as one closed set of cases, each holding only the values
 * that case needs, such as names, prices, identifiers or links. Every case extends
 * TicketStatusInfo directly, even those declared inside the nested sealed classes, so an
 * exhaustive when over TicketStatusInfo must list nested cases by their full path. Cases without
 * data are data objects, so any two references to one compare equal.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

sealed class TicketStatusInfo {

    data class AssignSelf(val isSender: Boolean) : TicketStatusInfo()

    data class AssignSelfDependent(val isSender: Boolean, val useAlternateDependentMessaging: Boolean) : TicketStatusInfo()

    data class AssignSent(val isSender: Boolean) : TicketStatusInfo()

    data class AssignSentTo(val isSender: Boolean, val name: String, val isPending: Boolean) : TicketStatusInfo()

    /**
     * The date may be null; this case is a separate type from ThirdPartyInfo.Delayed, which
     * carries no date at all.
     */
    data class Delayed(val date: String?) : TicketStatusInfo()

    /**
     * Digital is not itself a TicketStatusInfo and has no subclasses; it only groups the four
     * objects below under a shared prefix, as in TicketStatusInfo.Digital.BoxOffice.
     */
    sealed class Digital {
        data object BoxOffice : TicketStatusInfo()
        data object CreditCard : TicketStatusInfo()
        data object PrintAtHome : TicketStatusInfo()
        data object SentByMail : TicketStatusInfo()
    }

    data class Installment(val installmentPlanManagementUrl: String) : TicketStatusInfo()

    data class Listed(val ticketId: String, val shouldShowEdit: Boolean, val shouldShowCancel: Boolean) : TicketStatusInfo()

    data class ListedAt(val price: String, val ticketId: String, val shouldShowEdit: Boolean, val shouldShowCancel: Boolean) : TicketStatusInfo()

    data object Sold : TicketStatusInfo()

    data class SoldFor(val price: String) : TicketStatusInfo()

    data class Streaming(val url: String) : TicketStatusInfo()

    /**
     * Like Digital, ThirdPartyInfo only groups cases; its Completed and Delayed are different
     * types from the same-named cases in FlashSeats, MobileTransfer and the top level, so matching
     * must name the full path.
     */
    sealed class ThirdPartyInfo {

        data class Completed(val url: String) : TicketStatusInfo()

        data class Confirmed(val url: String) : TicketStatusInfo()

        data object Delayed : TicketStatusInfo()

        sealed class FlashSeats {

            data class Completed(val appUrl: String, val visitCenterUrl: String) : TicketStatusInfo()

            data class InProgress(val appUrl: String, val visitCenterUrl: String) : TicketStatusInfo()

            data class Notification(val url: String) : TicketStatusInfo()
        }

        data object InProgressSuperbowl : TicketStatusInfo()

        sealed class MobileTransfer {

            data class Completed(val url: String) : TicketStatusInfo()

            data class InProgress(val url: String) : TicketStatusInfo()

            data class Notification(val url: String) : TicketStatusInfo()
        }

        data class NotificationTicket(val url: String) : TicketStatusInfo()

        data class ParkWiz(val url: String) : TicketStatusInfo()

        data class ReadyBy(val quantity: Int, val date: String) : TicketStatusInfo()

        data object Refunded : TicketStatusInfo()

        data object Superbowl : TicketStatusInfo()

        data object ThirdParty : TicketStatusInfo()

        data class UPS(val url: String, val trackingNumber: String) : TicketStatusInfo()

        data class UPSDelayed(val url: String) : TicketStatusInfo()

        data object UPSFailed : TicketStatusInfo()

        data object UPSInProgress : TicketStatusInfo()
    }

    data object TransferAccepted : TicketStatusInfo()

    data class TransferAcceptedTo(val name: String) : TicketStatusInfo()

    data class TransferPending(val ticketId: String) : TicketStatusInfo()

    data class TransferPendingTo(val name: String, val ticketId: String) : TicketStatusInfo()

    data object Voided : TicketStatusInfo()
}
