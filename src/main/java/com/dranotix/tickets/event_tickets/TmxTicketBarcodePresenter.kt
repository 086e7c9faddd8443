/*
 * Fills a ticket barcode screen from a TmxTicketBarcodeModel, sending every result to the attached
 * view through `view?`, so calls do nothing while no view is attached. `start` shows either a
 * Super Bowl layout or the heading, ticket body, seat restrictions and customer data, then the
 * entry gate and seat suppression views. The ticket body comes from a chain of checks: identity
 * entry, a deliverable service type, delayed status, then render status. The last case shows a
 * secured entry barcode whose RetVersion is read from the ticket's delivery data and may be
 * fetched on the IO dispatcher. Wallet buttons and clicks depend on the wallet JWT,
 * `bindingRequired` and the add-to-wallet sheet settings.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.res.Resources
import com.dranotix.presence.BarcodeFormat
import com.dranotix.presence.RetVersion
import com.dranotix.tickets.R
import com.dranotix.tickets.base.BasePresenter
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.event_tickets.addtowalletsheet.AddToWalletSheetProps
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.toAuthSource
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data.mapToData
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.network.model.AssignSecureTicket
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.ui.TicketPreviewUI
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.ui.mapToUI
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * `seatSuppressionLabels` is a plain constructor parameter rather than a property; it is read only
 * by the lazy `seatSuppressionManager` initializer.
 */
