/*
 * Renders one ticket's current state into a single FrameLayout. Each setup or display method
 * clears the layout through resetViews, inflates the view binding for that state, adds its root
 * and wires its buttons to the presenter reached through singleTicketView.mPresenter. Four
 * bindings are kept in fields (available, pending transfer, posted resale and third-party PDF), so
 * later toggle, progress and error calls from outside can change the state already on screen;
 * every other binding is local and dropped. The entryType field records the entry method chosen by
 * the available, delivery-type and PDF setups. The assign state is built from a stored ticket
 * list, the view model's current UI state and an assign entity mapped to display data. Date text
 * goes through ISO parsers and a localized medium date format.
 */
package com.dranotix.tickets.event_tickets

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranotix.tickets.R
import com.dranotix.tickets.assign.mapToUI
import com.dranotix.tickets.common.isDeviceConnected
import com.dranotix.tickets.databinding.TicketsTicketsDelayedBinding
import com.dranotix.tickets.databinding.TicketsTicketsRedirectDelayedBinding
import com.dranotix.tickets.databinding.TicketsViewBottomSheetDialogDeviceLimitReachedBinding
import com.dranotix.tickets.databinding.TicketsViewStreamingTicketBinding
import com.dranotix.tickets.databinding.TicketsViewStreamingTicketWithTimerBinding
import com.dranotix.tickets.databinding.TicketsViewTicketAssignInfoBinding
import com.dranotix.tickets.databinding.TicketsViewTicketAvailableBinding
import com.dranotix.tickets.databinding.TicketsViewTicketAvailableSoonBinding
import com.dranotix.tickets.databinding.TicketsViewTicketAvailableWithDeliveryBinding
import com.dranotix.tickets.databinding.TicketsViewTicketFakeBinding
import com.dranotix.tickets.databinding.TicketsViewTicketResaleCompletedBinding
import com.dranotix.tickets.databinding.TicketsViewTicketResalePostedBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyCompletedFlashSeatsBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyGeneralBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyInProgressBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyMobileTransferCompletedBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyNotificationBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyParkwhizBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyPdfBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyReadyByBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartySuperbowlBinding
import com.dranotix.tickets.databinding.TicketsViewTicketThirdPartyUpsCompletedBinding
import com.dranotix.tickets.databinding.TicketsViewTicketTransferCompletedBinding
import com.dranotix.tickets.databinding.TicketsViewTicketTransferPendingBinding
import com.dranotix.tickets.databinding.TicketsViewTicketVoidedBinding
import com.dranotix.tickets.di.TicketsSdkKoinComponent
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.Delivery
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody.EventTicket
import com.dranotix.tickets.event_tickets.installments.PendingInstallmentsView
import com.dranotix.tickets.eventanalytic.AnalyticsConstants.EntryType
import com.dranotix.tickets.eventanalytic.TmxProxyAnalyticsApi
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListResponseBody
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.EventUI
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data.AssignEntity
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.navigation.TicketPreviewNavigation
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.ui.TicketPreviewUI
import com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.ui.mapToUI
import com.dranotix.tickets.resale.TmxPostingDetailsResponseBody.TmxPostingItem
import com.dranotix.tickets.safetix.GoogleSignInClient
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.CustomSnackbar
import com.dranotix.tickets.util.PresenceSdkFileUtils
import com.dranotix.tickets.util.isAustraliaOrNewZealand

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle
import java.util.Locale

import kotlinx.coroutines.launch

import org.koin.core.component.inject

/**
 * Implements the presenter's view-variant contract. The FrameLayout passed in is the only
 * container it fills, and the view model is read only for its current UI state inside
 * loadAssignState. Koin injection comes through TicketsSdkKoinComponent.
 */
