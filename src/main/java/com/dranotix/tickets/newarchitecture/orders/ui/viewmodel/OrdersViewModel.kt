/*
 * Drives the orders screen for one event as an intent-in, state-out model: the view model takes
 * Intent objects, reduce maps each one onto a copied State, and the suspending process step does
 * the slower work and returns a follow-up Intent. Loading runs LoadEvent, then loadEventUseCase,
 * then EventLoaded. EventLoaded fills two parallel content states: a UI model for display, and a
 * legacy bundle of raw event info and tickets that most action handlers read. User actions on
 * orders resolve against those states into a bottom sheet, an alert, an unavailable-action sheet
 * or a Navigation value, and missing data falls back to a generic error toast flag. Sheets,
 * alerts, navigation and the toast each stay set until their own dismiss, consume or acknowledge
 * intent clears them.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.mfa.MFATokenVerifier
import com.dranotix.tickets.newarchitecture.clientsupport.domain.usecase.GetClientConfigUseCase
import com.dranotix.tickets.newarchitecture.mfa.domain.IsMfaEnabledForEventUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.FormatEventDateUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.FormatPurchaseDateUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetAssignFlowLearnMoreUrlUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetEventActionEligibilitiesUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetExtrasEnabledUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetHideViewTicketsUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetInvoiceDetailsUrlUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetOrderActionEligibilitiesUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetOrderDetailsUrlUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetReceiptDetailsUrlUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetTicketInfoUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetTicketStatusInfoUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetTicketTitleUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetTransferSmsDataUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.LoadCmsModulesUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.LoadEventUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.assign.GetAssignStatusUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.listing.GetCancelListingFlowTypeUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.listing.legacy.LegacyEditListingWebIntentUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.managetickets.GetManageTicketsWebIntentUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.resale.GetResaleWebIntentUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.suppression.GetVenueSuppressionUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.GetCancelTransferDataUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.GetTransferFlowTypeUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.upgrade.GetUpgradesWebIntentUseCase

import org.koin.android.annotation.KoinViewModel
import android.net.Uri
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.state.getOrNull
import com.dranotix.tickets.common.ErrorResponse
import com.dranotix.tickets.eventanalytic.UserAnalyticsActions
import com.dranotix.tickets.eventanalytic.UserAnalyticsDelegate
import com.dranotix.tickets.newarchitecture.orders.domain.assign.AssignStatus
import com.dranotix.tickets.newarchitecture.orders.domain.listing.ListingFlowType
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.TransferFlowType
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.OrderSelectorUIItem
import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.getOrNull
import com.dranotix.tickets.newarchitecture.orders.domain.EventSourceType
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.CancelTransferData
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.AssignInProgressUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.EventUI
import com.dranotix.tickets.transfer.TmxInitiateTransferResponseBody
import com.dranotix.tickets.newarchitecture.eventdetails.EventDetails
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientConfig

/**
 * The initial State comes from defaults, so eventState and legacyDataState start as Loading and
 * every sheet, alert and navigation field starts null. Koin injects the use cases through the
 * annotation. reduce calls the quick mapping ones, such as date formatting, web intents, flow
 * types and assign status. process calls event loading, CMS and eligibility loading, and the MFA
 * checks.
 */