class TmxTicketBarcodePresenter(
    private val model: TmxTicketBarcodeModel,
    private val configManager: ConfigManager,
    seatSuppressionLabels: SeatSupressionLabels,
    private val psdkBridge: PSDKBridge,
    private val addToWalletSheetProps: AddToWalletSheetProps,
) : BasePresenter<TmxTicketBarcodeContract.View>(), TmxTicketBarcodeContract.Presenter, TicketsSdkKoinComponent {

    /**
     * The progress indicator stays on until the ticket body is resolved, and `displayTicket` may
     * suspend while it gets a RetVersion. The Super Bowl branch skips the heading, ticket body,
     * seat data and customer data entirely.
     */
    override suspend fun start(isDeviceConnected: Boolean, context: Context) {
        val resources = context.resources
        view?.showProgress(true)
        if (model.isForTheSuperbowl) {
            view?.displaySuperBowlTicket(
                model.sectionInfo,
                model.rowInfo,
                model.seatInfo,
                model.delivery
            )
        } else {
            view?.displayTicketHeading(model.getTicketHeading(resources))
            displayTicket(isDeviceConnected, context)
            displaySeatData(model.getSeatData(resources))
            displayCustomerData(model.customerData)
        }
        view?.showProgress(false)

        // The entry gate and seat suppression views are shown on both branches, after progress is
        // hidden.
        if (!model.entryGate.isNullOrEmpty()) {
            view?.displayEntryGate(model.entryGate)
        }

        // The first access builds the lazy manager from the ticket held at that moment; a later
        // `updateTickets` does not rebuild it.
        view?.displaySeatSupressionViews(seatSuppressionManager)
    }

    /**
     * Reference number and display name are each optional and shown independently.
     */
    private fun displayCustomerData(customerData: TMXCustomerData?) {
        if (customerData == null) return

        customerData.customerReferenceNumber?.let {
            view?.displayCustomerReferenceNumber(it)
        }

        customerData.customerDisplayName?.let {
            view?.displayCustomerName(it.displayName)
        }
    }

    private fun displaySeatData(seatData: TMXSeatData?) {
        // The safe call returns early both when `seatData` is null and when it has no
        // restrictions.
        if (seatData?.seatRestrictions == null) return
        view?.displaySeatRestrictions(seatData.seatRestrictions)
    }

    /**
     * Only the first matching branch runs, and if none match, no ticket body is shown. Identity
     * entry wins over every delivery check.
     */
    private suspend fun displayTicket(isDeviceConnected: Boolean, context: Context) {
        val ticket = model.eventTicket
        val assign = model.assign
        if (ticket.isIdentityEntry) {
            val resources = context.resources
            val ticketPreviewUI = createTicketPreview(assign, ticket, resources)
            view?.displayAssignTicket(ticketPreviewUI, barcodeUrl)
        } else if (model.deliveryServiceType != null
            && !"NONE".equals(model.deliveryServiceType, ignoreCase = true)
            && !"UNKNOWN".equals(model.deliveryServiceType, ignoreCase = true)
        ) {
            view?.displayDeliverableTicket(model.deliveryServiceType, false)
        } else if (model.isTicketDelayed) {
            view?.displayDelayedTicket()
        } else if (model.renderStatus != null
            && ("AVAILABLE".equals(model.renderStatus, ignoreCase = true) || ("NOT AVAILABLE".equals(model.renderStatus, ignoreCase = true) && !isDeviceConnected && (!model.getAppropriateBarcodeNumber().isNullOrEmpty() || !model.barcodeUrl.isNullOrEmpty())))
        ) {
            handleTicketDisplay(context)
        }
    }

    /**
     * Builds the full assign preview only when assign data, ticket id and event id are all
     * present. With only the ids it builds a status-only preview, and otherwise it returns an
     * empty placeholder.
     */
    private fun createTicketPreview(
        assign: AssignSecureTicket?,
        eventTicket: TmxEventTicketsResponseBody.EventTicket,
        resources: Resources,
    ): TicketPreviewUI {
        val ticketId = eventTicket.mTicketId
        val eventId = eventTicket.getEventId()

        if (assign != null && ticketId != null && eventId != null) {
            val assignTicketsDataEntity = mapToData(assign, ticketId, eventId, psdkBridge.currentUser)

            // Fallback label for a dependant (or guest), with its first letter uppercased.
            val dependantFallbackStringResource = if (model.alternateDependentMessage) {
                R.string.tickets_assign_guest_generic
            } else {
                R.string.tickets_assign_dependant_generic
            }
            // Uppercases only the first character using the device locale, so "guest" becomes
            // "Guest". The emptiness check keeps `it[0]` from throwing.
            val dependantFallbackString =
                resources.getString(dependantFallbackStringResource).let {
                    if (it.isNotEmpty()) {
                        it[0].uppercase(Locale.getDefault()) + it.substring(1)
                    } else {
                        it
                    }
                }

            return mapToUI(
                assignTicketsDataEntity,
                eventTicket.mOrderId,
                psdkBridge,
                null,
                true,
                resources,
                eventTicket.delivery?.deliveryDate,
                eventTicket.isInDelayedStatus,
                dependantFallbackString,
            )
        } else if (ticketId != null && eventId != null) {
            return createTicketPreviewUIWithoutAssign(eventTicket, resources)
        } else {
            return TicketPreviewUI(
                backgroundImageUrl = null,
                eventTitle = "",
                eventDateAndTime = null,
                orderNumber = null,
                section = null,
                seat = null,
                seatGroupType = null,
            )
        }
    }

    /**
     * The status text is filled only for delayed tickets. It is the "not ready" title when there
     * is no delivery date, otherwise the delayed subtitle with the date formatted by `psdkBridge`.
     */
    private fun createTicketPreviewUIWithoutAssign(
        eventTicket: TmxEventTicketsResponseBody.EventTicket,
        resources: Resources
    ): TicketPreviewUI {
        val delayed = eventTicket.isInDelayedStatus
        val deliveryDate = eventTicket.delivery?.deliveryDate
        val statusBuilder = StringBuilder()

        if (delayed) {
            if (deliveryDate.isNullOrEmpty()) {
                statusBuilder.append(resources.getString(R.string.tickets_tickets_not_ready_title))
            } else {
                val deliveryDateFormatted = psdkBridge.formatDateTimeToGivenPattern(
                    resources.getString(R.string.tickets_assign_subtitle_date_format_pattern),
                    deliveryDate,
                )
                statusBuilder.append(resources.getString(R.string.tickets_delayed_subtitle, deliveryDateFormatted))
            }
        }

        val status = statusBuilder.toString()
        val rawOrderId = eventTicket.mOrderId
        // An empty order id becomes null, so the preview gets no order number rather than a blank
        // one.
        val orderId = if (!rawOrderId.isNullOrEmpty()) rawOrderId else null

        return TicketPreviewUI(
            backgroundImageUrl = null,
            eventTitle = "",
            eventDateAndTime = status,
            orderNumber = orderId,
            row = "",
            section = null,
            seat = null,
            seatGroupType = null,
        )
    }

    private suspend fun handleTicketDisplay(context: Context) {
        // The segment type is compared here exactly and case-sensitively. A ticket with no barcode
        // but a wallet JWT and one of these four types shows secured entry with no barcode number
        // and the default RetVersion.
        if (model.barcode.isNullOrEmpty() && !model.androidWalletJwt.isNullOrEmpty() &&
            ("NFC_ROTATING_SYMBOLOGY" == model.segmentType || "NFC" == model.segmentType || "ROTATING_SYMBOLOGY" == model.segmentType || "BARCODE" == model.segmentType)
        ) {
            view?.displaySecuredEntryView(null, false, RetVersion.Default)
        } else {
            // `===` compares the enum by identity, which matches equality for enum constants.
            view?.displaySecuredEntryView(
                model.getAppropriateBarcodeNumber(),
                model.ticketSource === EventSource.THIRD_PARTY,
                getRetVersion(context),
            )
        }

        view?.displaySaveToPhoneButton(canDisplaySaveToPhone())
        view?.displayGoogleWalletButton(canDisplayGoogleWallet())
        // A null segment type never equals "BARCODE", so capture is disabled for it as well.
        if (!"BARCODE".equals(model.segmentType, ignoreCase = true)) {
            view?.disableScreenCapture()
        }
    }

    /**
     * Together with `canDisplaySaveToPhone`, at most one of the two is true, chosen by
     * `bindingRequired`. Both are false when the JWT is null or empty.
     */
    override fun canDisplayGoogleWallet(): Boolean {
        return !model.androidWalletJwt.isNullOrEmpty() && model.bindingRequired
    }

    override fun canDisplaySaveToPhone(): Boolean {
        return !model.androidWalletJwt.isNullOrEmpty() && !model.bindingRequired
    }

    /**
     * Re-renders only the ticket body, treating the device as connected. The offline "NOT
     * AVAILABLE" path therefore cannot match here, and the heading, seat and customer data are not
     * refreshed.
     */
    override suspend fun updateTickets(eventTicket: TmxEventTicketsResponseBody.EventTicket, context: Context) {
        model.eventTicket = eventTicket
        displayTicket(true, context)
    }

    /**
     * The wallet view opens only when `handleAddToWalletClick` did not already show the sheet.
     */
    override fun saveToAndroidPayClicked() {
        if (!handleAddToWalletClick()) {
            view?.displayAndroidPay(model.saveToAndroidPayUrl, model.eventTicket.mEventId)
        }
    }

    override fun saveToGoogleWalletClicked() {
        if (!handleAddToWalletClick()) {
            view?.displayGoogleWallet(model.saveToAndroidPayUrl, model.eventTicket)
        }
    }

    /**
     * Returns true when the click was consumed by showing the sheet. That happens only when assign
     * messaging is not disabled, assign is enabled, and the current ticket's assign data marks the
     * user as sender.
     */
    private fun handleAddToWalletClick(): Boolean {
        if (!addToWalletSheetProps.disableAddToWalletAssignMessaging && addToWalletSheetProps.isAssignEnabled()) {
            val assign = model.eventTicket.assign
            if (assign != null && assign.isSender) {
                view?.presentAddingToWalletSheet()
                return true
            }
        }
        return false
    }

    override fun getTicketId(): String? {
        return model.eventTicket.mTicketId
    }

    override fun getEventId(): String? {
        return model.eventTicket.getEventId()
    }

    /**
     * Colors are applied only if the view supports colorization and way-finding colors exist; each
     * active color passed on may still be null.
     */
    override fun handleLiveNationColorization() {
        val hostV3Branding = model.hostV3Branding
        val wayFinding = hostV3Branding?.wayFinding

        if (view?.isAppSupportingColorization() == true && wayFinding != null) {
            wayFinding.colors?.let { colors ->
                view?.applyLiveNationColorization(
                    colors.background?.active,
                    colors.label?.active,
                    colors.foreground?.active,
                )
            }
        }
    }

    /**
     * The two checks are mutually exclusive, so at most one branch runs, and none runs when the
     * JWT is empty.
     */
    override fun addAllTicketsToWallet() {
        when {
            canDisplayGoogleWallet() -> view?.displayAndroidPay(
                model.saveToAndroidPayUrl,
                model.eventTicket.mEventId,
            )

            canDisplaySaveToPhone() -> view?.displayGoogleWallet(
                model.saveToAndroidPayUrl,
                model.eventTicket,
            )
        }
    }

    /**
     * Assign starts only when at least one available ticket is listed.
     */
    override fun startAssignFlow() {
        if (!addToWalletSheetProps.availableTickets.isNullOrEmpty()) {
            view?.startAssign()
        }
    }

    /**
     * Read on each access, so it follows the current `model.eventTicket`.
     */
    private val barcodeUrl: String?
        get() = model.eventTicket.identityEntryInfoUrl

    private val seatSuppressionManager by lazy {
        SeatSupressionManager(
            configManager = configManager,
            eventTicket = model.eventTicket,
            labels = seatSuppressionLabels,
        )
    }

    /**
     * A signed delivery falls back to an encrypted RetVersion without authentication if the auth
     * SDK, auth source or event id is missing. Otherwise it asks the auth SDK on the IO
     * dispatcher, passing this presenter. Both paths use the mapped barcode format.
     */
    private suspend fun getRetVersion(context: Context): RetVersion {
        val delivery = model.eventTicket.delivery
        return when (delivery?.retVersion) {
            TmxEventTicketsResponseBody.Delivery.RetVersion.SIGNED -> {
                val tmAuthSDK = TicketsSDKSingleton.getTMAuthentication()
                val authSource = model.ticketSource?.toAuthSource()
                val eventId = getEventId()
                if (tmAuthSDK == null || authSource == null || eventId == null) {
                    RetVersion.Encrypted(
                        barcodeFormat = getBarcodeFormat(model.getBarcodeFormat()),
                    )
                } else {
                    withContext(Dispatchers.IO) {
                        retVersionFromTmAuthentication(
                            tmAuthSDK,
                            context,
                            authSource,
                            this@TmxTicketBarcodePresenter,
                            getBarcodeFormat(model.getBarcodeFormat()),
                        )
                    }
                }
            }

            TmxEventTicketsResponseBody.Delivery.RetVersion.SUPPRESSED -> RetVersion.Suppressed
            // Unknown, default and missing RetVersion values all map to the default.
            TmxEventTicketsResponseBody.Delivery.RetVersion.UNKNOWN,
            TmxEventTicketsResponseBody.Delivery.RetVersion.DEFAULT,
            null,
            -> RetVersion.Default
        }
    }

    /**
     * Only PDF_417 keeps its format; every other delivery format maps to AZTEC.
     */
    internal fun getBarcodeFormat(barcodeFormat: TmxEventTicketsResponseBody.Delivery.BarcodeFormat): BarcodeFormat {
        return when (barcodeFormat) {
            TmxEventTicketsResponseBody.Delivery.BarcodeFormat.PDF_417 -> BarcodeFormat.PDF_417
            else -> BarcodeFormat.AZTEC
        }
    }
}
