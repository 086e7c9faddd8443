/*
 * Defines each status a ticket row can show as a subtype of a sealed base. Each subtype fixes,
 * when it is built, its localized text, a status icon, an optional background colour and a list of
 * action icons that carry OrdersViewModel intents. The private helpers above the class build these
 * pieces: an IconData with a tint for a status icon or with an intent for an action icon, and a
 * LocalizedText from a string resource plus String format arguments. Colours and painters are held
 * as composable lambdas, so theme values are read only when a composable calls them. Action lists
 * may hold null entries where an action is switched off.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.ticket

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.dranotix.core.ui.sdk.forceLight
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.newarchitecture.orders.ui.util.IconData
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel.Intent
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * Status icon shared by the four assignment statuses; its painter and its tint both come from
 * composable lambdas, so nothing is resolved until composition.
 */
private fun assignStatusIcon(
) = IconData(
    main = { AssignIcon() },
    tint = { AssignOnSecondaryColor() }
)

/**
 * Only the sender gets an edit icon bound to EditAssign; otherwise this returns null. The
 * assignment subtypes wrap the result in listOf, so a non-sender gets a one-element list holding
 * null, not an empty list.
 */
private fun assignActionIcon(
    isSender: Boolean
) = if (isSender) IconData(
    main = { AssignEditIcon() },
    intent = OrdersViewModel.Intent.EditAssign
) else null

/**
 * Status icon of every non-assignment status: the given painter, tinted with onSecondary from the
 * palette that forceLight returns on TicketsSDKTheme.colors, read at composition time.
 */
private fun statusIcon(main: @Composable () -> Painter) = IconData(
    main = main,
    tint = { TicketsSDKTheme.colors.forceLight().onSecondary }
)

/**
 * Action icon with no tint, pairing a painter with the intent it carries.
 */
private fun actionIcon(main: @Composable () -> Painter, intent: Intent) = IconData(main = main, intent = intent)

/**
 * Info icon for the given intent; in this file each intent passed here opens a sheet.
 */
private fun infoIcon(intent: Intent) = actionIcon({ Icons.info }, intent)

/**
 * External-link icon; the url is passed unchanged into OpenExternalView.
 */
private fun externalIcon(url: String) = actionIcon({ Icons.external }, Intent.OpenExternalView(url))

/**
 * Shared background for warning statuses; because it is a composable lambda, it can only be
 * invoked inside composition, where the theme is available.
 */
private val warningBackground: @Composable () -> Color = { TicketsSDKTheme.colors.warning }

/**
 * Collects the String format arguments into a list; for example text(id, "3", "Fri") gives
 * LocalizedText(id, ["3", "Fri"]) and text(id) gives an empty list.
 */
private fun text(resId: Int, vararg formatArgs: String) = LocalizedText(resId, formatArgs.toList())

/**
 * The status line of a ticket row: its text, an optional status icon in a circle (the secondary colour
 * unless backgroundColor is set) and the action icons whose intents a click sends to the view model.
 */