@KoinViewModel
class OrdersViewModel(
    private val formatPurchaseDateUseCase: FormatPurchaseDateUseCase,
    private val formatEventDateUseCase: FormatEventDateUseCase,
    private val loadEventUseCase: LoadEventUseCase,
    private val getTicketTitleUseCase: GetTicketTitleUseCase,
    private val getTicketStatusInfoUseCase: GetTicketStatusInfoUseCase,
    private val getTicketInfoUseCase: GetTicketInfoUseCase,
    private val getHideViewTicketsUseCase: GetHideViewTicketsUseCase,
    private val getInvoiceDetailsUrlUseCase: GetInvoiceDetailsUrlUseCase,
    private val getReceiptDetailsUrlUseCase: GetReceiptDetailsUrlUseCase,
    private val getOrderDetailsUrlUseCase: GetOrderDetailsUrlUseCase,
    private val getVenueSuppressionUseCase: GetVenueSuppressionUseCase,
    private val getExtrasEnabledUseCase: GetExtrasEnabledUseCase,
    private val configManager: ConfigManager,
    private val getTransferSmsDataUseCase: GetTransferSmsDataUseCase,
    private val userInfoManager: UserInfoManager,
    private val isMfaEnabledForEventUseCase: IsMfaEnabledForEventUseCase,
    private val mfaTokenVerifier: MFATokenVerifier,
    private val getTransferFlowTypeUseCase: GetTransferFlowTypeUseCase,
    private val getResaleWebIntentUseCase: GetResaleWebIntentUseCase,
    private val getUpgradesWebIntentUseCase: GetUpgradesWebIntentUseCase,
    private val getAssignStatusUseCase: GetAssignStatusUseCase,
    private val getCancelTransferDataUseCase: GetCancelTransferDataUseCase,
    private val loadCmsModulesUseCase: LoadCmsModulesUseCase,
    private val getClientConfigUseCase: GetClientConfigUseCase,
    private val getEventActionEligibilitiesUseCase: GetEventActionEligibilitiesUseCase,
    private val getManageTicketsWebIntentUseCase: GetManageTicketsWebIntentUseCase,
    private val getOrderActionEligibilitiesUseCase: GetOrderActionEligibilitiesUseCase,
    private val legacyEditListingWebIntentUseCase: LegacyEditListingWebIntentUseCase,
    private val getCancelListingFlowTypeUseCase: GetCancelListingFlowTypeUseCase,
    private val getAssignFlowLearnMoreUrlUseCase: GetAssignFlowLearnMoreUrlUseCase
) : BaseViewModel<OrdersViewModel.Intent, OrdersViewModel.State>(State()) {

    // Builds the next State with copy only, so any field a branch does not name keeps its value.
    // Everything a branch needs must already sit in eventState or legacyDataState, and a failed
    // lookup returns toGenericErrorToast. LoadEvent, OnRefreshRequested, OnOrderClickInSelector,
    // OnMfaSuccess and ObserveEventError also have a process branch. For those intents, reduce
    // sets the immediate UI state and process produces the follow-up intent.
    override fun reduce(state: State, intent: Intent): State {
        return when (intent) {
            is Intent.LoadEvent -> {
                // Only eventState and currentEventInfo change here. legacyDataState keeps its
                // previous value until EventLoaded replaces it.
                state.copy(
                    eventState = ContentState.Loading,
                    currentEventInfo = EventInfoState(
                        intent.eventInfo,
                        intent.isNfcSupported
                    )
                )
            }

            is Intent.OpenOrderDetailsSheet -> {
                // If there is no loaded item, or no order has the requested id, orderDetails is
                // null and the toast branch below runs.
                val eventUiItem = state.eventState.getOrNull()
                val orderDetails = eventUiItem?.orders?.find { it.id == intent.id }

                if (orderDetails != null) {
                    // orderNumber is the order id only when that order's showOrderId flag is set,
                    // otherwise null. The purchase date here goes through formatEventDateUseCase,
                    // whereas the order selector list uses formatPurchaseDateUseCase.
                    state.copy(
                        bottomSheetState = BottomSheetState.OrderDetails(
                            orderNumber = orderDetails.id.takeIf { orderDetails.showOrderId },
                            purchaseDate = formatEventDateUseCase.invoke(orderDetails.purchaseDate),
                            receiptUrl = orderDetails.receiptUrl,
                            invoiceUrl = orderDetails.invoiceUrl,
                            orderUrl = orderDetails.orderUrl,
                        )
                    )
                } else {
                    state.toGenericErrorToast()
                }
            }

            Intent.DismissSheet -> {
                // Closes whichever bottom sheet is open. unavailableSheetState, alertState and
                // webViewUrl are separate fields with their own dismiss intents and stay as they
                // are.
                state.copy(bottomSheetState = null)
            }

            Intent.ResetNavigation -> {
                // Has the same effect as ConsumeNavigation: navigation goes back to null, and
                // every other field is kept.
                state.copy(navigation = null)
            }

            is Intent.EventLoaded -> {
                // Replaces both content states from a single load result. process builds them from
                // the same BaseResult, so either both hold data or both hold an error with the
                // same message.
                state.copy(
                    eventState = intent.event,
                    legacyDataState = intent.legacyData
                )
            }

            is Intent.OpenWebpage -> {
                // Opening a web page also clears bottomSheetState. The URL stays in webViewUrl
                // until DismissWebpage.
                state.copy(bottomSheetState = null, webViewUrl = intent.url)
            }

            Intent.DismissWebpage -> {
                state.copy(webViewUrl = null)
            }

            Intent.DismissUnavailableActionSheet -> {
                state.copy(unavailableSheetState = null)
            }

            is Intent.OpenInstallmentsPaymentSheet -> {
                // This and each of the following Open...Sheet intents only swap bottomSheetState
                // for the matching BottomSheetState variant, copying the intent's fields across. A
                // newly opened sheet replaces any sheet already shown.
                state.copy(
                    bottomSheetState = BottomSheetState.InstallmentPayment(intent.installmentPlanManagementUrl)
                )
            }

            is Intent.OpenTrackingUPSSheet -> {
                state.copy(
                    bottomSheetState = BottomSheetState.TrackingUPS(
                        url = intent.url,
                        trackingNumber = intent.trackingNumber
                    )
                )
            }

            is Intent.OpenUPSDelayedSheet -> {
                state.copy(
                    bottomSheetState = BottomSheetState.DelayedUPS(
                        url = intent.url
                    )
                )
            }

            is Intent.OpenFlashSeatsSheet -> {
                state.copy(
                    bottomSheetState = BottomSheetState.FlashSeats(
                        type = intent.type,
                        appUrl = intent.appUrl,
                        visitCenterUrl = intent.visitCenterUrl
                    )
                )
            }

            is Intent.OpenMobileTransferSheet -> {
                state.copy(
                    bottomSheetState = BottomSheetState.MobileTransfer(
                        type = intent.type,
                        url = intent.url
                    )
                )
            }

            is Intent.OpenDigitalTicketSheet -> {
                state.copy(
                    bottomSheetState = BottomSheetState.DigitalTickets(
                        type = intent.type,
                    )
                )
            }

            is Intent.OnProcessOrderClick -> {
                // The legacy ticket is matched by mOrderId against the selected order id. If
                // nothing matches, or legacy data has not loaded, legacyOrderTicket is null and
                // the encoded and unique ids read from it below are passed on as null.
                val legacy = state.legacyDataState.getOrNull()
                val legacyOrderTicket = legacy?.eventTickets?.find { it.mOrderId == intent.orderId }
                // Each action branch yields a candidate state. All of them, error toasts included,
                // then pass through the navigateInsideAfterDismiss reset at the end.
                val newState = when (intent.orderAction) {
                    OrderAction.Sell -> {
                        val eventInfo = legacy?.eventInfo
                        val eventId = eventInfo?.mEventId
                        val eventSource = eventInfo?.mSource
                        val orderId = legacyOrderTicket?.mEncodedOrderId
                        val ticketId = legacyOrderTicket?.mUniqueId
                        // Only the event id and source are required. The encoded order id and
                        // unique ticket id may be null and are forwarded as they are.
                        if (eventId != null && eventSource != null) {
                            // Resale goes to a web flow: the sheet is closed and navigation
                            // carries the Android intent from getResaleWebIntentUseCase. That
                            // intent is built from the raw orderId of the intent plus the legacy
                            // ticket's encoded and unique ids.
                            state.copy(
                                bottomSheetState = null,
                                navigation = Navigation.LegacyWebView(
                                    intent = getResaleWebIntentUseCase.invoke(
                                        eventId = eventId,
                                        orderId = intent.orderId,
                                        encodedOrderId = orderId,
                                        uniqueId = ticketId,
                                        eventSource = eventSource,
                                        isGlobalEvent = eventInfo.isGlobal,
                                    )
                                )
                            )
                        } else {
                            state.toGenericErrorToast()
                        }
                    }

                    OrderAction.Transfer -> {
                        val eventInfo = legacy?.eventInfo
                        val eventId = eventInfo?.mEventId
                        val eventSource = eventInfo?.mSource
                        val orderId = legacyOrderTicket?.mEncodedOrderId
                        val ticketId = legacyOrderTicket?.mUniqueId
                        if (eventId != null && eventSource != null) {
                            // The transfer flow type chooses between the in-app transfer sheet and
                            // a web flow for this event and order. As in the Sell branch, either
                            // order id may be null here.
                            val transferFlowData = getTransferFlowTypeUseCase.invoke(
                                eventId = eventId,
                                eventSource = eventSource,
                                isGlobalEvent = eventInfo.isGlobal,
                                encodedOrderId = orderId,
                                uniqueOrderId = ticketId,
                            )

                            when (transferFlowData) {
                                TransferFlowType.Native -> {
                                    val legacyDataState = state.legacyDataState.getOrNull()
                                    if (legacyDataState == null) {
                                        state.toGenericErrorToast()
                                    } else {
                                        // Native transfer opens a sheet with the event's whole
                                        // transferableTickets list, not filtered to the selected
                                        // order, and the event's bulk transfer flag. Navigation is
                                        // left untouched.
                                        state.copy(
                                            bottomSheetState = BottomSheetState.LegacyNativeTransferFlow(
                                                legacyDataState.transferableTickets,
                                                legacyDataState.eventInfo.bulkTransferEnabled
                                            )
                                        )
                                    }
                                }

                                is TransferFlowType.Web -> {
                                    // Web transfer closes the sheet and hands the ready-made
                                    // Android intent carried by the flow type to navigation.
                                    state.copy(
                                        bottomSheetState = null,
                                        navigation = Navigation.LegacyWebView(
                                            intent = transferFlowData.intent
                                        )
                                    )
                                }
                            }
                        } else {
                            state.toGenericErrorToast()
                        }
                    }

                    OrderAction.Upgrade -> {
                        val eventInfo = legacy?.eventInfo
                        val eventId = eventInfo?.mEventId
                        val eventSource = eventInfo?.mSource
                        val orderId = legacyOrderTicket?.mEncodedOrderId
                        if (eventId != null && eventSource != null) {
                            // getUpgradesWebIntentUseCase may return null. In that case the toast
                            // is shown instead of navigating.
                            val upgradeUrl = getUpgradesWebIntentUseCase.invoke(
                                eventId = eventId,
                                orderId = orderId,
                                eventSource = eventSource,
                            )
                            if (upgradeUrl != null) {
                                state.copy(
                                    bottomSheetState = null,
                                    navigation = Navigation.LegacyWebView(
                                        intent = upgradeUrl
                                    )
                                )
                            } else {
                                state.toGenericErrorToast()
                            }
                        } else {
                            state.toGenericErrorToast()
                        }
                    }

                    // OnClickAction handles Manage directly by opening the manage-tickets web
                    // intent. Reaching OnProcessOrderClick with Manage only raises the toast.
                    OrderAction.Manage -> {
                        state.toGenericErrorToast()
                    }
                }
                // Clears the flag that OnOrderClickInSelector sets to true, so the flag is true
                // only between a selector tap and the processing of that order. OnMfaRequired
                // clears it as well.
                newState.copy(navigateInsideAfterDismiss = false)
            }

            Intent.OnDismissTransferFlow -> {
                // Only the bottom sheet is cleared. Any navigation or alert already set remains.
                state.copy(
                    bottomSheetState = null
                )
            }

            is Intent.OnTransferCompleted -> {
                // Builds the SMS hand-off from the transfer response. The event name comes from
                // the UI state and may be null, as may the recipient phone.
                val smsData = getTransferSmsDataUseCase.invoke(
                    eventName = state.eventState.getOrNull()?.eventInfo?.name,
                    transferUrl = intent.transferData.transferUrl,
                    note = intent.transferData.note,
                    recipientType = intent.transferData.transferType,
                    recipientPhone = intent.transferData.recipient?.phone
                )
                // When the use case returns no SMS data, the existing navigation value is kept
                // rather than cleared. Otherwise the SMS screen gets the phone number and message
                // from the use case result.
                state.copy(
                    navigation = smsData?.let {
                        Navigation.SmsScreen(
                            phoneNumber = it.recipientPhone,
                            message = it.message
                        )
                    } ?: state.navigation
                )
            }

            is Intent.OnMfaRequired -> {
                // Parks the action to replay after MFA and sends the screen to the MFA screen for
                // the member. Later, OnMfaSuccess has process return mfaPendingIntent while reduce
                // clears it.
                state.copy(
                    navigateInsideAfterDismiss = false,
                    navigation = Navigation.MfaScreen(intent.memberId),
                    mfaPendingIntent = intent.pendingIntent
                )
            }

            is Intent.OnClickAction -> {
                // Both values are read up front because each button check below uses clientConfig
                // for the unavailable sheet. When eventState holds no data, both are null.
                val actionBarState = state.eventState.getOrNull()?.actionBarState
                val clientConfig = state.eventState.getOrNull()?.clientConfig

                // newState is the order selector for this action. It is built whether or not an
                // action branch ends up using it, and becomes the result only when that branch's
                // checks pass.
                val newState = when (val contentState = state.eventState) {
                    !is ContentState.Data -> {
                        state.toGenericErrorToast()
                    }

                    else -> {

                        val uiItem = contentState.value
                        val eventName = uiItem.eventInfo.name
                        val eventDate = uiItem.eventInfo.dateTime
                        // The selector lists only orders whose supportedActions include the tapped
                        // action, each reduced to id, ticket count, seat location and formatted
                        // purchase date. If no order matches, the list is empty but the sheet is
                        // still built.
                        val eventOrderItems = uiItem.orders.filter {
                            it.supportedActions.contains(intent.action)
                        }.map {
                            OrderSelectorUIItem(
                                id = it.id,
                                ticketAmount = it.tickets.size,
                                seatLocation = it.seatLocation,
                                purchaseDate = formatPurchaseDateUseCase.invoke(it.purchaseDate)
                            )
                        }

                        state.copy(
                            bottomSheetState = BottomSheetState.OrderSelector(
                                eventName = eventName,
                                eventDate = eventDate,
                                orders = eventOrderItems,
                                action = intent.action,
                            )
                        )
                    }
                }

                // Each action chooses among the unavailable sheet, a direct navigation, the toast,
                // and the selector built above, based on the action bar's button states.
                when (intent.action) {
                    OrderAction.Sell -> {
                        // For Sell, an action bar that is missing or not TransferSellUpgrade is
                        // treated like a disabled button and shows the unavailable sheet. Transfer
                        // shows the toast in that case instead.
                        val sellState = actionBarState as? FloatingActionBarState.TransferSellUpgrade
                        when {
                            sellState == null || !sellState.sellButtonState.enabled -> {
                                state.copy(
                                    unavailableSheetState = UnavailableSheetState(
                                        intent.action,
                                        clientConfig
                                    )
                                )
                            }

                            else -> {
                                newState
                            }
                        }
                    }

                    // Checks run in order: no TransferSellUpgrade bar gives the toast, and a
                    // disabled transfer button gives the unavailable sheet. Next, an assign status
                    // of New or InProgress bypasses the selector. Example: an enabled button with
                    // AssignStatus.Enabled.New starts the assign flow. With Disabled, which is
                    // also the default when legacy data is missing, the order selector opens.
                    OrderAction.Transfer -> {
                        // show assign screen if assign flow is enabled
                        val assignStatus = state.legacyDataState.getOrNull()
                            ?.let {
                                getAssignStatusUseCase(
                                    eventInfo = it.eventInfo,
                                    orders = it.eventTickets,
                                    eventDetails = it.eventDetails
                                )
                            }
                            ?: AssignStatus.Disabled

                        val transferState = actionBarState as? FloatingActionBarState.TransferSellUpgrade
                        when {
                            transferState == null -> {
                                state.toGenericErrorToast()
                            }

                            !transferState.transferButtonState.enabled -> {
                                state.copy(
                                    unavailableSheetState = UnavailableSheetState(
                                        intent.action,
                                        clientConfig
                                    )
                                )
                            }

                            // Assign navigation is set without touching bottomSheetState, so a
                            // sheet already open stays open.
                            assignStatus is AssignStatus.Enabled.New -> {
                                state.copy(
                                    navigation = Navigation.StartAssignFlow(
                                        eventData = assignStatus.eventData
                                    )
                                )
                            }

                            assignStatus is AssignStatus.Enabled.InProgress -> {
                                state.copy(
                                    navigation = Navigation.EditAssignFlow(
                                        eventData = assignStatus.eventData,
                                        editAssignData = assignStatus.editAssignData
                                    )
                                )
                            }

                            else -> {
                                newState
                            }
                        }
                    }

                    OrderAction.Upgrade -> {
                        val upgradeState = actionBarState as? FloatingActionBarState.TransferSellUpgrade
                        when {
                            // Same rule as Sell, checked against the upgrade button state.
                            upgradeState == null || !upgradeState.upgradeButtonState.enabled -> {
                                state.copy(
                                    unavailableSheetState = UnavailableSheetState(
                                        intent.action,
                                        clientConfig
                                    )
                                )
                            }

                            else -> {
                                newState
                            }
                        }
                    }

                    OrderAction.Manage -> {
                        // Manage skips the selector. It needs the legacy event's ticket-management
                        // URL and the UI event's source type mapped through toEventSource, and
                        // shows the toast if either is missing. The action bar's button states are
                        // not consulted.
                        val manageTicketsUrl = state.legacyDataState.getOrNull()?.eventInfo?.ticketManagement?.manageUrl
                        val eventSource = state.eventState.getOrNull()?.eventInfo?.sourceType?.toEventSource()
                        if (manageTicketsUrl == null || eventSource == null) {
                            state.toGenericErrorToast()
                        } else {
                            state.copy(
                                navigation = Navigation.LegacyWebView(
                                    intent = getManageTicketsWebIntentUseCase.invoke(
                                        manageTicketsUrl,
                                        eventSource
                                    )
                                )
                            )
                        }
                    }
                }
            }

            Intent.OnMfaSuccess -> {
                state.copy(
                    mfaPendingIntent = null,
                )
            }

            is Intent.OnViewTicketsClick -> {
                // Both values come from the non-null fields of the legacy bundle, so they are
                // either both present or both null.
                val eventInfo = state.legacyDataState.getOrNull()?.eventInfo
                val eventDetails = state.legacyDataState.getOrNull()?.eventDetails
                // The redesign flag picks the screen version. With the flag on, eventInfo is
                // required and the result is V2; with the flag off, only eventDetails is required
                // and the result is V1. Before legacy data loads, neither case matches and the
                // toast is shown. Both versions carry the event's alternate dependent messaging
                // flag.
                val ticketsVersion = when {
                    configManager.isTicketDetailsRedesignEnabled && eventInfo != null && eventDetails != null -> {
                        Navigation.TicketsBarcodeScreen.Version.V2(
                            eventInfo = eventInfo,
                            shouldUseAlternateDependentMessaging = eventDetails.useAlternateDependentMessaging
                        )
                    }

                    !configManager.isTicketDetailsRedesignEnabled && eventDetails != null -> {
                        Navigation.TicketsBarcodeScreen.Version.V1(
                            shouldUseAlternateDependentMessaging = eventDetails.useAlternateDependentMessaging
                        )
                    }

                    else -> null
                }
                if (ticketsVersion != null) {
                    state.copy(
                        navigation = Navigation.TicketsBarcodeScreen(
                            screenVersion = ticketsVersion
                        )
                    )
                } else {
                    state.toGenericErrorToast()
                }
            }

            Intent.OnHelpButtonClick -> {
                //send Help Analytics Event but do nothing other than that
                UserAnalyticsDelegate.handler.sendAnalyticsEvent(
                    UserAnalyticsDelegate.AnalyticsData(
                        UserAnalyticsActions.Action.ACTION_MY_TICKETS_HELP.actionName
                    )
                )
                // The state is returned unchanged, so this intent only has the analytics side
                // effect.
                state
            }

            is Intent.OnStartAssignFlowRequested -> {
                // Unlike the Transfer action path, this request and the edit request below
                // navigate with assign data supplied by the caller and perform no button or status
                // checks.
                state.copy(
                    navigation = Navigation.StartAssignFlow(
                        eventData = intent.assignEventData
                    )
                )
            }

            is Intent.OnEditAssignFlowRequested -> {
                state.copy(
                    navigation = Navigation.EditAssignFlow(
                        eventData = intent.assignEventData,
                        editAssignData = intent.editAssignData
                    )
                )
            }

            Intent.ConsumeNavigation -> {
                state.copy(navigation = null)
            }

            is Intent.CancelTransfer -> {
                // Missing legacy data becomes an empty list, so the lookup by mTicketId finds
                // nothing and the toast branch runs.
                val tickets = state.legacyDataState.getOrNull()?.eventTickets ?: emptyList()
                val ticket = tickets.find { it.mTicketId == intent.ticketId }

                val eventId = ticket?.mEventId
                val eventSource = ticket?.source
                val encodedOrderId = ticket?.mEncodedOrderId

                // The ticket, event id and source are required, while encodedOrderId may stay
                // null. The ticket's own fields supply the rest, and its mEventId is passed both
                // as eventId and as eventCode.
                if (ticket == null || eventId == null || eventSource == null) {
                    state.toGenericErrorToast()
                } else {
                    val cancelTransferData = getCancelTransferDataUseCase.invoke(
                        eventId = eventId,
                        source = eventSource,
                        encodedOrderId = encodedOrderId,
                        transferId = ticket.mTransferId,
                        refOrderId = ticket.mRefOrderId,
                        orderId = ticket.mOrderId,
                        isStreamingEvent = ticket.mStreamingEvent,
                        transferQuantity = ticket.mTransferSentCount,
                        uniqueId = ticket.mUniqueId,
                        eventCode = ticket.mEventId,
                        isGlobal = ticket.isGlobal
                    )

                    // The cancel is not performed here. The prepared data goes into alertState,
                    // which stays until OnDismissAlert.
                    state.copy(
                        alertState = AlertState.CancelTransfer(cancelTransferData)
                    )
                }
            }

            Intent.EditAssign -> {
                val legacyDataState = state.legacyDataState.getOrNull()
                if (legacyDataState == null) {
                    state.toGenericErrorToast()
                } else {
                    // Only an assign already in progress can be edited. Disabled and New both show
                    // the toast.
                    val status = getAssignStatusUseCase(
                        eventInfo = legacyDataState.eventInfo,
                        orders = legacyDataState.eventTickets,
                        eventDetails = legacyDataState.eventDetails
                    )

                    when (status) {
                        is AssignStatus.Enabled.InProgress -> {
                            state.copy(
                                navigation = Navigation.EditAssignFlow(
                                    eventData = status.eventData,
                                    editAssignData = status.editAssignData
                                )
                            )
                        }

                        AssignStatus.Disabled,
                        is AssignStatus.Enabled.New -> {
                            state.toGenericErrorToast()
                        }
                    }
                }
            }

            is Intent.OnOrderClickInSelector -> {
                // Closes the selector and sets navigateInsideAfterDismiss. The order choice itself
                // is handled in process, which reads the selector's action from the state it
                // receives.
                state.copy(
                    navigateInsideAfterDismiss = true,
                    bottomSheetState = null
                )
            }

            is Intent.OnRefreshRequested -> {
                // Only eventState goes to Loading. legacyDataState keeps its old data until the
                // reload's EventLoaded replaces it, and process rebuilds LoadEvent from
                // currentEventInfo.
                state.copy(eventState = ContentState.Loading)
            }

            Intent.OnDismissAlert -> {
                state.copy(alertState = null)
            }

            Intent.OnGenericErrorToastShown -> {
                // Acknowledging the toast also hides the progress dialog. shouldShowLoadingOverlay
                // was already cleared when the toast was raised.
                state.copy(shouldShowGenericErrorToast = false, shouldShowDialogProgress = false)
            }

            Intent.OnGenericErrorToastRequested -> {
                state.toGenericErrorToast()
            }

            is Intent.OnCancelListingClick -> {
                // The ticket is matched by mTicketId. The event id comes from the ticket's
                // getEventId, but the source comes from the legacy event info. postingId may be
                // null and is still passed on.
                val legacyDataState = state.legacyDataState.getOrNull()
                val parentSource = legacyDataState?.eventInfo?.mSource
                val ticket = legacyDataState?.eventTickets?.find { it.mTicketId == intent.ticketId }
                val parentEventId = ticket?.getEventId()
                val postingId = ticket?.mPosting?.postingId

                if (legacyDataState == null || ticket == null || parentEventId == null || parentSource == null) {
                    state.toGenericErrorToast()
                } else {
                    // The flow type decides the result: Native puts the ticket into a
                    // CancelListing alert, and Web navigates to the intent the use case built.
                    when (val flow = getCancelListingFlowTypeUseCase(parentEventId, parentSource, postingId)) {
                        ListingFlowType.Native -> {
                            state.copy(alertState = AlertState.CancelListing(ticket))
                        }

                        is ListingFlowType.Web -> {
                            state.copy(navigation = Navigation.LegacyWebView(flow.intent))
                        }
                    }
                }
            }

            is Intent.OnEditListingClick -> {
                val legacyDataState = state.legacyDataState.getOrNull()
                val parentSource = legacyDataState?.eventInfo?.mSource
                val ticket = legacyDataState?.eventTickets?.find { it.mTicketId == intent.ticketId }
                val parentEventId = ticket?.getEventId()
                val postingId = ticket?.mPosting?.postingId

                // Unlike cancelling, editing also requires a posting id. Any missing piece shows
                // the toast.
                if (legacyDataState == null || ticket == null || parentEventId == null || postingId == null || parentSource == null) {
                    state.toGenericErrorToast()
                } else {
                    // Inside this branch, the name intent refers to the Android intent from
                    // legacyEditListingWebIntentUseCase, not to the reduce parameter.
                    val intent = legacyEditListingWebIntentUseCase(parentEventId, postingId, parentSource)
                    state.copy(navigation = Navigation.LegacyWebView(intent))
                }
            }

            is Intent.OnDismissProgressDialog ->
                state.copy(shouldShowDialogProgress = false)

            is Intent.OnProgressDialogRequested ->
                state.copy(shouldShowDialogProgress = true)

            is Intent.OpenFAQ ->
                state.copy(navigation = Navigation.LegacyWebView(getAssignFlowLearnMoreUrlUseCase()))

            // Falls back to the transfer order selector, or to the unavailable sheet when transfer is disabled
            is Intent.OnAssignFlowNoAttending -> {
                // Follows the Transfer case of OnClickAction with the action fixed to Transfer and
                // without the assign-status check, so it never navigates to an assign flow. A
                // missing action bar still gives the toast.
                val action = OrderAction.Transfer
                val actionBarState = state.eventState.getOrNull()?.actionBarState
                val clientConfig = state.eventState.getOrNull()?.clientConfig
                val newState = when (val contentState = state.eventState) {
                    !is ContentState.Data -> {
                        state.toGenericErrorToast()
                    }

                    else -> {

                        val uiItem = contentState.value
                        val eventName = uiItem.eventInfo.name
                        val eventDate = uiItem.eventInfo.dateTime
                        val eventOrderItems = uiItem.orders.filter {
                            it.supportedActions.contains(action)
                        }.map {
                            OrderSelectorUIItem(
                                id = it.id,
                                ticketAmount = it.tickets.size,
                                seatLocation = it.seatLocation,
                                purchaseDate = formatPurchaseDateUseCase.invoke(it.purchaseDate)
                            )
                        }

                        state.copy(
                            bottomSheetState = BottomSheetState.OrderSelector(
                                eventName = eventName,
                                eventDate = eventDate,
                                orders = eventOrderItems,
                                action = action,
                            )
                        )
                    }
                }
                val transferState = actionBarState as? FloatingActionBarState.TransferSellUpgrade
                when {
                    transferState == null -> {
                        state.toGenericErrorToast()
                    }

                    !transferState.transferButtonState.enabled -> {
                        state.copy(
                            unavailableSheetState = UnavailableSheetState(
                                action,
                                clientConfig
                            )
                        )
                    }
                    else -> {
                        newState
                    }
                }

            }

            is Intent.OpenExternalView -> {
                // The link is opened through LegacyWebView navigation with a plain ACTION_VIEW
                // intent on the parsed URL. webViewUrl is not set.
                state.copy(
                    navigation = Navigation.LegacyWebView(
                        android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(intent.url))
                    )
                )
            }

            is Intent.ObserveEventError -> {
                // This fills errorResponse with the status as a Double and the description. It
                // is a separate field from shouldShowGenericErrorToast, which OnGenericErrorToastShown
                // resets.
                state.copy(
                    errorResponse = ErrorResponse(
                        statusCode = intent.statusCode.toDouble(),
                        errorDescription = intent.description
                    )
                )
            }
        }
    }

    // Runs the suspending side of an intent and returns the next intent, or null when there is
    // none; the else branch makes every other intent reduce-only. Each intent it returns, such as
    // EventLoaded, OnProcessOrderClick, OnMfaRequired or OnGenericErrorToastRequested, has its own
    // reduce case. Two branches read fields that reduce clears for the same intent: OnMfaSuccess
    // reads mfaPendingIntent, and OnOrderClickInSelector reads the OrderSelector sheet. Both
    // therefore need a state that still holds those values.
    override suspend fun process(state: State, intent: Intent): Intent? {
        return when (intent) {
            is Intent.LoadEvent -> {
                // The event is loaded once. The two when blocks below then map the same result to
                // the UI state and to the legacy state.
                val eventResult = loadEventUseCase(eventInfo = intent.eventInfo, isNfcSupported = intent.isNfcSupported)

                // All three error kinds become ContentState.Error with a message. SpecificError
                // takes its message from its nested error.
                val eventState = when (eventResult) {
                    is BaseResult.GenericError -> ContentState.Error(message = eventResult.message)
                    is BaseResult.NetworkError -> ContentState.Error(message = eventResult.message)
                    is BaseResult.SpecificError -> ContentState.Error(message = eventResult.error.message)
                    is BaseResult.Success -> {
                        val eventData = eventResult.value
                        // On success, toEventUIItem maps the domain event to the screen item using
                        // the formatting and URL use cases plus values computed here. CMS modules
                        // are requested with the source type's enum name lowercased, so ARCHTICS
                        // becomes archtics. Order eligibilities are passed as a lambda so that
                        // each order id is checked with this event's source type.
                        ContentState.Data(
                            eventData.toEventUIItem(
                                formatEventDateUseCase = formatEventDateUseCase,
                                getTicketTitleUseCase = getTicketTitleUseCase,
                                getTicketStatusInfoUseCase = getTicketStatusInfoUseCase,
                                getTicketInfoUseCase = getTicketInfoUseCase,
                                getHideViewTicketsUseCase = getHideViewTicketsUseCase,
                                getInvoiceDetailsUrlUseCase = getInvoiceDetailsUrlUseCase,
                                getReceiptDetailsUrlUseCase = getReceiptDetailsUrlUseCase,
                                getOrderDetailsUrlUseCase = getOrderDetailsUrlUseCase,
                                getVenueSuppressionUseCase = getVenueSuppressionUseCase,
                                getExtrasEnabledUseCase = getExtrasEnabledUseCase,
                                cmsModules = loadCmsModulesUseCase.invoke(
                                    eventId = eventData.id,
                                    venueId = eventData.eventInfo.venueId,
                                    artistId = eventData.eventInfo.artistId ?: "",
                                    type = eventData.eventInfo.sourceType.name.lowercase()
                                ),
                                eventActionEligibilities = getEventActionEligibilitiesUseCase(eventData),
                                // The client config is only loaded for Archtics events
                                clientConfig = if (eventData.eventInfo.sourceType == EventSourceType.ARCHTICS) {
                                    // The event is built with a null config whenever getOrNull
                                    // yields no config.
                                    getClientConfigUseCase().getOrNull()
                                } else {
                                    null
                                },
                                useAlternateDependentMessaging = eventData.legacyEventData.eventDetails.useAlternateDependentMessaging,
                                getOrderActionEligibilities = { orderId ->
                                    getOrderActionEligibilitiesUseCase(
                                        orderID = orderId,
                                        eventSource = eventData.eventInfo.sourceType
                                    )
                                }
                            )
                        )
                    }
                }

                // The legacy bundle copies four fields of legacyEventData. Its error cases mirror
                // the UI state's, so the two states stay in step.
                val eventLegacyState = when (eventResult) {
                    is BaseResult.GenericError -> ContentState.Error(message = eventResult.message)
                    is BaseResult.NetworkError -> ContentState.Error(message = eventResult.message)
                    is BaseResult.SpecificError -> ContentState.Error(message = eventResult.error.message)
                    is BaseResult.Success -> ContentState.Data(
                        LegacyDataState(
                            eventInfo = eventResult.value.legacyEventData.eventInfo,
                            eventTickets = eventResult.value.legacyEventData.eventTickets,
                            transferableTickets = eventResult.value.legacyEventData.transferableTickets,
                            eventDetails = eventResult.value.legacyEventData.eventDetails
                        )
                    )
                }

                // Loading ends by returning EventLoaded, whose reduce case stores both states
                // together.
                Intent.EventLoaded(
                    event = eventState,
                    legacyData = eventLegacyState
                )
            }
            is Intent.OnMfaSuccess -> state.mfaPendingIntent

            is Intent.OnOrderClickInSelector -> {
                // The action being processed comes from the open selector sheet. If the state
                // holds any other sheet, or none, the toast intent is returned.
                val currentState = state.bottomSheetState as? BottomSheetState.OrderSelector ?: return Intent.OnGenericErrorToastRequested

                val action = currentState.action
                // A blank order id selects the first ticket
                val currentOrder = state.legacyDataState.getOrNull()?.eventTickets?.let { tickets ->
                    if (intent.orderId.isBlank()) tickets.first() else tickets.firstOrNull { it.mOrderId == intent.orderId }
                }
                // This is the legacy event. Its id and source are both required below, while the
                // order needs only one of its two ids.
                val eventInfo = state.legacyDataState.getOrNull()?.eventInfo

                val mEventId = eventInfo?.mEventId ?: return Intent.OnGenericErrorToastRequested
                val mSource = eventInfo.mSource ?: return Intent.OnGenericErrorToastRequested
                val encodedId = currentOrder?.mEncodedOrderId
                val uniqueId = currentOrder?.mUniqueId

                // At least one of the encoded or unique order id is needed to pick the transfer
                // flow. If both are null, for example when no ticket matched the order id, the
                // toast is requested.
                if (encodedId == null && uniqueId == null) return Intent.OnGenericErrorToastRequested

                // The transfer flow type is computed for every action, not just Transfer, because
                // the MFA decision below compares it with Native.
                val eventFlowType = getTransferFlowTypeUseCase(
                    eventId = mEventId,
                    eventSource = mSource,
                    isGlobalEvent = eventInfo.isGlobal,
                    encodedOrderId = encodedId,
                    uniqueOrderId = uniqueId
                )

                // MFA counts as enabled only when the UI event's source type maps to an event
                // source and the use case confirms MFA for that source. A missing event state
                // gives false.
                val isMfaEnabled = state.eventState.getOrNull()?.eventInfo?.sourceType?.toEventSource()
                    ?.let { isMfaEnabledForEventUseCase(it) } ?: false
                // Example: Transfer with a Native flow on an MFA-enabled source asks for MFA.
                // Sell, or a transfer with a Web flow, does not.
                val isMFARequested =
                    isMfaEnabled && (action == OrderAction.Transfer) && eventFlowType == TransferFlowType.Native

                // updateAndGetMemberId runs on each selector tap. MFA is demanded only when a
                // member id exists and mfaTokenVerifier returns a null or empty token for it.
                val memberID = userInfoManager.updateAndGetMemberId()
                val shouldVerifiedMFA =
                    isMFARequested && memberID != null && mfaTokenVerifier.getDVT(userId = memberID).isNullOrEmpty()

                // The order action is built first so it can either be returned now or parked as
                // the pending intent of OnMfaRequired and replayed after OnMfaSuccess.
                val actionIntent = Intent.OnProcessOrderClick(orderId = intent.orderId, orderAction = action)

                // memberID is checked again here so it narrows to non-null for OnMfaRequired.
                if (shouldVerifiedMFA && memberID != null) {
                    Intent.OnMfaRequired(
                        memberId = memberID,
                        pendingIntent = actionIntent
                    )
                } else {
                    actionIntent
                }
            }

            Intent.OnRefreshRequested -> {
                // Only LoadEvent's reduce case sets currentEventInfo, so a refresh before any load
                // returns the toast intent instead.
                val currentEventState = state.currentEventInfo ?: return Intent.OnGenericErrorToastRequested
                Intent.LoadEvent(eventInfo = currentEventState.eventInfo, isNfcSupported = currentEventState.isNfcSupported)
            }

            is Intent.ObserveEventError -> { // TODO make LoadEvent error handling explicit
                // Both content states receive the same status code and description, so the UI item
                // and the legacy handlers see the same failure.
                Intent.EventLoaded(
                    event = ContentState.Error(statusCode = intent.statusCode, message = intent.description),
                    legacyData = ContentState.Error(statusCode = intent.statusCode, message = intent.description)
                )
            }

            else -> null
        }
    }

    // Keeps the current state and only raises the generic error toast
    private fun State.toGenericErrorToast(): State =
        copy(shouldShowGenericErrorToast = true, shouldShowLoadingOverlay = false)

    // Every input the screen accepts, covering user taps, load results and acknowledgements. Data
    // objects carry no payload, and data classes carry the ids, URLs or results their handlers
    // need.
    sealed class Intent : BaseIntent {
        // Event data initialization
        data class LoadEvent(
            val eventInfo: TmxEventListModel.EventInfo,
            val isNfcSupported: Boolean,
        ) : Intent()

        // Produced by process after a load or an observed error. Carries the UI and legacy content
        // states that reduce stores together.
        data class EventLoaded(
            val event: ContentState<EventUIItem>,
            val legacyData: ContentState<LegacyDataState>,
        ) : Intent()

        data object DismissWebpage : Intent()
        // Edits an in-progress assign using the status computed from legacy data. It carries no
        // payload of its own.
        data object EditAssign : Intent()

        data object DismissUnavailableActionSheet : Intent()
        data object DismissSheet : Intent()
        data object OnAssignFlowNoAttending : Intent()


        // Navigation
        data object ConsumeNavigation : Intent()

        // A reported load failure with an integer status code. reduce stores it as an
        // ErrorResponse, and process turns it into an error EventLoaded.
        data class ObserveEventError(
            val statusCode: Int,
            val description: String,
        ) : Intent()

        // ticketId is matched against each legacy ticket's mTicketId.
        data class CancelTransfer(val ticketId: String) : Intent()

        /** User tapped an order in the order selector. */
        data class OnOrderClickInSelector(val orderId: String) : Intent()

        /** User tapped a button in the order actions bar. */
        data class OnClickAction(val action: OrderAction) : Intent()

        /** User chose to process the given order with the given action. */
        data class OnProcessOrderClick(val orderId: String, val orderAction: OrderAction) : Intent()

        /** User tapped the Help button. */
        data object OnHelpButtonClick : Intent()

        /** User tapped "Edit Listing" on a specific resale listing. */
        data class OnEditListingClick(val ticketId: String) : Intent()

        /** User tapped "Cancel Listing" on a specific resale listing. */
        data class OnCancelListingClick(val ticketId: String) : Intent()

        /** A progress dialog was requested. */
        data object OnProgressDialogRequested : Intent()

        /** Progress dialog was dismissed. */
        data object OnDismissProgressDialog : Intent()

        /** The alert was dismissed. */
        data object OnDismissAlert : Intent()

        /** A refresh was requested. */
        data object OnRefreshRequested : Intent()

        /**
         * MFA is required for the given member; carries an optional pending intent.
         */
        data class OnMfaRequired(
            val memberId: String,
            val pendingIntent: Intent?
        ) : Intent()

        /**
         * MFA verification succeeded.
         */
        data object OnMfaSuccess : Intent()

        /**
         * User requested editing an assign flow with the given event and in-progress data.
         */
        data class OnEditAssignFlowRequested(
            val assignEventData: EventUI,
            val editAssignData: AssignInProgressUI
        ) : Intent()

        /** Request to start an assign flow for the given event. */
        data class OnStartAssignFlowRequested(val assignEventData: EventUI) : Intent()

        /**
         * The transfer flow was dismissed.
         */
        data object OnDismissTransferFlow : Intent()

        /**
         * The generic error toast was shown to the user.
         */
        data object OnGenericErrorToastShown : Intent()

        /**
         * A generic error toast was requested.
         */
        data object OnGenericErrorToastRequested : Intent()

        // id is matched against the UI orders' ids to build the order details sheet.
        data class OpenOrderDetailsSheet(val id: String) : Intent()
        data class OpenWebpage(val url: String) : Intent()
        // Becomes an ACTION_VIEW LegacyWebView navigation rather than the webViewUrl used by
        // OpenWebpage.
        data class OpenExternalView(val url: String) : Intent()
        data class OpenFlashSeatsSheet(
            val type: OpenFlashSeatsSheet.Type,
            val appUrl: String,
            val visitCenterUrl: String,
        ) : Intent() {
            enum class Type {
                COMPLETED, IN_PROGRESS, NOTIFICATION
            }
        }
        // Resolved against the ticket-details redesign flag and legacy data to pick a barcode
        // screen version.
        data object OnViewTicketsClick : Intent()
        data object OpenFAQ : Intent()
        data class OpenUPSDelayedSheet(val url: String) : Intent()
        // transferData supplies the transfer URL, note, recipient type and recipient phone for the
        // SMS message.
        data class OnTransferCompleted(
            val transferredTickets: List<TmxEventTicketsResponseBody.EventTicket>,
            val transferData: TmxInitiateTransferResponseBody
        ) : Intent()

        data class OpenMobileTransferSheet(
            val type: OpenMobileTransferSheet.Type,
            val url: String,
        ) : Intent() {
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
        data class OpenTrackingUPSSheet(val url: String,val trackingNumber: String) : Intent()

        data object ResetNavigation : Intent()
    }

    /**
     * Represents the state of the Orders screen.
     */
    data class State(
        val shouldShowLoadingOverlay: Boolean = false,
        val eventState: ContentState<EventUIItem> = ContentState.Loading,
        val bottomSheetState: BottomSheetState? = null,
        val unavailableSheetState: UnavailableSheetState? = null,
        val alertState: AlertState? = null,
        val webViewUrl: String? = null,
        val navigation: Navigation? = null,
        val mfaPendingIntent: OrdersViewModel.Intent? = null,
        val shouldShowGenericErrorToast: Boolean = false,
        val legacyDataState: ContentState<LegacyDataState> = ContentState.Loading,
        val currentEventInfo: EventInfoState? = null,
        val shouldShowDialogProgress: Boolean = false,
        val errorResponse: ErrorResponse? = null,
        val navigateInsideAfterDismiss: Boolean = false,
    ): BaseState

    // Holds the arguments of the last LoadEvent so OnRefreshRequested can reload the same event.
    data class EventInfoState(val eventInfo: TmxEventListModel.EventInfo, val isNfcSupported: Boolean)

    // Raw event info, all tickets, the transferable tickets and event details from the last
    // successful load. Order-level handlers look tickets up here by order id or ticket id.
    data class LegacyDataState(
        val eventInfo: TmxEventListModel.EventInfo,
        val eventTickets: List<TmxEventTicketsResponseBody.EventTicket>,
        val transferableTickets: List<TmxEventTicketsResponseBody.EventTicket>,
        val eventDetails: EventDetails,
    )

    // State holds a single nullable BottomSheetState, so opening a new sheet replaces the current
    // one.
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

        /**
         * Opened by a Native transfer flow with the event's transferable tickets and its
         * bulk-transfer flag.
         */
        data class LegacyNativeTransferFlow(
            val eventTickets: List<TmxEventTicketsResponseBody.EventTicket>,
            val isBulkTransferEnabled: Boolean
        ) : BottomSheetState()

        data class DelayedUPS(val url: String) : BottomSheetState()

        /**
         * Every field is nullable. orderNumber is null when the order hides its id.
         */
        data class OrderDetails(
            val orderNumber: String?,
            val purchaseDate: String?,
            val receiptUrl: String?,
            val invoiceUrl: String?,
            val orderUrl: String?,
        ) : BottomSheetState()

        /**
         * Carries the action so that the selector tap handled in process knows which action the
         * chosen order is for.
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

    // Confirmation alerts kept in alertState until OnDismissAlert. CancelListing holds the legacy
    // ticket, and CancelTransfer holds the data prepared by getCancelTransferDataUseCase.
    sealed interface AlertState {
        data class CancelListing(
            val ticketInfo: TmxEventTicketsResponseBody.EventTicket
        ) : AlertState

        data class CancelTransfer(
            val data: CancelTransferData
        ) : AlertState
    }

    // Destinations held in State.navigation until ConsumeNavigation or ResetNavigation clears
    // them, or another handler overwrites them.
    sealed interface Navigation {
        /**
         * Wraps a ready Android intent. Used for resale, web transfer, upgrades, manage tickets,
         * listing flows, the FAQ and external links.
         */
        data class LegacyWebView(val intent: android.content.Intent) : Navigation
        data class SmsScreen(val phoneNumber: String, val message: String) : Navigation
        data class TicketsBarcodeScreen(val screenVersion: Version) : Navigation {

            /**
             * V1 is chosen with the redesign flag off and carries only the messaging flag. V2 is
             * chosen with the flag on and also carries the legacy event info.
             */
            sealed interface Version {
                data class V1(val shouldUseAlternateDependentMessaging: Boolean) : Version
                data class V2(val eventInfo: TmxEventListModel.EventInfo, val shouldUseAlternateDependentMessaging: Boolean) : Version
            }
        }
        data class MfaScreen(val memberId: String) : Navigation
        data class StartAssignFlow(val eventData: EventUI) : Navigation
        data class EditAssignFlow(
            val eventData: EventUI,
            val editAssignData: AssignInProgressUI
        ) : Navigation
    }

    /**
     * Represents the state of the unavailable sheet.
     */
    data class UnavailableSheetState(
        val action: OrderAction,
        val config: ClientConfig? = null,
    )

}