internal class TmxSingleTicketVariantView constructor(
    internal val singleTicketView: TmxSingleTicketView,
    private val ticketStateLayout: FrameLayout,
    private val eventsTicketsViewModel: EventTicketsViewModel
) : TmxSingleTicketContract.ViewVariant, TicketsSdkKoinComponent {

    /**
     * Resolved lazily by Koin on first access, which happens only when loadAssignState maps the
     * assign entity.
     */
    private val psdkBridge: PSDKBridge by inject()
    /**
     * Lazy, so the fragment's resources are read on first use rather than when this object is
     * constructed.
     */
    private val resources: Resources by lazy { singleTicketView.resources }
    /**
     * Built from the fragment's context on first use; every binding in this class is inflated
     * through it.
     */
    private val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(singleTicketView.context) }
    /**
     * Last entry method chosen by setupAvailableTicket, setupAvailableTicketForDeliveryType or
     * displayThirdPartyTicketPDF. resetViews does not clear it, so a state that sets nothing keeps
     * the previous value. For example, delivery type NONE or a third-party layout leaves the
     * earlier value in place.
     */
    var entryType: EntryType? = null
    /**
     * Non-null only while the pending-transfer layout is shown, so the cancel-transfer toggles can
     * reach its button.
     */
    private var transferPendingBinding: TicketsViewTicketTransferPendingBinding? = null
    /**
     * Held while the available layout is on screen, whether it came from setupAvailableTicket or
     * setupUnavailableTicket. showViewTicketLoadingProgressBar does nothing while it is null.
     */
    private var availableTicketBinding: TicketsViewTicketAvailableBinding? = null
    /**
     * Set by displayThirdPartyTicketPDF. showPdfDownloadingProgress and onAndroidPayPresenceError
     * act only while it is non-null.
     */
    private var thirdPartyPdfBinding: TicketsViewTicketThirdPartyPdfBinding? = null
    /**
     * Set by setupPostedTicket and read by the edit, cancel and manage toggles further down.
     */
    private var resalePostedBinding: TicketsViewTicketResalePostedBinding? = null
    /**
     * A custom getter, so each read builds a new medium-length localized date formatter from the
     * current default locale. A locale change therefore takes effect on the next format call.
     */
    private val dateFormat: DateTimeFormatter
        get() = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            .withLocale(Locale.getDefault())
    /**
     * Fetched eagerly from Koin's root scope when this object is built, unlike psdkBridge.
     * loadAssignState asks it whether transfer is enabled.
     */
    private val configManager: ConfigManager =
        TicketsSdkKoinContext.koin.scopeRegistry.rootScope.get()

    /**
     * Every state method calls this before adding its own layout, so only one state view lives in
     * the container at a time. Nulling the four retained bindings turns the toggle methods into
     * no-ops until a state that owns the matching binding is shown again. entryType is left
     * untouched.
     */
    private fun resetViews() {
        ticketStateLayout.removeAllViews()
        thirdPartyPdfBinding = null
        resalePostedBinding = null
        transferPendingBinding = null
        availableTicketBinding = null
    }

    /**
     * Reuses the available-ticket layout but wires only the entry text and the details tap. It
     * adds no barcode listener and no colors, and it does not change entryType.
     */
    override fun setupUnavailableTicket(entryGate: String?) {
        resetViews()
        // Stored in availableTicketBinding, so showViewTicketLoadingProgressBar also acts on this
        // layout.
        availableTicketBinding = TicketsViewTicketAvailableBinding
            .inflate(
                layoutInflater,
                ticketStateLayout,
                false
            )

        availableTicketBinding?.apply {
            ticketStateLayout.addView(root)
            // Null or empty gate text keeps whatever the layout defines for the entry description.
            if (!entryGate.isNullOrEmpty()) {
                ticketsTvEntryDescription.text = entryGate
            }

            ticketsViewCaptionBar.setOnClickListener {
                singleTicketView.mPresenter.ticketDetailsTapped()
            }
        }
    }

    /**
     * Shows a scannable ticket with the entry gate, the caption bar in the client primary color,
     * the barcode button and the scanned indicator. It also derives entryType from the delivery
     * segment type.
     */
    override fun setupAvailableTicket(entryGate: String?, delivery: Delivery?, isAttended: Boolean) {
        resetViews()

        // The binding is inflated without attaching, configured inside apply, and only then
        // assigned to availableTicketBinding.
        availableTicketBinding = TicketsViewTicketAvailableBinding
            .inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)
                if (!entryGate.isNullOrEmpty()) {
                    ticketsTvEntryDescription.text = entryGate
                }

                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }

                // Colors come from TicketsSDKSingleton on each call, so the client palette current
                // at setup time is applied.
                ticketsViewCaptionBar.setTextColor(
                    TicketsSDKSingleton.getClientColors().primary.toArgb()
                )

                // Currently we support Only two types of Entry types (BARCODE,PRESENCE)
                entryType = if (delivery?.segmentType.equals("NFC", true) ||
                    delivery?.segmentType.equals("NFC_ROTATING_SYMBOLOGY", true)) {
                    // Both NFC segment types are compared case-insensitively, so a lowercase value
                    // such as nfc also yields PRESENCE.
                    EntryType.PRESENCE
                } else {
                    // A null delivery or segment type lands here too: a null receiver compared
                    // with a non-null string is false. Any segment type other than the two NFC
                    // values therefore yields BARCODE.
                    EntryType.BARCODE
                }

                ticketsViewBarcodeId.setBackgroundColor(
                    TicketsSDKSingleton.getClientColors().primary.toArgb()
                )

                // Disabled at once so repeated taps cannot launch several loads while one runs;
                // this listener never re-enables it.
                ticketsViewBarcodeId.setOnClickListener {
                    ticketsViewBarcodeId.isEnabled = false
                    // Launched in the view lifecycle scope, so the load is cancelled when the
                    // fragment's view is destroyed. It receives this object and the binding.
                    singleTicketView.viewLifecycleOwner.lifecycleScope.launch {
                        loadAvailableTicketBarcode(
                            this@TmxSingleTicketVariantView,
                            this@apply)
                    }
                }

                // Tinted white with SRC_ATOP, which recolors the drawn pixels and keeps the
                // transparent ones transparent.
                viewBarcodeVectorId.visibility = View.VISIBLE
                viewBarcodeVectorId.colorFilter =
                    BlendModeColorFilter(
                        Color.WHITE,
                        BlendMode.SRC_ATOP
                    )

                // The scanned image and text follow isAttended together. GONE removes them from
                // layout when the ticket was not scanned.
                ticketsScannedIndicatorImage.visibility = if (isAttended) View.VISIBLE else View.GONE

                ticketsScannedIndicatorText.visibility = if (isAttended) View.VISIBLE else View.GONE

            }
    }

    /**
     * ticketInfo is not read here. The timer gets its duration, and singleTicketView becomes its
     * expiry listener, so the fragment is notified when the countdown ends. The root is added only
     * after that setup.
     */
    override fun setupAvailableTicketWithTimer(ticketInfo: EventTicket?, countDownDuration: Long) {
        resetViews()

        val viewCountdownTimerBinding = TicketsViewTicketAvailableSoonBinding
            .inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
                ticketsBarcodeTimer.setCountDownDuration(countDownDuration)
                ticketsBarcodeTimer.setCountDownExpiredListener(singleTicketView)
                ticketsBarcodeTimer.visibility = View.VISIBLE
            }

        ticketStateLayout.addView(viewCountdownTimerBinding.root)
    }

    /**
     * Non-mobile delivery state. Each of the four known service types picks an icon, a label, the
     * shared not-a-ticket disclosure and an entryType. NONE hides the delivery controls, and any
     * other value leaves the layout defaults.
     */
    override fun setupAvailableTicketForDeliveryType(entryGate: String?, deliveryServiceType: String?) {
        resetViews()

        TicketsViewTicketAvailableWithDeliveryBinding
            .inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                // The root is attached first and then configured inside apply; the order makes no
                // difference because nothing here measures the view.
                ticketStateLayout.addView(root)
                if (!entryGate.isNullOrEmpty()) {
                    ticketsTvEntryDescription.text = entryGate
                }

                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }

                // With no service type the method stops after the entry gate and caption bar, so
                // no delivery listener, icon, text or entryType is set.
                if (deliveryServiceType.isNullOrEmpty()) return@apply

                // Same double-tap guard as the barcode button: disabled on tap, then loaded in the
                // view lifecycle scope with this object and the binding.
                ticketsBtnCombinedViewDeliveryButton.setOnClickListener {
                    ticketsBtnCombinedViewDeliveryButton.isEnabled = false
                    singleTicketView.viewLifecycleOwner.lifecycleScope.launch {
                        loadDeliveryTypeTicket(
                            this@TmxSingleTicketVariantView,
                            this@apply)
                    }
                }

                // Comparisons ignore case, so creditcard and CreditCard both match here.
                if (deliveryServiceType.equals("CREDITCARD", true)) {
                    ticketsBtnCombinedViewDeliveryImage.setImageResource(R.drawable.tickets_icon_credit_card_btn)
                    // The drawable id is also stored as the view's tag, so the chosen icon can be
                    // read back from the view itself.
                    ticketsBtnCombinedViewDeliveryImage.tag = R.drawable.tickets_icon_credit_card_btn
                    ticketsBtnCombinedViewNonMobileDeliveryTextType.text = resources.getString(R.string.tickets_ticket_view_delivery_type_name_credit_card_entry)
                    ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure.text = resources.getString(R.string.tickets_ticket_view_delivery_type_disclosure_not_ticket)
                    entryType = EntryType.CREDIT_CARD
                } else if (deliveryServiceType.equals("PRINTER", true)) {
                    ticketsBtnCombinedViewDeliveryImage.setImageResource(R.drawable.tickets_icon_printer_on_btn)
                    ticketsBtnCombinedViewDeliveryImage.tag = R.drawable.tickets_icon_printer_on_btn
                    ticketsBtnCombinedViewNonMobileDeliveryTextType.text = resources.getString(R.string.tickets_ticket_view_delivery_type_name_print_at_home)
                    ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure.text = resources.getString(R.string.tickets_ticket_view_delivery_type_disclosure_not_ticket)
                    entryType = EntryType.PRINT_AT_HOME
                } else if (deliveryServiceType.equals("BOXOFFICE", true)) {
                    ticketsBtnCombinedViewDeliveryImage.setImageResource(R.drawable.tickets_icon_will_call_btn)
                    ticketsBtnCombinedViewDeliveryImage.tag = R.drawable.tickets_icon_will_call_btn
                    ticketsBtnCombinedViewNonMobileDeliveryTextType.text = resources.getString(R.string.tickets_ticket_view_delivery_type_name_pickup_info)
                    ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure.text = resources.getString(R.string.tickets_ticket_view_delivery_type_disclosure_not_ticket)
                    entryType = EntryType.PICK_UP_INFO
                } else if (deliveryServiceType.equals("MAIL", true)) {
                    ticketsBtnCombinedViewDeliveryImage.setImageResource(R.drawable.tickets_envelope)
                    ticketsBtnCombinedViewDeliveryImage.tag = R.drawable.tickets_envelope
                    ticketsBtnCombinedViewNonMobileDeliveryTextType.text = resources.getString(R.string.tickets_ticket_view_delivery_type_name_mail)
                    ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure.text = resources.getString(R.string.tickets_ticket_view_delivery_type_disclosure_not_ticket)
                    entryType = EntryType.SENT_BY_MAIL
                } else if (deliveryServiceType.equals("NONE", true)) {
                    // INVISIBLE rather than GONE keeps the space of all four delivery views, so
                    // the surrounding layout does not shift. entryType is not set on this path.
                    ticketsBtnCombinedViewDeliveryButton.visibility = View.INVISIBLE
                    ticketsBtnCombinedViewDeliveryImage.visibility = View.INVISIBLE
                    ticketsBtnCombinedViewNonMobileDeliveryTextType.visibility = View.INVISIBLE
                    ticketsBtnCombinedViewNonMobileDeliveryTextDisclosure.visibility = View.INVISIBLE
                }
            }
    }

    /**
     * Each order id goes on its own line, and replace removes every 'cop-order-' occurrence, so
     * 'cop-order-123' shows as '123'. A null list sets null text, which the TextView shows as
     * empty.
     */
    override fun setupVoidedOrder(voidedOrderIds: List<String>?) {
        resetViews()

        TicketsViewTicketVoidedBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(this.root)

                ticketsTvVoidedOrderNumber.text =
                    voidedOrderIds?.filterNotNull()?.joinToString("\n") { it.replace("cop-order-", "") }
            }
    }

    /**
     * Uses the same order-number formatting as the voided state, but the list is non-null and is
     * not filtered for nulls.
     */
    override fun setupFakeTicket(voidedOrderIds: List<String>) {
        resetViews()

        TicketsViewTicketFakeBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(this.root)

                ticketsTvFakeTicketOrderNumber.text =
                    voidedOrderIds.joinToString("\n") { it.replace("cop-order-", "") }
            }
    }

    /**
     * Delayed ticket with a barcode button and a details button, both text-tinted with the client
     * primary color.
     */
    override fun setupDelayedTicket() {
        resetViews()

        TicketsTicketsDelayedBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)

                ticketsTicketNotReadyButtonBarcode.setOnClickListener {
                    ticketsTicketNotReadyButtonBarcode.isEnabled = false
                    // This coroutine is tied to the fragment's lifecycle scope rather than its
                    // view lifecycle, unlike the other barcode loaders, so it is not cancelled
                    // when only the view is destroyed.
                    singleTicketView.lifecycleScope.launch {
                        loadDelayedTicketBarcode(
                            this@TmxSingleTicketVariantView,
                            this@apply)
                    }
                }

                ticketsTicketNotReadyButtonDetails.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }

                val primaryColor = TicketsSDKSingleton.getClientColors().primary.toArgb()
                ticketsTicketNotReadyButtonBarcode.setTextColor(primaryColor)
                ticketsTicketNotReadyButtonDetails.setTextColor(primaryColor)
            }
    }

    /**
     * Shows a not-ready message naming another app, with a link to that app built into the
     * subtitle.
     */
    override fun setupSuppressedVenueTicket(appName: String?, appUrl: String?) {
        resetViews()

        TicketsTicketsRedirectDelayedBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)

                ticketsTicketNotReadyTitle.text =
                    resources.getString(R.string.tickets_tickets_redirect_not_ready_title, appName)
                // The string resource receives three separate arguments: an opening anchor tag
                // holding appUrl, the app name and the closing tag. fromHtml in legacy mode turns
                // the anchor into a URL span around the name.
                ticketsTicketNotReadySubtitle.text = HtmlCompat.fromHtml(
                    resources.getString(
                        R.string.tickets_tickets_redirect_not_ready_subtitle,
                        String.format(Locale.getDefault(), "<a href=\"%s\">", appUrl),
                        appName,
                        "</a>"
                    ),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                // Without this movement method the span would render but not respond to taps.
                ticketsTicketNotReadySubtitle.movementMethod = LinkMovementMethod.getInstance()
            }
    }

    /**
     * The entry gate is set even when null or empty, unlike the available states, which keep the
     * layout default.
     */
    override fun setupThirdPartyTicket(entryGate: String?) {
        resetViews()

        TicketsViewTicketThirdPartyBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)

                ticketsTvEntryDescription.text = entryGate

                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
            }
    }

    /**
     * Completed transfer: shows the recipient name when one exists, the claimed count through
     * plurals, an optional order number and a claimed-on date parsed with ADDITIONAL_FORMAT.
     */
    override fun setupCompletedTransfer(
        orderId: String?,
        transferDate: String?,
        firstName: String?,
        lastName: String?,
        transferClaimedCount: Int
    ) {
        resetViews()

        TicketsViewTicketTransferCompletedBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)

                // When the name is empty, the recipient line is hidden and the plural without the
                // recipient wording is used.
                val nameString = CommonUtils.getNameString(firstName, lastName)
                if (nameString.isNotEmpty()) {
                    ticketsTvClaimedRecipient.text = nameString
                    ticketsTvClaimedRecipient.visibility = View.VISIBLE

                    // The count is passed twice: once to choose the plural form and once as the
                    // format argument. A count of 3 therefore picks the 'other' form and prints 3.
                    ticketsTvClaimedTicketTitle.text = resources.getQuantityString(
                        R.plurals.tickets_claimed_ticket_by,
                        transferClaimedCount,
                        transferClaimedCount
                    )
                } else {
                    ticketsTvClaimedRecipient.visibility = View.GONE
                    ticketsTvClaimedTicketTitle.text = resources.getQuantityString(
                        R.plurals.tickets_claimed_ticket,
                        transferClaimedCount, transferClaimedCount
                    )
                }

                // A null or empty order id leaves the order-number text as the layout defines it.
                // Otherwise the 'cop-order-' prefix is removed before formatting.
                if (!orderId.isNullOrEmpty()) {
                    ticketsTvOrderNumberCompletedTransfer.text = resources.getString(
                        R.string.tickets_tmx_order_number, orderId.replace("cop-order-", "")
                    )
                }

                // A null date, or a null result from tryParseZonedDateTime, falls through to the
                // elvis and shows the plain claimed text. A DateTimeParseException thrown inside
                // gives the same text.
                ticketsTvClaimedDate.text = try {
                    transferDate?.let {
                        val zonedDateTime = tryParseZonedDateTime(transferDate, ADDITIONAL_FORMAT)
                        zonedDateTime?.let {
                            resources.getString(
                                R.string.tickets_claimed_on_date,
                                it.format(dateFormat)
                            )
                        }
                    } ?: resources.getString(R.string.tickets_claimed)
                } catch (e: DateTimeParseException) {
                    resources.getString(R.string.tickets_claimed)
                }
            }
    }

    /**
     * Pending outgoing transfer. Its binding is kept so the cancel-transfer toggles can change the
     * button after setup.
     */
    override fun setupPendingTransfer(
        orderId: String?,
        isLoading: Boolean,
        transferId: String?,
        transferDate: String?,
        firstName: String?,
        lastName: String?,
        transferSentCount: Int
    ) {
        resetViews()

        transferPendingBinding = TicketsViewTicketTransferPendingBinding
            .inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)

                // Three outcomes. If the presenter allows cancel and a transfer id exists, the
                // button is visible, enabled unless loading, and wired. If cancel is allowed but
                // there is no id, the button is only disabled and keeps its layout visibility. If
                // cancel is not allowed, it is removed with GONE.
                if (singleTicketView.mPresenter.shouldEnableCancelActionForPendingTransfer()) {
                    if (transferId != null) {
                        ticketsBtnCancelTransfer.isEnabled = !isLoading
                        ticketsBtnCancelTransfer.visibility = View.VISIBLE
                        ticketsBtnCancelTransfer.setOnClickListener {
                            singleTicketView.mPresenter.cancelTransferTapped()
                        }
                    } else {
                        ticketsBtnCancelTransfer.isEnabled = false
                    }
                } else {
                    ticketsBtnCancelTransfer.visibility = View.GONE
                }

                // Same name rule as the completed transfer: a non-empty name selects the 'sent to'
                // plural and shows the recipient line.
                val nameString = CommonUtils.getNameString(firstName, lastName)
                if (nameString.isNotEmpty()) {
                    ticketsTvTransferredTicketRecipient.text = nameString
                    ticketsTvTransferredTicketRecipient.visibility = View.VISIBLE
                    ticketsTvTransferredTicketTitle.text = resources.getQuantityString(
                        R.plurals.tickets_sent_ticket_to,
                        transferSentCount,
                        transferSentCount
                    )
                } else {
                    ticketsTvTransferredTicketRecipient.visibility = View.GONE
                    ticketsTvTransferredTicketTitle.text = resources.getQuantityString(
                        R.plurals.tickets_sent_ticket,
                        transferSentCount, transferSentCount
                    )
                }
                ticketsTvTransferredTicketDesc.text =
                    resources.getString(R.string.tickets_waiting_for_recipient)

                if (!orderId.isNullOrEmpty()) {
                    ticketsTvOrderNumber.text = resources.getString(
                        R.string.tickets_tmx_order_number, orderId.replace("cop-order-", "")
                    )
                }

                // The date badge takes the client primary as background and onPrimary as text, so
                // both come from the same palette pair.
                ticketsTvTransferDate.setBackgroundColor(
                    TicketsSDKSingleton.getClientColors().primary.toArgb()
                )
                ticketsTvTransferDate.setTextColor(
                    TicketsSDKSingleton.getClientColors().onPrimary.toArgb()
                )
                // Parsed with ORIGINAL_FORMAT here, whereas the completed transfer uses
                // ADDITIONAL_FORMAT. A null or unparseable date falls back to the plain sent text.
                ticketsTvTransferDate.text = try {
                    transferDate?.let {
                        val zonedDateTime = tryParseZonedDateTime(transferDate, ORIGINAL_FORMAT)
                        zonedDateTime?.let {
                            resources.getString(
                                R.string.tickets_sent_on_date,
                                it.format(dateFormat)
                            )
                        }
                    } ?: resources.getString(R.string.tickets_sent)
                } catch (e: DateTimeParseException) {
                    resources.getString(R.string.tickets_sent)
                }
            }
    }

    /**
     * Posted resale listing. The presenter's checks decide which of the manage, cancel and edit
     * buttons appear; then the title, order number, price badge and payout text are filled.
     */
    override fun setupPostedTicket(
        tmxPostingItem: TmxPostingItem?,
        orderId: String?,
        isPendingState: Boolean,
        isLoading: Boolean,
        resaleListedCount: Int,
        postedDate: String?,
        isF2F: Boolean,
        isAssignFlowEnabled: Boolean
    ) {
        resetViews()

        resalePostedBinding = TicketsViewTicketResalePostedBinding
            .inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)

                // The branches are checked in order and only the first that holds applies. The
                // first two wire only the manage button, each to a different presenter action.
                if (singleTicketView.mPresenter.showOnlyManageListingButton()) {
                    ticketsBtnManagePosting.setOnClickListener {
                        singleTicketView.mPresenter.manageListingsTapped()
                    }
                } else if (singleTicketView.mPresenter.shouldShowOnlyManageListingButton()){
                    ticketsBtnManagePosting.setOnClickListener {
                        singleTicketView.mPresenter.managePostedTicketTapped()
                    }
                } else if (singleTicketView.mPresenter.shouldShowEditAndCancelButtonsForPostedTicket()) {
                    // Pending listings, and devices for which isAustraliaOrNewZealand holds, get
                    // INVISIBLE, which keeps the button's space. A null context fails the == true
                    // check and counts as neither.
                    ticketsBtnCancelPosting.visibility =
                        if (isPendingState || singleTicketView.context?.isAustraliaOrNewZealand() == true) View.INVISIBLE else View.VISIBLE
                    ticketsBtnCancelPosting.isEnabled = !isLoading
                    ticketsBtnCancelPosting.setOnClickListener {
                        singleTicketView.mPresenter.cancelPostedTicketTapped()
                    }
                    ticketsBtnManagePosting.visibility =
                        if (isPendingState || singleTicketView.context?.isAustraliaOrNewZealand() == true) View.INVISIBLE else View.VISIBLE
                    ticketsBtnManagePosting.isEnabled = !isLoading
                    ticketsBtnManagePosting.setOnClickListener {
                        singleTicketView.mPresenter.managePostedTicketTapped()
                    }
                    ticketsBtnCancelPosting.visibility = if (isAssignFlowEnabled) View.GONE else View.VISIBLE
                    ticketsBtnManagePosting.visibility = if (isAssignFlowEnabled) View.VISIBLE else View.GONE

                    // When isF2F is true the whole edit container is hidden. Otherwise the edit
                    // button follows the same pending, region and loading rules as cancel.
                    if(isF2F){
                        ticketsFlEditListing.visibility = View.GONE
                    }else{
                        ticketsBtnEditPosting.visibility =
                            if (isPendingState || singleTicketView.context?.isAustraliaOrNewZealand() == true) View.INVISIBLE else View.VISIBLE
                        ticketsBtnEditPosting.isEnabled = !isLoading
                        ticketsBtnEditPosting.setOnClickListener {
                            singleTicketView.mPresenter.editPostedTicketTapped()
                        }

                    }
                } else {
                    // When no button set applies, all three buttons and their wrapper are removed.
                    ticketsBtnCancelPosting.visibility = View.GONE
                    ticketsBtnManagePosting.visibility = View.GONE
                    ticketsBtnEditPosting.visibility = View.GONE
                    ticketsLlButtonWrapperPostedResale.visibility = View.GONE
                }

                singleTicketView.mPresenter.setupEditPostingAvailability()


                // parsePostedDate returns null for any date it cannot read, which switches the
                // title to the plural without a date.
                val postedDateString = postedDate?.let { parsePostedDate(it) }
                if (postedDateString != null) {
                    // The plural receives the count twice (form choice and number) plus the
                    // formatted date as the second argument.
                    ticketsTvPostedTicketTitle.text = resources.getQuantityString(
                        R.plurals.tickets_resale_pending_title_with_date,
                        resaleListedCount,
                        resaleListedCount,
                        postedDateString
                    )
                } else {
                    ticketsTvPostedTicketTitle.text = resources.getQuantityString(
                        R.plurals.tickets_resale_pending_title,
                        resaleListedCount, resaleListedCount
                    )
                }

                if (!orderId.isNullOrEmpty()) {
                    ticketsTvPostedTicketOrderNumber.text = resources.getString(
                        R.string.tickets_tmx_order_number, orderId.replace("cop-order-", "")
                    )
                }

                ticketsTvPostedTicketDate.setBackgroundColor(
                    TicketsSDKSingleton.getClientColors().primary.toArgb()
                )
                ticketsTvPostedTicketDate.setTextColor(
                    TicketsSDKSingleton.getClientColors().onPrimary.toArgb()
                )
                // Pending listings show a pending label instead of a price. Otherwise an empty
                // formatted ticket price falls back to the plain listed text.
                ticketsTvPostedTicketDate.text = if (isPendingState) resources.getString(R.string.tickets_listing_pending)
                else {
                    val priceWithCurrency = CommonUtils.makePriceWithCurrency(tmxPostingItem?.ticketPrice)
                    if (priceWithCurrency.isNotEmpty()) {
                        resources.getString(R.string.tickets_listed_at_price, priceWithCurrency)
                    } else {
                        resources.getString(R.string.tickets_listed)
                    }
                }

                // The payout line appears only when the payout price formats to a non-empty
                // string; otherwise it is removed with GONE.
                val earnAmountString = CommonUtils.makePriceWithCurrency(tmxPostingItem?.payoutPrice)
                if (earnAmountString.isNotEmpty()) {
                    ticketsTvPostedTicketDescr.text = resources.getString(R.string.tickets_posted_ticket_description,
                        earnAmountString)
                    ticketsTvPostedTicketDescr.visibility = View.VISIBLE
                } else {
                    ticketsTvPostedTicketDescr.visibility = View.GONE
                }
            }
    }

    /**
     * Tries ISO_DATE_TIME first and, if that throws, ISO_OFFSET_DATE_TIME. It returns the 'on
     * date' string with the localized medium date, or null when both parses throw.
     */
    private fun parsePostedDate(postedDate: String): String? {
        return try {
            val zonedDateTime = ORIGINAL_FORMAT.parse(postedDate)
            if (zonedDateTime != null) {
                resources.getString(R.string.tickets_on_date, dateFormat.format(zonedDateTime))
            } else {
                null
            }
        } catch (e: DateTimeParseException) {
            try {
                val zonedDateTime = ADDITIONAL_FORMAT.parse(postedDate)
                if (zonedDateTime != null) {
                    resources.getString(R.string.tickets_on_date, dateFormat.format(zonedDateTime))
                } else {
                    null
                }
            } catch (e: DateTimeParseException) {
                null
            }
        }
    }

    /**
     * Completed resale: the title, description, order number and sale-price text are each built by
     * a helper below.
     */
    override fun setupResoldTicket(tmxPostingItem: TmxPostingItem?, orderId: String?, resoldCount: Int, soldDate: String?) {
        resetViews()

        TicketsViewTicketResaleCompletedBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)

                // The title needs the sold date and count; the description depends on the
                // presenter's choice of wording.
                ticketsTvSoldTicketTitle.text = getSoldTicketTitle(soldDate, resoldCount)
                ticketsTvSoldTicketDesc.text = getSoldTicketDescription(tmxPostingItem)

                if (!orderId.isNullOrEmpty()) {
                    ticketsTvSoldTicketOrderNumber.text = formatOrderId(orderId)
                }

                ticketsTvSoldDate.text = getSoldDateText(tmxPostingItem)
            }
    }

    /**
     * Expression body. A null soldDate makes let return null, and the trailing elvis supplies the
     * plural without a date. A parse failure reaches the catch and yields that same plural. Only
     * ORIGINAL_FORMAT is tried here.
     */
    private fun getSoldTicketTitle(soldDate: String?, resoldCount: Int) = try {
        soldDate?.let {
            resources.getQuantityString(
                R.plurals.tickets_resale_complete_title_with_date,
                resoldCount,
                resoldCount,
                dateFormat.format(ORIGINAL_FORMAT.parse(soldDate))
            )
        }
    } catch (e: DateTimeParseException) {
        resources.getQuantityString(
            R.plurals.tickets_resale_complete_title,
            resoldCount, resoldCount
        )
    } ?: resources.getQuantityString(
        R.plurals.tickets_resale_complete_title,
        resoldCount, resoldCount
    )

    /**
     * The presenter chooses the wording. This when returns a String without an else branch, so it
     * must cover every ResoldTicketDescription case, and a new case will not compile until it is
     * handled here.
     */
    private fun getSoldTicketDescription(tmxPostingItem: TmxPostingItem?): String =
        when (singleTicketView.mPresenter.onResoldTicketManageSoldDescription()) {
            ResoldTicketDescription.BUSINESS_DAYS -> {
                // Only the BUSINESS_DAYS wording can include the payout amount, and only when that
                // amount formats to a non-empty string.
                val earnAmountString = CommonUtils.makePriceWithCurrency(tmxPostingItem?.payoutPrice)
                if (earnAmountString.isNotEmpty()) {
                    resources.getString(R.string.tickets_sold_ticket_description_with_price, earnAmountString)
                } else {
                    resources.getString(R.string.tickets_sold_ticket_description)
                }
            }
            ResoldTicketDescription.EMAIL -> {
                resources.getString(R.string.tickets_sold_ticket_description_for_email)
            }
            ResoldTicketDescription.PAYOUT_TIMING -> {
                resources.getString(R.string.tickets_sold_ticket_description_payout_timing_orders)
            }
        }

    /**
     * Removes every 'cop-order-' occurrence before inserting the id into the order-number string,
     * matching the other states.
     */
    private fun formatOrderId(orderId: String) =
        resources.getString(
            R.string.tickets_tmx_order_number, orderId.replace("cop-order-", "")
        )

    /**
     * Uses the buyer price, not the listing or payout price. An empty formatted price gives the
     * plain sold text.
     */
    private fun getSoldDateText(tmxPostingItem: TmxPostingItem?) =
        with(CommonUtils.makePriceWithCurrency(tmxPostingItem?.buyerPrice)) {
            if (isNotEmpty()) resources.getString(R.string.tickets_sold_at_price, this)
            else resources.getString(R.string.tickets_sold)
        }


    /**
     * Builds the assign view. It reads the stored ticket list, maps it with the view model's
     * dependent flags into an EventUI, wires a navigation object, maps assignEntity to display
     * data, and only then replaces the container contents.
     */
    override fun loadAssignState(ticketInfo: EventTicket,
                                 orderId: String?,
                                 eventId: String,
                                 eventName: String,
                                 source: EventSource?,
                                 assignEntity: AssignEntity,
                                 assignEnabled: Boolean,
                                 isAttended: Boolean) {
        // Reads a serialized ticket list through PresenceSdkFileUtils. The same list is written
        // back under a constant key before each navigation below.
        val ticketsForBarcode =  PresenceSdkFileUtils.retrieveTicketList(singleTicketView.context,
            "presence_sdk_tickets_for_barcode_view.ser")

        val delivery = ticketInfo.delivery
        val deliveryDateString = delivery?.deliveryDate

        // requireContext throws IllegalStateException if the fragment is not attached, so this
        // method must run while it is.
        val context = singleTicketView.requireContext()
        val ticketStateLayout = this.ticketStateLayout
        // Captured so the view-ticket navigation can route back to the presenter's details
        // handler.
        val onTicketDetailTapped =  {
            singleTicketView.mPresenter.ticketDetailsTapped()
        }

        // Both reads use an as cast, so they throw ClassCastException if uiState holds anything
        // other than EventTicketsViewModel.State.
        val shouldUseAlternateDependentMessage =
            (eventsTicketsViewModel.uiState.value  as EventTicketsViewModel.State)
                .shouldUseAlternateDependentMessage
        val assignToDependentEnabled =
            (eventsTicketsViewModel.uiState.value as EventTicketsViewModel.State)
                .assignToDependentEnabled


        // Each stored ticket is mapped to UI form using resources and the two dependent flags read
        // above.
        val tickets = ticketsForBarcode.map { ticket ->
            ticket.mapToUI(
                resources,
                shouldUseAlternateDependentMessage,
                assignToDependentEnabled
            )
        }

        // Only HOST counts as host; a null source counts as not host.
        val isHost = source == EventSource.HOST
        // Picks the guest or dependant generic label and uppercases its first character with the
        // default locale, so a label starting in lowercase begins with a capital.
        val ticketOwnerNickname = resources
            .getString(
                if (shouldUseAlternateDependentMessage) R.string.tickets_assign_guest_generic else R.string.tickets_assign_dependant_generic
            )
            .replaceFirstChar {
                it.uppercase(Locale.getDefault())
            }

        // True if any ticket is marked as group admin; an empty list gives false.
        val isGroupAdmin = tickets.any {
            it.isGroupAdmin
        }

        // Whether the assign button appears is decided by the config manager's transfer flag
        // alone.
        val showAssignButton = configManager.isTransferEnabled()

        // The last argument is true when at least one ticket has assign-to-dependent disabled.
        // With no tickets, both any checks are false.
        val uiData = EventUI(
            eventId,
            eventName,
            isHost,
            isGroupAdmin,
            shouldUseAlternateDependentMessage,
            showAssignButton,
            tickets.toMutableList(),
            tickets.any {
                !it.assignToDependentEnabled
            }
        )

        // Callbacks handed into the mapped entity. They capture the context, the ticket list and
        // the uiData built above.
        val navigation = object : TicketPreviewNavigation {
            override fun onBackPressed() {

            }

            // Persists the list under the barcode-view key first, then passes the same list,
            // uiData and onTicketDetailTapped to UiStateNavigation.
            override fun onViewTicketSelected(orderId: String?) {
                PresenceSdkFileUtils.persistTicketList(
                    context,
                    PresenceSdkConstants.PRESENCE_SDK_TICKETS_FOR_BARCODE_VIEW,
                    ticketsForBarcode)
                val launchIntent = UiStateNavigation(assignFeatureUI = this@TmxSingleTicketVariantView,
                    eventUI = uiData,
                    tickets = ticketsForBarcode,
                    onNavigateToDetails = null,
                    context = context)

                launchIntent.onViewTicketButtonTapped(orderId, onTicketDetailTapped)
            }

            // Persists the list under the assign key and starts the identity flow with the EventUI
            // passed in, not with the uiData built here.
            override fun onAssignSelected(event: EventUI) {
                PresenceSdkFileUtils.persistTicketList(context,
                    PresenceSdkConstants.PRESENCE_SDK_TICKETS_FOR_ASSIGN,
                    ticketsForBarcode
                )
                val launchIntent = UiStateNavigation(assignFeatureUI = this@TmxSingleTicketVariantView,
                    eventUI = event,
                    tickets = ticketsForBarcode,
                    onNavigateToDetails = null,
                    context = context)

                launchIntent.onIdentityButtonTappedFlow()
            }
            // Starts CopSingleTicketActivity with the ids of the tickets deleted in the preview.
            override fun onBackFromTickets(deletedTickets: List<String>){
                val intent = CopSingleTicketActivity.newIntent(
                    context,
                    deletedTickets
                )
                context.startActivity(intent)
            }

        }

        // Mapped before resetViews, so the previous state stays on screen while this work runs.
        val entity = assignEntity.mapToUI(
            orderId,
            psdkBridge,
            navigation,
            assignEnabled,
            this.resources,
            deliveryDateString,
            ticketInfo.isInDelayedStatus,
            ticketOwnerNickname
        )

        resetViews()

        // Only after everything is computed is the assign layout inflated and attached.
        val binding = TicketsViewTicketAssignInfoBinding.inflate(layoutInflater, ticketStateLayout, false)
        ticketStateLayout.addView(binding.root)
        // One primary color tints the barcode background and the details and manage button text.
        val primaryColor = TicketsSDKSingleton.getClientColors().primary.toArgb()

        binding.ticketsBtnAssignViewBarcode.setBackgroundColor(primaryColor)
        binding.ticketsBtnAssignViewDetails.setTextColor(primaryColor)
        binding.ticketBtnAssignManage.setTextColor(primaryColor)

        binding.ticketsTvAssignTitle.text = entity.title
        // Subtitle visibility follows whether the entity has one; null text is set harmlessly when
        // the view is hidden.
        binding.ticketsTvAssignSubtitle.visibility = if (entity.subtitle != null) View.VISIBLE else View.GONE
        binding.ticketsTvAssignSubtitle.text = entity.subtitle

        // A missing order code uses INVISIBLE, so the row keeps its height.
        if (entity.orderCode != null) {
            binding.ticketsTvAssignOrderNumber.visibility = View.VISIBLE
            binding.ticketsTvAssignOrderNumber.text = binding.ticketsTvAssignOrderNumber.resources.getString(
                R.string.tickets_tmx_order_number, entity.orderCode
            )
        } else {
            binding.ticketsTvAssignOrderNumber.visibility = View.INVISIBLE
        }

        // PENDING and ACCEPTED get a colored status label; any other status hides it.
        when (entity.status) {
            TicketPreviewUI.STATUS.PENDING -> {
                binding.ticketsTvAssignStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.tickets_tm_brand_blue
                    )
                )
                binding.ticketsTvAssignStatus.text = context.getString(R.string.tickets_assign_pending)
            }
            TicketPreviewUI.STATUS.ACCEPTED -> {
                binding.ticketsTvAssignStatus.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.tickets_your_ticket_sell_price_color
                    )
                )
                binding.ticketsTvAssignStatus.text = context.getString(R.string.tickets_assign_accepted)
            }
            else -> binding.ticketsTvAssignStatus.visibility = View.GONE
        }
        // Each of the three buttons is shown only when the entity supplies its callback, and
        // tapping invokes that callback.
        val ticketDetailsCallBack = entity.ticketDetailsButtonCallback

        if (ticketDetailsCallBack != null) {
            binding.ticketsBtnAssignViewDetails.visibility = View.VISIBLE

            binding.ticketsBtnAssignViewDetails.setOnClickListener { ticketDetailsCallBack.invoke() }
        } else {
            binding.ticketsBtnAssignViewDetails.visibility = View.GONE
        }

        val viewBarcode = binding.ticketsBtnAssignViewBarcode
        viewBarcode.setBackgroundColor(TicketsSDKSingleton.getClientColors().primary.toArgb())
        val viewBarcodeCallback = entity.viewTicketButtonCallback
        if(viewBarcodeCallback != null){
            viewBarcode.visibility = View.VISIBLE
            viewBarcode.setOnClickListener{viewBarcodeCallback.invoke()}
        }else {
            viewBarcode.visibility = View.GONE
        }

        val manageCallBack = entity.manageTicketButtonCallback
        if (manageCallBack != null) {
            binding.ticketBtnAssignManage.visibility = View.VISIBLE
            binding.ticketBtnAssignManage.setOnClickListener { manageCallBack.invoke() }
        } else {
            binding.ticketBtnAssignManage.visibility = View.GONE
        }

        // The scanned image and text follow isAttended together, as in the available state.
        binding.ticketsImgScannedIndicator.visibility = if (isAttended) View.VISIBLE else View.GONE

        binding.ticketsTvScannedIndicator.visibility =  if (isAttended) View.VISIBLE else View.GONE

        // Runs last, so it overrides the callback check above. For non-identity entries whose
        // delivery date is later than now in UTC, the barcode button is hidden even if a callback
        // exists. A null or unparsed date leaves it as set.
        if (!ticketInfo.isIdentityEntry && delivery != null) {
            delivery.deliveryDate?.let {
                val currentDateTimeInUTC = ZonedDateTime.now(ZoneId.of("UTC"))
                val deliveryDate = tryParseZonedDateTime(it, ORIGINAL_FORMAT)
                if (deliveryDate != null && deliveryDate.isAfter(currentDateTimeInUTC)) {
                    binding.ticketsBtnAssignViewBarcode.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Hosts Compose content inside the classic container. The composable's tap goes to the
     * presenter's installments handler.
     */
    override fun setupPendingInstallments() {
        resetViews()

        val context = ticketStateLayout.context
        // Created from the container's context and attached before setContent supplies the
        // composable.
        val composeView = ComposeView(context)
        ticketStateLayout.addView(composeView)
        composeView.setContent {
            PendingInstallmentsView { singleTicketView.mPresenter.installmentsTapped() }
        }
    }

    /**
     * Does nothing when the container has no context. Otherwise the launch is passed as the block
     * to isDeviceConnected.
     */
    override fun launchInstallmentsWebView(url: String, source: EventSource?) {
        ticketStateLayout.context?.let {
            it.isDeviceConnected {
                singleTicketView.launchInstallmentsWebViewActivity(url, source)
            }
        }
    }

    /**
     * If month or day is missing, the calendar block is hidden and the confirmed message keeps its
     * layout text. Otherwise the quantity-based message, month and day are filled.
     */
    override fun displayThirdPartyTicketReadyBy(thirdPartySeatQty: Int, month: String?, day: String?) {
        resetViews()

        TicketsViewTicketThirdPartyReadyByBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)
                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }

                if (month.isNullOrEmpty() || day.isNullOrEmpty()) {
                    ticketsRlCalendar.visibility = View.GONE
                } else {
                    // The seat quantity selects the plural form and is also printed, e.g. 2 gives
                    // the 'other' form with 2.
                    ticketsTvThirdPartyConfirmedStateMessage.text = resources.getQuantityString(
                        R.plurals.tickets_third_party_confirmed_title,
                        thirdPartySeatQty, thirdPartySeatQty
                    )
                    ticketsTvMonth.text = month
                    ticketsTvDay.text = day
                }
            }
    }

    /**
     * Only the caption bar is wired; the layout's own text is shown unchanged.
     */
    override fun displayThirdPartyTicketInProgress() {
        resetViews()

        TicketsViewTicketThirdPartyInProgressBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)

                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
            }
    }

    /**
     * Reuses the general third-party layout with a fixed in-progress message and a visible
     * more-info control wired to the presenter's info handler. ticketInfo is not read.
     */
    override fun displayThirdPartyTicketInProgressSuperbowl(ticketInfo: EventTicket?) {
        resetViews()

        TicketsViewTicketThirdPartyGeneralBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)
                ticketsTvThirdPartyBrokenStateMessage.text = resources.getString(R.string.tickets_view_ticket_third_party_in_progress_superbowl_text)
                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
                ticketsViewMoreInfo.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        singleTicketView.mPresenter.ticketInfoIconTapped()
                    }
                }
            }
    }

    /**
     * Three controls: the caption bar opens details, the tracking info calls the info handler, and
     * the track-package button has its own presenter action.
     */
    override fun displayThirdPartyTicketCompletedUPS(ticketInfo: EventTicket?) {
        resetViews()

        TicketsViewTicketThirdPartyUpsCompletedBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)
                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
                ticketsViewTrackingInfo.setOnClickListener {
                    singleTicketView.mPresenter.ticketInfoIconTapped()
                }
                ticketsTicketTrackPackageBtn.setOnClickListener {
                    singleTicketView.mPresenter.viewUPSTrackPackageTapped()
                }
            }
    }

    /**
     * Same general layout, more-info wiring and message string as
     * setupThirdPartyNotificationFlashSeatsTicket.
     */
    override fun displayThirdPartyTicketDelayedUPS(ticketInfo: EventTicket?) {
        resetViews()

        TicketsViewTicketThirdPartyGeneralBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
            ticketStateLayout.addView(root)
                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
                ticketsViewMoreInfo.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        singleTicketView.mPresenter.ticketInfoIconTapped()
                    }
                }
                ticketsTvThirdPartyBrokenStateMessage.text = resources.getString(R.string.tickets_third_party_ticket_notification_state_message_flash_seats)
        }
    }

    /**
     * Builds a message whose second part is inserted into the first through a format argument,
     * then marks that part as a link.
     */
    override fun setupThirdPartyNotificationTicket(ticketInfo: EventTicket?) {
        resetViews()

        TicketsViewTicketThirdPartyNotificationBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)

                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
                val linkText = resources.getString(R.string
                    .tickets_third_party_ticket_notification_state_message_second_part)
                val builder = SpannableStringBuilder(resources.getString(
                    R.string.tickets_third_party_ticket_notification_state_message_first_part,
                    linkText))
                // Precondition: the formatted message must contain linkText verbatim. Otherwise
                // indexOf returns -1 and setSpan rejects the range.
                val linkIndex = builder.indexOf(linkText)
                val linkLength = linkText.length
                // Marks the second part of the message as a link
                val urlSpan = object : URLSpan("") {}
                // INCLUSIVE_EXCLUSIVE means text later inserted at the start of the range joins
                // the span, while text inserted at its end does not.
                builder.setSpan(urlSpan, linkIndex, linkIndex + linkLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                // The movement method lets the span receive taps; the link color is then set
                // explicitly after the text.
                ticketsTvThirdPartyBrokenStateMessage.movementMethod = LinkMovementMethod.getInstance()
                ticketsTvThirdPartyBrokenStateMessage.text = builder

                // Uses requireContext, so the fragment must be attached when this state is shown.
                ticketsTvThirdPartyBrokenStateMessage.setLinkTextColor(ContextCompat.getColor(singleTicketView.requireContext(), R.color.tickets_tm_brand_blue))
            }
    }

    override fun setupThirdPartyNotificationFlashSeatsTicket(ticketInfo: EventTicket?) {
        resetViews()

        TicketsViewTicketThirdPartyGeneralBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)
                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
                ticketsViewMoreInfo.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        singleTicketView.mPresenter.ticketInfoIconTapped()
                    }
                }
                ticketsTvThirdPartyBrokenStateMessage.text = resources.getString(R.string.tickets_third_party_ticket_notification_state_message_flash_seats)
            }
    }

    /**
     * The gate text falls back to the no-info string when entryGate is null or empty.
     */
    override fun displayThirdPartyTicketCompletedFlashSeats(ticketInfo: EventTicket?) {
        resetViews()

        TicketsViewTicketThirdPartyCompletedFlashSeatsBinding.inflate(
            layoutInflater, ticketStateLayout, false
        ).apply {
            ticketStateLayout.addView(root)

            ticketsTicketViewFlashSeatsBtn.setOnClickListener {
                singleTicketView.mPresenter.viewFlashSeatsTapped()
            }

            // takeIf turns an empty gate into null, so the elvis covers both null and empty.
            ticketsTvThirdPartyGate.text = ticketInfo?.entryGate?.takeIf { it.isNotEmpty() }
                    ?: resources.getString(R.string.tickets_no_info)

            ticketsViewCaptionBar.setOnClickListener {
                singleTicketView.mPresenter.ticketDetailsTapped()
            }
            ticketsViewMoreInfo.apply {
                visibility = View.VISIBLE
                setOnClickListener{
                    singleTicketView.mPresenter.ticketInfoIconTapped()
                }
            }
        }
    }

    /**
     * Stores the PDF binding for the progress and error methods and sets entryType to PDF.
     */
    override fun displayThirdPartyTicketPDF() {
        resetViews()

        thirdPartyPdfBinding = TicketsViewTicketThirdPartyPdfBinding.inflate(
            layoutInflater,
            ticketStateLayout,
            false
        ).apply {
            ticketStateLayout.addView(root)
            ticketsBtnDownloadPdf.setOnClickListener {
                singleTicketView.mPresenter.downloadThirdPartyTicket()
            }
            // The button's background is tinted with the client primary; SRC_ATOP keeps the
            // drawable's shape and replaces its color.
            ticketsBtnDownloadPdf.backgroundTintMode = PorterDuff.Mode.SRC_ATOP
            ticketsBtnDownloadPdf.backgroundTintList = ColorStateList.valueOf(
                TicketsSDKSingleton.getClientColors().primary.toArgb()
            )

            // The title is forced to white with a fixed text, and the subtitle is removed with
            // GONE.
            ticketsViewPdfTitle.setTextColor(resources.getColor(R.color.tickets_white, null))
            ticketsViewPdfTitle.text = resources.getString(R.string.tickets_view_pdf_tickets_only)
            ticketsViewPdfSubtitle.visibility = View.GONE

            ticketsViewCaptionBar.setOnClickListener {
                singleTicketView.mPresenter.ticketDetailsTapped()
            }

            // MULTIPLY combines the spinner's pixels with the primary color, tinting it toward
            // that color.
            ticketsPbDownloadingPdf.indeterminateDrawable.colorFilter =
                PorterDuffColorFilter(
                    TicketsSDKSingleton.getClientColors().primary.toArgb(),
                    PorterDuff.Mode.MULTIPLY
                )

            entryType = EntryType.PDF
        }
    }

    /**
     * The ticket's order status becomes the state title, followed by a fixed failure message.
     */
    override fun displayThirdPartyFailedTicket(ticketInfo: EventTicket) {
        resetViews()

        TicketsViewTicketThirdPartyGeneralBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)
                ticketsTvThirdPartyTicketState.text = ticketInfo.mOrderStatus
                ticketsTvThirdPartyBrokenStateMessage.text = resources.getString(
                    R.string.tickets_third_party_mobile_transfer_ticket_failed_text)
                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
            }
    }

    /**
     * Same layout as the failed state, but with the refunded message.
     */
    override fun displayThirdPartyRefundedTicket(ticketInfo: EventTicket) {
        resetViews()

        TicketsViewTicketThirdPartyGeneralBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)
                ticketsTvThirdPartyTicketState.text = ticketInfo.mOrderStatus
                ticketsTvThirdPartyBrokenStateMessage.text = resources.getString(
                    R.string.tickets_third_party_mobile_transfer_ticket_refunded_text)
                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
            }
    }

    /**
     * Fallback for other states: shows only the order status, which is null when ticketInfo is
     * null.
     */
    override fun setupUnknownTicketPlaceholder(ticketInfo: EventTicket?) {
        resetViews()

        TicketsViewTicketThirdPartyGeneralBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)
                ticketsTvThirdPartyTicketState.text = ticketInfo?.mOrderStatus
                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
            }
    }

    /**
     * The gate falls back to no-info, and the more-info control is hidden in this variant.
     */
    override fun displayThirdPartyTicketParkwhiz(ticketInfo: EventTicket?) {
        resetViews()

        TicketsViewTicketThirdPartyParkwhizBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)
                ticketsTicketViewParkwhizBtn.setOnClickListener {
                    singleTicketView.mPresenter.viewParkwhizTapped()
                }

                ticketsTvThirdPartyGate.text = ticketInfo?.entryGate?.takeIf { it.isNotEmpty() }
                    ?: resources.getString(R.string.tickets_no_info)

                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
                ticketsViewMoreInfo.visibility = View.GONE
            }
    }

    override fun displayThirdPartyTicketSuperbowl(ticketInfo: EventTicket?) {
        resetViews()

        TicketsViewTicketThirdPartySuperbowlBinding.inflate(layoutInflater, ticketStateLayout, false)
            .apply {
                ticketStateLayout.addView(root)
                ticketsTicketViewSuperbowlBtn.setOnClickListener {
                    singleTicketView.mPresenter.viewSuperbowlTapped()
                }

                // Two delivery description lines fill the label and the location; a null delivery
                // gives null text in both.
                ticketsTvThirdPartyLocationLabel.text = ticketInfo?.delivery?.descriptionLine1

                ticketsTvThirdPartyLocation.text = ticketInfo?.delivery?.descriptionLine2

                ticketsViewCaptionBar.setOnClickListener {
                    singleTicketView.mPresenter.ticketDetailsTapped()
                }
            }
    }

    /**
     * resetViews runs inside apply, after inflation. The binding is not attached until addView, so
     * the reset does not remove it.
     */
    override fun displayThirdPartyMobileTransferTicketCompleted(ticketInfo: EventTicket?) {
        TicketsViewTicketThirdPartyMobileTransferCompletedBinding.inflate(
            layoutInflater, ticketStateLayout, false
        ).apply {
            resetViews()

            ticketStateLayout.addView(root)
            ticketsTvEntryDescription.text = ticketInfo?.entryGate

            ticketsBtnGetTickets.setOnClickListener {
                singleTicketView.mPresenter.ticketInfoIconTapped()
            }
            ticketsViewCaptionBar.setOnClickListener {
                singleTicketView.mPresenter.ticketDetailsTapped()
            }
        }
    }

    /**
     * Inflated before resetViews; since inflation does not attach the root, the reset leaves this
     * binding intact. The countdown is then configured as in setupAvailableTicketWithTimer.
     */
    override fun setupStreamingTicketWithTimer(countDownDuration: Long) {
        val streamingTicketWithTimerBinding = TicketsViewStreamingTicketWithTimerBinding
            .inflate(layoutInflater, ticketStateLayout, false)

        resetViews()

        streamingTicketWithTimerBinding.apply {
            ticketsBtnDetails.setOnClickListener { singleTicketView.mPresenter.ticketDetailsTapped() }
            ticketsCdtWatchOn.setCountDownDuration(countDownDuration)
            ticketsCdtWatchOn.setCountDownExpiredListener(singleTicketView)
            ticketsCdtWatchOn.visibility = View.VISIBLE
        }

        ticketStateLayout.addView(streamingTicketWithTimerBinding.root)
    }

    /**
     * The title is shown only for non-empty text. The watch button is shown only when the
     * presenter's model holds a non-empty live-stream link.
     */
    override fun setupStreamingAvailableTicket(aboveButtonText: String?, promoterBranding: TmxEventListResponseBody.PromoterBranding?) {
        resetViews()

        val streamingTicketBinding = TicketsViewStreamingTicketBinding
            .inflate(layoutInflater, ticketStateLayout, false)

        ticketStateLayout.addView(streamingTicketBinding.root)

        streamingTicketBinding.apply {
            if (!aboveButtonText.isNullOrEmpty()) {
                ticketsTvTitle.text = aboveButtonText
                ticketsTvTitle.visibility = View.VISIBLE
            } else {
                ticketsTvTitle.visibility = View.GONE
            }

            ticketsBtnDetails.setOnClickListener { singleTicketView.mPresenter.ticketDetailsTapped() }

            if (!singleTicketView.mPresenter.model.linkForLiveStream.isNullOrEmpty()) {
                ticketsBtnWatchLiveStream.visibility = View.VISIBLE

                // Color.parseColor throws IllegalArgumentException for strings outside its
                // formats, such as a hex value without the leading #.
                promoterBranding?.let {
                    it.color?.let { color ->
                        ticketsBtnWatchLiveStream.setBackgroundColor(Color.parseColor(color))
                    }
                }

                ticketsBtnWatchLiveStream.setOnClickListener {
                    singleTicketView.mPresenter.watchOnTapped()
                }
            } else {
                ticketsBtnWatchLiveStream.visibility = View.GONE
            }
        }
    }

    /**
     * Acts only while the PDF state is shown. When enable is true, the progress bar and
     * downloading text replace the delivery image, the view button and the scan text.
     */
    fun showPdfDownloadingProgress(enable: Boolean) {
        thirdPartyPdfBinding?.run {
            ticketsPbDownloadingPdf.visibility = if (enable) View.VISIBLE else View.GONE
            ticketsTvDownloadingPdf.visibility = if (enable) View.VISIBLE else View.GONE
            ticketsBtnCombinedViewDeliveryImage.visibility = if (enable) View.GONE else View.VISIBLE
            ticketsBtnViewPdf.visibility = if (enable) View.GONE else View.VISIBLE
            ticketsBtnCombinedViewMobileDeliveryTextScanBarcode.visibility = if (enable) View.GONE else View.VISIBLE
        }
    }

    /**
     * The save button is looked up in the fragment's whole view, not in the PDF binding, and
     * hidden if found. The download button turns black, and the delivery image and scan text
     * return.
     */
    fun onAndroidPayPresenceError() {
        thirdPartyPdfBinding?.let {
            it.ticketsBtnDownloadPdf.setBackgroundColor(ContextCompat.getColor(singleTicketView.requireContext(), R.color.tickets_tm_black))
            val saveToAndroidButton: AppCompatButton? = singleTicketView.view?.findViewById(R.id.tickets_btn_save_to_android_pay)
            saveToAndroidButton?.visibility = View.GONE
            it.ticketsBtnCombinedViewDeliveryImage.visibility = View.VISIBLE
            it.ticketsBtnCombinedViewMobileDeliveryTextScanBarcode.visibility = View.VISIBLE
        }
    }

    /**
     * Swaps the edit button for its progress bar; this does nothing unless the posted state is
     * shown.
     */
    fun toggleProgressBarOnEditListingBtn(shouldShow: Boolean){
        resalePostedBinding?.let{
            it.ticketsBtnEditPosting.visibility = if(shouldShow)View.GONE else View.VISIBLE
            it.ticketsProgressbarForEditPosting.visibility = if(shouldShow)View.VISIBLE else View.GONE
        }
    }

    /**
     * These posted-listing toggles all act on resalePostedBinding and do nothing while another
     * state is on screen.
     */
    fun toggleEditPostingButton(shouldShow: Boolean){
        resalePostedBinding?.let {
            it.ticketsFlEditListing?.visibility = if(shouldShow)View.VISIBLE else View.GONE
        }
    }

    fun toggleEditPostingAvailability(shouldEnable: Boolean){
        resalePostedBinding?.let {
            it.ticketsBtnEditPosting?.isEnabled =  shouldEnable
        }
    }

    fun toggleEditPostingVisibility(shouldShow: Boolean){
        resalePostedBinding?.let {
            it.ticketsFlEditListing?.visibility = if(shouldShow)View.VISIBLE else View.GONE
        }
    }

    fun toggleManagePostingAvailability(shouldEnable: Boolean){
        resalePostedBinding?.let {
            it.ticketsBtnManagePosting?.isEnabled = shouldEnable
        }
    }

    fun toggleCancelPostingAvailability(shouldEnable: Boolean){
        resalePostedBinding?.let {
            it.ticketsBtnCancelPosting?.isEnabled =  shouldEnable
        }
    }

    fun toggleCancelPostingVisibility(shouldShow: Boolean){
        resalePostedBinding?.let {
            it.ticketsBtnCancelPosting?.visibility =  if(shouldShow)View.VISIBLE else View.GONE
        }
    }

    /**
     * The cancel-transfer toggles act only while the pending-transfer state is shown.
     */
    fun toggleCancelTransferAvailability(shouldEnable: Boolean){
        transferPendingBinding?.let {
            it.ticketsBtnCancelTransfer?.isEnabled =  shouldEnable
        }
    }

    fun toggleCancelTransferVisibility(shouldShow: Boolean){
        transferPendingBinding?.let {
            it.ticketsBtnCancelTransfer?.visibility =  if(shouldShow)View.VISIBLE else View.GONE
        }
    }

    fun toggleManagePostingVisibility(shouldShow: Boolean){
        resalePostedBinding?.let {
            it.ticketsBtnManagePosting?.visibility =  if(shouldShow)View.VISIBLE else View.GONE
        }
    }

    /**
     * INVISIBLE keeps the barcode row's size while the progress indicator replaces the icon and
     * label.
     */
    override fun showViewTicketLoadingProgressBar(isLoading: Boolean) {
        availableTicketBinding?.let {
            it.viewBarcodeVectorId.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            it.tvViewBarcodeId.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            it.progressViewTicketId.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * A new dialog is built on each call. The layout is inflated with the container only for
     * layout parameters and is attached through setContentView, not added to the container.
     */
    override fun showDeviceLimitBottomSheetError(ticketId: String) {
        TicketsViewBottomSheetDialogDeviceLimitReachedBinding.inflate(
            layoutInflater, ticketStateLayout, false
        ).apply {
            val bottomSheetDialog = BottomSheetDialog(singleTicketView.requireContext())

            // Runs only while the fragment has an activity. It sends the ticket id to the handler,
            // dismisses the dialog, opens the sign-in tab and records a wallet analytics event.
            bottomSheetBtnSaveToGoogleWallet.setOnClickListener {
                singleTicketView.activity?.let {
                    TicketGoogleBinding.handler.sendTicketId(ticketId)
                    val googleSignInClient = GoogleSignInClient()
                    bottomSheetDialog.dismiss()
                    googleSignInClient.openTab(it)
                    TmxProxyAnalyticsApi.instance.trackWallet(ticketId)
                }
            }

            // Opens a fixed help page through ACTION_VIEW; a null fragment context skips the
            // launch.
            btnShowFanSupportPages.setOnClickListener {
                val generalHelpIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://help.example/contact-us")
                }
                singleTicketView.context?.startActivity(generalHelpIntent)
            }

            bottomSheetDialog.apply {
                setContentView(root)
                show()

                // Registered after show, yet it applies to any later dismissal, including the one
                // from the wallet button. It turns off the view-ticket loading indicator.
                setOnDismissListener {
                    showViewTicketLoadingProgressBar(false)
                }
            }
        }
    }

    /**
     * Builds a new CustomSnackbar on each call, anchored to the ticket container.
     */
    fun showSnackbar(toastMessage: String) {
        val snackbar = CustomSnackbar(layoutInflater, ticketStateLayout)
        snackbar.showSnackbar(toastMessage)
    }

    private companion object {
        /**
         * Custom getters, so each access returns a new formatter. ISO_DATE_TIME accepts an
         * optional offset and zone, while ISO_OFFSET_DATE_TIME requires an offset. Locale.US keeps
         * parsing independent of the device locale.
         */
        val ORIGINAL_FORMAT: DateTimeFormatter
            get() = DateTimeFormatter.ISO_DATE_TIME
                .withLocale(Locale.US)

        val ADDITIONAL_FORMAT: DateTimeFormatter
            get() = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                .withLocale(Locale.US)

    }
}