sealed class TicketStatusUIItemInfo(
    val text: LocalizedText,
    val statusIcon: IconData? = null,
    val backgroundColor: (@Composable () -> Color)? = null,
    val actionIcon: List<IconData?>? = null,
) {
    // Data subclasses compare by their own constructor values only: AssignSelf(true) equals
    // another AssignSelf(true), even though each instance builds its own IconData in the base.
    data class AssignSelf(val isSender: Boolean) : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_assign_self), assignStatusIcon(), actionIcon = listOf(assignActionIcon(isSender))
    )

    // useAlternateDependentMessaging set to true picks the guest wording and false picks the
    // dependent wording; neither wording takes format arguments.
    data class AssignSelfDependent(val isSender: Boolean, val useAlternateDependentMessaging: Boolean) : TicketStatusUIItemInfo(
        text(
            if (useAlternateDependentMessaging) R.string.orders_screen_status_assign_self_guest
            else R.string.orders_screen_status_assign_self_dependent
        ),
        assignStatusIcon(),
        actionIcon = listOf(assignActionIcon(isSender))
    )

    // Same icon and edit action as AssignSelf; only the text differs.
    data class AssignSent(val isSender: Boolean) : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_assign_sent), assignStatusIcon(), actionIcon = listOf(assignActionIcon(isSender))
    )

    // isPending chooses between the pending wording and the sent wording; name is the single
    // format argument in both.
    data class AssignSentTo(val isSender: Boolean, val name: String, val isPending: Boolean) : TicketStatusUIItemInfo(
        text(
            if (isPending) R.string.orders_screen_status_assign_pending_to else R.string.orders_screen_status_assign_sent_to,
            name
        ),
        assignStatusIcon(),
        actionIcon = listOf(assignActionIcon(isSender))
    )

    // A null date falls back to the plain delayed text with no arguments, while a non-null date
    // fills the delayed-until text. No action icons are given, so actionIcon stays null.
    data class Delayed(val date: String?) : TicketStatusUIItemInfo(
        if (date != null) text(R.string.orders_screen_status_delayed_until, date) else text(R.string.orders_screen_status_delayed),
        statusIcon { Icons.delayedDelivery }
    )

    // Only a namespace: it does not extend the base, so the objects nested in it are matched as
    // TicketStatusUIItemInfo.Digital.BoxOffice and so on, never as Digital.
    sealed class Digital {
        // Each digital object opens the digital-ticket sheet with the Type that matches it.
        data object BoxOffice : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_box_office),
            statusIcon { Icons.collection },
            actionIcon = listOf(infoIcon(Intent.OpenDigitalTicketSheet(Intent.OpenDigitalTicketSheet.Type.BOX_OFFICE)))
        )

        data object CreditCard : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_credit_card),
            statusIcon { Icons.creditCard },
            actionIcon = listOf(infoIcon(Intent.OpenDigitalTicketSheet(Intent.OpenDigitalTicketSheet.Type.CREDIT_CARD)))
        )

        data object PrintAtHome : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_print_at_home),
            statusIcon { Icons.print },
            actionIcon = listOf(infoIcon(Intent.OpenDigitalTicketSheet(Intent.OpenDigitalTicketSheet.Type.PRINT_AT_HOME)))
        )

        data object SentByMail : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_sent_by_mail),
            statusIcon { Icons.message },
            actionIcon = listOf(infoIcon(Intent.OpenDigitalTicketSheet(Intent.OpenDigitalTicketSheet.Type.SENT_BY_MAIL)))
        )
    }

    // The management url travels only inside the info intent; the text takes no arguments.
    data class Installment(val installmentPlanManagementUrl: String) : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_installment),
        statusIcon { Icons.money },
        actionIcon = listOf(infoIcon(Intent.OpenInstallmentsPaymentSheet(installmentPlanManagementUrl)))
    )

    // The edit and cancel actions come from listingActions, which always yields two entries, with
    // null where a flag is false. For example, shouldShowEdit true and shouldShowCancel false
    // gives [edit icon, null].
    data class Listed(val ticketId: String, val shouldShowEdit: Boolean, val shouldShowCancel: Boolean) : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_listed),
        statusIcon { Icons.resale },
        actionIcon = listingActions(ticketId, shouldShowEdit, shouldShowCancel)
    )

    // Same icon and actions as Listed; price fills the listed-at text.
    data class ListedAt(val price: String, val ticketId: String, val shouldShowEdit: Boolean, val shouldShowCancel: Boolean) :
        TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_listed_at, price),
            statusIcon { Icons.resale },
            actionIcon = listingActions(ticketId, shouldShowEdit, shouldShowCancel)
        )

    // Opens the url as an external view rather than a sheet.
    data class Streaming(val url: String) : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_streaming), statusIcon { Icons.mobileTicket }, actionIcon = listOf(externalIcon(url))
    )

    // Sold and SoldFor share the money icon and have no actions; only SoldFor formats a price.
    data object Sold : TicketStatusUIItemInfo(text(R.string.orders_screen_status_sold), statusIcon { Icons.money })

    data class SoldFor(val price: String) : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_sold_for, price), statusIcon { Icons.money }
    )

    // Another namespace that does not extend the base; FlashSeats and MobileTransfer nest inside
    // it the same way.
    sealed class ThirdPartyInfo {
        // Both url and trackingNumber go into the tracking sheet intent; the text takes no
        // arguments.
        data class UPS(val url: String, val trackingNumber: String) : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_ups_shipped),
            statusIcon { Icons.delayedDelivery },
            actionIcon = listOf(infoIcon(Intent.OpenTrackingUPSSheet(url, trackingNumber)))
        )

        data object UPSInProgress : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_ups_in_progress), statusIcon { Icons.delayedDelivery }
        )

        // The arguments are passed by position: the third is backgroundColor (the warning colour)
        // and the fourth is actionIcon.
        data class UPSDelayed(val url: String) : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_ups_delayed),
            statusIcon { Icons.error },
            warningBackground,
            listOf(infoIcon(Intent.OpenUPSDelayedSheet(url)))
        )

        // Warning background like UPSDelayed but with no action, so actionIcon is null.
        data object UPSFailed : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_ups_failed), statusIcon { Icons.error }, warningBackground
        )

        data object Refunded : TicketStatusUIItemInfo(text(R.string.orders_screen_status_refunded), statusIcon { Icons.money })

        sealed class FlashSeats {
            // appUrl and visitCenterUrl are both forwarded to the Flash Seats sheet, together with
            // the COMPLETED type.
            data class Completed(val appUrl: String, val visitCenterUrl: String) : TicketStatusUIItemInfo(
                text(R.string.orders_screen_status_flash_seats_completed),
                statusIcon { Icons.mobileTicket },
                actionIcon = listOf(
                    infoIcon(Intent.OpenFlashSeatsSheet(Intent.OpenFlashSeatsSheet.Type.COMPLETED, appUrl, visitCenterUrl))
                )
            )

            data class InProgress(val appUrl: String, val visitCenterUrl: String) : TicketStatusUIItemInfo(
                text(R.string.orders_screen_status_flash_seats_in_progress),
                statusIcon { Icons.delayedDelivery },
                actionIcon = listOf(
                    infoIcon(Intent.OpenFlashSeatsSheet(Intent.OpenFlashSeatsSheet.Type.IN_PROGRESS, appUrl, visitCenterUrl))
                )
            )

            // The single url fills both URL arguments of the sheet intent, and the warning
            // background is set as in the other notification statuses.
            data class Notification(val url: String) : TicketStatusUIItemInfo(
                text(R.string.orders_screen_status_flash_seats_notification),
                statusIcon { Icons.error },
                warningBackground,
                listOf(infoIcon(Intent.OpenFlashSeatsSheet(Intent.OpenFlashSeatsSheet.Type.NOTIFICATION, url, url)))
            )
        }

        sealed class MobileTransfer {
            /**
             * Completed opens its url externally, while InProgress and Notification open the
             * mobile-transfer sheet with their own Type.
             */
            data class Completed(val url: String) : TicketStatusUIItemInfo(
                text(R.string.orders_screen_status_mobile_transfer_completed),
                statusIcon { Icons.mobileTicket },
                actionIcon = listOf(externalIcon(url))
            )

            data class InProgress(val url: String) : TicketStatusUIItemInfo(
                text(R.string.orders_screen_status_mobile_transfer_in_progress),
                statusIcon { Icons.delayedDelivery },
                actionIcon = listOf(infoIcon(Intent.OpenMobileTransferSheet(Intent.OpenMobileTransferSheet.Type.IN_PROGRESS, url)))
            )

            data class Notification(val url: String) : TicketStatusUIItemInfo(
                text(R.string.orders_screen_status_mobile_transfer_notification),
                statusIcon { Icons.error },
                warningBackground,
                listOf(infoIcon(Intent.OpenMobileTransferSheet(Intent.OpenMobileTransferSheet.Type.NOTIFICATION, url)))
            )
        }

        data class ParkWiz(val url: String) : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_parkwiz), statusIcon { Icons.mobileTicket }, actionIcon = listOf(externalIcon(url))
        )

        data object Superbowl : TicketStatusUIItemInfo(text(R.string.orders_screen_status_superbowl), statusIcon { Icons.collection })

        data object InProgressSuperbowl : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_superbowl_in_progress), statusIcon { Icons.collection }
        )

        // Warning background with an external-link action rather than a sheet.
        data class NotificationTicket(val url: String) : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_notification_ticket),
            statusIcon { Icons.error },
            warningBackground,
            listOf(externalIcon(url))
        )

        data class Completed(val url: String) : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_third_party_completed),
            statusIcon { Icons.mobileTicket },
            actionIcon = listOf(externalIcon(url))
        )

        data class Confirmed(val url: String) : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_third_party_confirmed),
            statusIcon { Icons.mobileTicket },
            actionIcon = listOf(externalIcon(url))
        )

        // quantity is turned into a String because text takes only String arguments; ReadyBy(2,
        // "Fri") formats with ["2", "Fri"].
        data class ReadyBy(val quantity: Int, val date: String) : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_ready_by, quantity.toString(), date), statusIcon { Icons.delayedDelivery }
        )

        data object ThirdParty : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_third_party), statusIcon { Icons.delayedDelivery }
        )

        // Distinct from the top-level Delayed: it is reached as ThirdPartyInfo.Delayed, takes no
        // date, and so always uses the plain delayed text.
        data object Delayed : TicketStatusUIItemInfo(
            text(R.string.orders_screen_status_delayed), statusIcon { Icons.delayedDelivery }
        )
    }

    data object TransferAccepted : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_transfer_accepted), statusIcon { Icons.transfer }
    )

    data class TransferAcceptedTo(val name: String) : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_transfer_accepted_to, name), statusIcon { Icons.transfer }
    )

    // The delete icon here cancels the transfer for ticketId, not a listing.
    data class TransferPending(val ticketId: String) : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_transfer_pending),
        statusIcon { Icons.transfer },
        actionIcon = listOf(actionIcon({ Icons.delete }, Intent.CancelTransfer(ticketId)))
    )

    // Same cancel action as TransferPending; name fills the pending-to text.
    data class TransferPendingTo(val name: String, val ticketId: String) : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_transfer_pending_to, name),
        statusIcon { Icons.transfer },
        actionIcon = listOf(actionIcon({ Icons.delete }, Intent.CancelTransfer(ticketId)))
    )

    // The only status whose background is the theme's error colour instead of the warning colour;
    // it has no actions.
    data object Voided : TicketStatusUIItemInfo(
        text(R.string.orders_screen_status_voided),
        statusIcon { Icons.error },
        { TicketsSDKTheme.colors.error }
    )
}

/**
 * Edit and cancel icons of a listed ticket, each only where the listing allows it.
 */
private fun listingActions(ticketId: String, shouldShowEdit: Boolean, shouldShowCancel: Boolean): List<IconData?> = listOf(
    if (shouldShowEdit) actionIcon({ Icons.edit }, Intent.OnEditListingClick(ticketId)) else null,
    if (shouldShowCancel) actionIcon({ Icons.delete }, Intent.OnCancelListingClick(ticketId)) else null,
)
