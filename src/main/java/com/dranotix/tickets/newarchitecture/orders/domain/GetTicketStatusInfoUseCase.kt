/*
 * Maps a Ticket to a single TicketStatusInfo value, or to null when no rule applies. The invoke
 * operator tests conditions in a fixed priority order and returns on the first match: installment
 * plan, third-party order status, transfer status, posting status, voided, assignment, delivery
 * service type, streaming, countdown and finally delayed delivery. Private predicates classify the
 * delivery type, and helpers format prices and parse dates. mapAssignToStatus compares the
 * assignment recipient with the current member read from UserInfoManager. ConfigManager market
 * flags, together with the event source, decide two boolean flags on listed statuses.
 */
package com.dranotix.tickets.newarchitecture.orders.domain

import android.webkit.URLUtil
import com.dranotix.tickets.TmxConstants
import com.dranotix.tickets.assign.toCurrentUser
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.DateUtil
import com.dranotix.tickets.util.getFormattedPriceWithCurrencyByLocale
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.koin.core.annotation.Factory

@Factory
class GetTicketStatusInfoUseCase(
    private val userInfoManager: UserInfoManager,
    private val configManager: ConfigManager,
) {

    /**
     * Because every branch returns, an earlier match hides all later ones: a third-party COMPLETED
     * order with a pending transfer yields the third-party status, not TransferPendingTo. The
     * useAlternateDependentMessaging argument is only forwarded to mapAssignToStatus.
     */
    operator fun invoke(
        ticket: Ticket,
        source: EventSourceType,
        useAlternateDependentMessaging: Boolean
    ): TicketStatusInfo? {
        val installmentPlanManagementUrl = ticket.installmentPlanManagementUrl
        // A non-blank plan URL wins over every other state, including voided, sold or transferred
        // tickets.
        if (!installmentPlanManagementUrl.isNullOrBlank()) {
            return TicketStatusInfo.Installment(ticket.installmentPlanManagementUrl)
        }
        // The section label alone is enough to enter this block, so a voided ticket with a URL
        // label still enters it. A null orderStatus produces nothing here, and evaluation moves on
        // to transfer status.
        if ((ticket.thirdPartyResale && !ticket.isVoidedOrder && !ticket.isFakeTicket) || URLUtil.isValidUrl(ticket.sectionLabel)) {
            when (ticket.orderStatus) {
                Ticket.OrderStatus.COMPLETED -> {
                    // Predicates are tried top to bottom, so when both force flags in TmxConstants
                    // are set, isUPS wins over isFlashSeats.
                    return when {
                        isUPS(ticket) -> {
                            val thirdPartyUrl = ticket.deliveryInfo.thirdPartyUrl
                            val trackingNumberUPS = ticket.deliveryInfo.trackingNumberUPS
                            // A missing URL or tracking number falls back to a fixed URL and to
                            // TRACKING_NUMBER_UNAVAILABLE, so this status always receives two
                            // non-empty strings.
                            TicketStatusInfo.ThirdPartyInfo.UPS(
                                if (thirdPartyUrl.isNullOrEmpty()) "http://wwwapps.ups.com/" else thirdPartyUrl,
                                if (trackingNumberUPS.isNullOrEmpty()) TRACKING_NUMBER_UNAVAILABLE else trackingNumberUPS
                            )
                        }

                        isFlashSeats(ticket) -> TicketStatusInfo.ThirdPartyInfo.FlashSeats.Completed(
                            appUrl = "https://play.google.com/store/apps/details?id=com.flashseats.v2",
                            visitCenterUrl = "https://help.vendor.example/s/article/resale"
                        )

                        // Reached only after isParkwhiz accepted sectionLabel as a URL. The elvis
                        // return null would end invoke with null instead of trying later rules.
                        isParkwhiz(ticket) -> TicketStatusInfo.ThirdPartyInfo.ParkWiz(
                            ticket.sectionLabel ?: return null
                        )

                        isSuperbowl(ticket) -> TicketStatusInfo.ThirdPartyInfo.Superbowl
                        isMobileTransfer(ticket) -> TicketStatusInfo.ThirdPartyInfo.MobileTransfer.Completed(
                            "https://help.vendor.example/s/article/resale"
                        )

                        else -> TicketStatusInfo.ThirdPartyInfo.Completed(
                            url = ticket.deliveryInfo.thirdPartyUrl
                        )
                    }
                }

                Ticket.OrderStatus.CONFIRMED -> {
                    return when {
                        isUPS(ticket) -> TicketStatusInfo.ThirdPartyInfo.UPSInProgress
                        isFlashSeats(ticket) -> TicketStatusInfo.ThirdPartyInfo.FlashSeats.InProgress(
                            appUrl = "https://play.google.com/store/apps/details?id=com.flashseats.v2",
                            visitCenterUrl = "https://help.vendor.example/s/article/resale"
                        )

                        isParkwhiz(ticket) -> TicketStatusInfo.ThirdPartyInfo.ParkWiz(
                            ticket.sectionLabel ?: return null
                        )

                        isSuperbowl(ticket) -> TicketStatusInfo.ThirdPartyInfo.InProgressSuperbowl
                        isMobileTransfer(ticket) -> TicketStatusInfo.ThirdPartyInfo.MobileTransfer.InProgress(
                            "https://help.vendor.example/s/article/resale"
                        )

                        else -> {
                            // The parsed date is used only to check that a day and a month can be
                            // produced; ReadyBy receives the raw date string. A null or unparsable
                            // date makes both null and selects Confirmed.
                            val deliveryDate = getDeliveryDate(ticket.deliveryInfo.date)
                            val month = getDeliveryMonthFromDate(deliveryDate)
                            val day = getDeliveryDayFromDate(deliveryDate)

                            when {
                                // Example: with a parsable delivery date and an event 100 hours
                                // away, the ticket is not in progress, so the result is ReadyBy.
                                // An event 48 hours away gives Confirmed.
                                !isTicketInProgress(ticket) && !day.isNullOrEmpty() && !month.isNullOrEmpty() -> {
                                    TicketStatusInfo.ThirdPartyInfo.ReadyBy(
                                        quantity = ticket.thirdPartySeatQty,
                                        date = ticket.deliveryInfo.date
                                    )
                                }
                                else -> {
                                    TicketStatusInfo.ThirdPartyInfo.Confirmed(ticket.deliveryInfo.thirdPartyUrl)
                                }
                            }
                        }
                    }
                }

                // FAILED and REFUNDED each map to one status with no delivery-type check.
                Ticket.OrderStatus.FAILED -> return TicketStatusInfo.ThirdPartyInfo.UPSFailed
                Ticket.OrderStatus.REFUNDED -> return TicketStatusInfo.ThirdPartyInfo.Refunded
                Ticket.OrderStatus.NOTIFICATION -> return when {
                    isUPS(ticket) -> TicketStatusInfo.ThirdPartyInfo.UPSDelayed(
                        "https://help.vendor.example/s/article/How-do-I-contact-Customer-Service?language=en_US"
                    )

                    isFlashSeats(ticket) -> TicketStatusInfo.ThirdPartyInfo.FlashSeats.Notification(
                        "https://help.vendor.example/s/article/How-do-I-contact-Customer-Service?language=en_US"
                    )

                    // Only the mobile-transfer variant gets its own help URL; every other type
                    // falls to NotificationTicket with the shared constant.
                    isMobileTransfer(ticket) -> TicketStatusInfo.ThirdPartyInfo.MobileTransfer.Notification("https://help.vendor.example/hc/en-us/articles/9605825450129-How-to-Contact-Us")
                    else -> TicketStatusInfo.ThirdPartyInfo.NotificationTicket(
                        TICKET_NOTIFICATION_CONTACT_US_URL
                    )
                }

                null -> {
                    // no-op
                }
            }
        }

        // Transfer state is checked before posting state, so a pending or completed transfer hides
        // any listing.
        when (ticket.transferStatus) {
            Ticket.TransferStatus.PENDING -> {
                val firstName = ticket.recipient.firstName
                val lastName = ticket.recipient.lastName
                val fullName = CommonUtils.getNameString(firstName, lastName)
                // When the combined recipient name is empty, the name-less variant is used.
                // Pending variants also carry the ticket id.
                return if (fullName.isNotEmpty()) {
                    TicketStatusInfo.TransferPendingTo(fullName, ticket.id)
                } else {
                    TicketStatusInfo.TransferPending(ticket.id)
                }
            }

            Ticket.TransferStatus.COMPLETE -> {
                val firstName = ticket.recipient.firstName
                val lastName = ticket.recipient.lastName
                val fullName = CommonUtils.getNameString(firstName, lastName)
                return if (fullName.isNotEmpty()) {
                    TicketStatusInfo.TransferAcceptedTo(fullName)
                } else {
                    TicketStatusInfo.TransferAccepted
                }
            }

            // These states fall through to the posting checks. Listing them keeps the when
            // exhaustive.
            Ticket.TransferStatus.AVAILABLE -> {}
            Ticket.TransferStatus.NOT_AVAILABLE -> {}
            Ticket.TransferStatus.INELIGIBLE -> {}
            null -> {}
        }

        when (ticket.postingStatus) {
            Ticket.PostingStatus.SOLD -> {
                // Sold tickets show the buyer price. An empty amount gives the plain Sold status.
                val price = makePriceWithCurrency(ticket.postingInfo.buyerPrice)
                return if (price.isNotEmpty()) {
                    TicketStatusInfo.SoldFor(price)
                } else {
                    TicketStatusInfo.Sold
                }
            }

            Ticket.PostingStatus.POSTED,
            Ticket.PostingStatus.PENDING_POSTED -> {
                // Listed tickets show the seller's ticket price, not the buyer price.
                val price = makePriceWithCurrency(ticket.postingInfo.ticketPrice)
                // Worked case: the US market with an ARCHTICS source gives false here, and a US
                // MICROFLEX source gives true. For the US or Canada, this value is true for every
                // source except ARCHTICS.
                val eventSourceVeritoneries = configManager.isUKEnvironment()
                        || configManager.isNewZealand()
                        || configManager.isAustralia()
                        || source == EventSourceType.MICROFLEX
                        || source == EventSourceType.SPORTXR
                        || ((configManager.isUS() || configManager.isCanada()) && source != EventSourceType.ARCHTICS)
                // This differs from the value above only in its last clause: outside the US and
                // Canada, an ARCHTICS source makes it true. A market with no flag set and a source
                // other than MICROFLEX, SPORTXR or ARCHTICS leaves both values false.
                val sellerIdNotSupported = configManager.isUKEnvironment()
                        || configManager.isNewZealand()
                        || configManager.isAustralia()
                        || source == EventSourceType.MICROFLEX
                        || source == EventSourceType.SPORTXR
                        || (!configManager.isUS() && !configManager.isCanada() && source == EventSourceType.ARCHTICS)
                // Both variants receive the negations of the two values, so the US ARCHTICS case
                // passes true and true.
                return if (price.isNotEmpty()) {
                    TicketStatusInfo.ListedAt(
                        price,
                        ticket.id,
                        !eventSourceVeritoneries,
                        !sellerIdNotSupported
                    )
                } else {
                    TicketStatusInfo.Listed(
                        ticket.id,
                        !eventSourceVeritoneries,
                        !sellerIdNotSupported
                    )
                }
            }

            Ticket.PostingStatus.AVAILABLE,
            Ticket.PostingStatus.NOT_AVAILABLE,
            Ticket.PostingStatus.PENDING_CANCELLED,
            Ticket.PostingStatus.CANCELLED,
            Ticket.PostingStatus.PENDING_SOLD,
            null -> {
                // no-op
            }
        }

        // Voided is checked only after transfer and posting, so a voided ticket that is sold or
        // pending transfer reports that state instead.
        if (ticket.isVoidedOrder) {
            return TicketStatusInfo.Voided
        }

        // Any non-null assignInfo ends evaluation here, so the delivery statuses below appear only
        // for unassigned tickets.
        ticket.assignInfo?.let {
            return mapAssignToStatus(it, useAlternateDependentMessaging)
        }

        // NONE, UNKNOWN and null fall through. NONE and UNKNOWN are the two values the delayed
        // check below accepts.
        when (ticket.deliveryInfo.serviceType) {
            Ticket.DeliveryInfo.DeliveryInfoServiceType.BOX_OFFICE -> return TicketStatusInfo.Digital.BoxOffice
            Ticket.DeliveryInfo.DeliveryInfoServiceType.PRINT_AT_HOME -> return TicketStatusInfo.Digital.PrintAtHome
            Ticket.DeliveryInfo.DeliveryInfoServiceType.SENT_BY_MAIL -> return TicketStatusInfo.Digital.SentByMail
            Ticket.DeliveryInfo.DeliveryInfoServiceType.CREDIT_CARD -> return TicketStatusInfo.Digital.CreditCard
            Ticket.DeliveryInfo.DeliveryInfoServiceType.NONE,
            Ticket.DeliveryInfo.DeliveryInfoServiceType.UNKNOWN,
            null -> {
                // no-op
            }
        }

        // Streaming needs both the event flag and a non-empty stream URL.
        if (ticket.isStreamingEvent && ticket.deliveryInfo.streamUrl.isNotEmpty()) {
            return TicketStatusInfo.Streaming(ticket.deliveryInfo.streamUrl)
        }

        // The date is formatted with the device default locale, using the pattern given here.
        if (shouldShowCountDownTimer(ticket)) {
            val deliveryInfoDate = ticket.deliveryInfo.date
            val formattedDate = DateUtil.formatDateTimeForDelayedTicket(
                "MMM dd, yyyy hh:mm a",
                deliveryInfoDate,
                Locale.getDefault()
            )
            return TicketStatusInfo.Delayed(formattedDate)
        }

        // A null serviceType fails both equality tests below, so a delayed ticket with no service
        // type ends in null.
        if (ticket.isInDelayedStatus) {
            if (ticket.deliveryInfo.serviceType == Ticket.DeliveryInfo.DeliveryInfoServiceType.NONE
                || ticket.deliveryInfo.serviceType == Ticket.DeliveryInfo.DeliveryInfoServiceType.UNKNOWN
            ) {
                return if (ticket.deliveryInfo.type == Ticket.DeliveryInfo.DeliveryInfoType.THIRD_PARTY) {
                    TicketStatusInfo.ThirdPartyInfo.ThirdParty
                } else {
                    TicketStatusInfo.ThirdPartyInfo.Delayed
                }
            }
        }

        return null
    }

    /**
     * Chooses one of four statuses. AssignSentTo or AssignSent is used for another recipient,
     * depending on whether a name exists. Otherwise AssignSelfDependent is used when isDependent
     * is set, else AssignSelf.
     */
    fun mapAssignToStatus(
        assignInfo: Ticket.AssignInfo,
        useAlternateDependentMessaging: Boolean
    ): TicketStatusInfo {

        val recipientName = CommonUtils.getNameString(
            assignInfo.recipient.firstName,
            assignInfo.recipient.lastName
        )
        // The current member is read on every call and supplies the email and phone for the
        // comparison below.
        val memberInfo = userInfoManager.tmMemberInfo.toCurrentUser()

        // The recipient counts as someone else only if the type is not SELF and neither the email
        // nor a non-blank phone matches the current member. A match on either one makes it a
        // self-assignment.
        val isAssignedToNonSelf = assignInfo.assignType !=
                Ticket.AssignInfo.AssignType.SELF &&
                assignInfo.recipient.email != memberInfo.email &&
                (assignInfo.recipient.phone.isNullOrBlank() || assignInfo.recipient.phone != memberInfo.phone)

        return when {
            isAssignedToNonSelf -> {
                if (recipientName.isNotEmpty()) {
                    // isPending is true only for the PENDING assign status.
                    TicketStatusInfo.AssignSentTo(
                        isSender = assignInfo.isSender,
                        name = recipientName,
                        isPending = assignInfo.status == Ticket.AssignInfo.Status.PENDING
                    )
                } else {
                    TicketStatusInfo.AssignSent(
                        isSender = assignInfo.isSender
                    )
                }
            }
            assignInfo.isDependent -> {
                TicketStatusInfo.AssignSelfDependent(
                    isSender = assignInfo.isSender,
                    useAlternateDependentMessaging = useAlternateDependentMessaging,
                )
            }
            else -> {
                TicketStatusInfo.AssignSelf(
                    isSender = assignInfo.isSender
                )
            }
        }
    }

    /**
     * Both conditions are required: an empty date string gives false even with a positive
     * duration, and a duration of zero gives false.
     */
    fun shouldShowCountDownTimer(ticket: Ticket): Boolean {
        return ticket.deliveryInfo.date.isNotEmpty() &&
                ticket.deliveryInfo.durationToDeliveryDate > 0
    }

    /**
     * Returns an empty string when amount is empty, and callers treat that as no price. Both the
     * rounded and the raw amount are handed to the formatter.
     */
    private fun makePriceWithCurrency(price: Ticket.Price): String {
        if (price.amount.isNotEmpty()) {
            val amount = roundValueToTwoDecimals(price.amount)
            return getFormattedPriceWithCurrencyByLocale(price.currency, price.amount, amount)
        }

        return ""
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal string, and HALF_EVEN sends ties to
     * the even digit. For example, "12.345" gives 12.34, "12.355" gives 12.36 and "5" gives 5.00.
     * A non-numeric string throws NumberFormatException.
     */
    private fun roundValueToTwoDecimals(value: String): String {
        val amountInDoubleFormat = value.toDouble()
        val bigDecimal = BigDecimal.valueOf(amountInDoubleFormat)
        return bigDecimal.setScale(2, RoundingMode.HALF_EVEN).toString()
    }

    /**
     * When the force flag is set, every ticket reaching this check takes the UPS branch, whatever
     * its delivery type.
     */
    private fun isUPS(ticket: Ticket): Boolean {
        return TmxConstants.sForceUps || ticket.deliveryInfo.type == Ticket.DeliveryInfo.DeliveryInfoType.UPS
    }

    private fun isFlashSeats(ticket: Ticket): Boolean {
        return TmxConstants.sForceFlashSeats || ticket.deliveryInfo.type == Ticket.DeliveryInfo.DeliveryInfoType.FLASH_SEAT
    }
    /**
     * Any section label that URLUtil accepts as a URL counts, independent of delivery type.
     */
    private fun isParkwhiz(ticket: Ticket): Boolean {
        return URLUtil.isValidUrl(ticket.sectionLabel)
    }
    private fun isSuperbowl(ticket: Ticket): Boolean {
        return ticket.deliveryInfo.type == Ticket.DeliveryInfo.DeliveryInfoType.SUPERBOWL
    }
    private fun isMobileTransfer(ticket: Ticket): Boolean {
        return ticket.deliveryInfo.type == Ticket.DeliveryInfo.DeliveryInfoType.MOBILE_TRANSFER
    }

    /**
     * msTime is the event time minus now. It is negative for past events, so they count as in
     * progress. toHours truncates, so 72.9 hours gives 72 and still counts. An event 100 hours
     * ahead gives false. A missing delivery date or event date always gives false.
     */
    private fun isTicketInProgress(ticket: Ticket): Boolean {
        val eventDate = ticket.eventDate
        val msTime = eventDate?.let { it.toInstant().toEpochMilli() - Instant.now().toEpochMilli() } ?: 0L
        return (ticket.deliveryInfo.date.isNotEmpty() && eventDate != null && TimeUnit.MILLISECONDS.toHours(msTime) <= MAX_HOURS_AFTER_PURCHASE)
    }


    /**
     * Gives the month abbreviation in the default locale, uppercased; an English March date gives
     * "MAR".
     */
    private fun getDeliveryMonthFromDate(date: ZonedDateTime?): String? {
        return date?.let {
            MONTH_FORMAT.format(it).uppercase(Locale.getDefault())
        }
    }

    private fun getDeliveryDayFromDate(date: ZonedDateTime?) = date
        ?.let { DAY_OF_MONTH_FORMAT.format(it) }

    /**
     * Expects ISO date-time text, and text without a zone is read as UTC through withZone. Any
     * parse failure yields null instead of throwing.
     */
    private fun getDeliveryDate(date: String?): ZonedDateTime? {
        return if (date == null) {
            null
        } else {
            try {
                ZonedDateTime.parse(date, ORIGINAL_FORMAT)
            } catch (e: DateTimeParseException) {
                null
            }
        }
    }

    /**
     * The formatters are getters, so each read builds a new formatter that picks up the current
     * default locale.
     */
    private companion object {
        /**
         * This limit is compared with whole hours until the event in isTicketInProgress.
         */
        private const val MAX_HOURS_AFTER_PURCHASE = 72
        const val TRACKING_NUMBER_UNAVAILABLE = "<unknown>"
        val ORIGINAL_FORMAT: DateTimeFormatter
            get() = DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneId.of("UTC"))
        val MONTH_FORMAT: DateTimeFormatter
            get() = DateTimeFormatter.ofPattern("MMM", Locale.getDefault())
        val DAY_OF_MONTH_FORMAT: DateTimeFormatter
            get() = DateTimeFormatter.ofPattern("d", Locale.getDefault())
        const val TICKET_NOTIFICATION_CONTACT_US_URL =
            "http://www.vendor.example/h/customer-service.html?tm_link=help_nav_4_contact"
    }
}
