package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import android.net.Uri
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.state.getOrNull
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.common.ErrorResponse
import com.dranotix.tickets.eventanalytic.UserAnalyticsActions
import com.dranotix.tickets.eventanalytic.UserAnalyticsDelegate
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.orders.domain.FormatEventDateUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.FormatPurchaseDateUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetAssignFlowLearnMoreUrlUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.GetTransferSmsDataUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.assign.AssignStatus
import com.dranotix.tickets.newarchitecture.orders.domain.assign.GetAssignStatusUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.listing.GetCancelListingFlowTypeUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.listing.ListingFlowType
import com.dranotix.tickets.newarchitecture.orders.domain.listing.legacy.LegacyEditListingWebIntentUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.managetickets.GetManageTicketsWebIntentUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.resale.GetResaleWebIntentUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.GetCancelTransferDataUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.GetTransferFlowTypeUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.TransferFlowType
import com.dranotix.tickets.newarchitecture.orders.domain.upgrade.GetUpgradesWebIntentUseCase
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.FloatingActionBarState
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction
import com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet.OrderSelectorUIItem

import org.koin.android.annotation.KoinViewModel

/**
 * Reducer for the orders screen. Navigation, sheets, alerts and toasts are state fields that stay
 * set until a matching dismiss or consume intent clears them.
 */
@KoinViewModel
class OrdersViewModel(
    private val formatPurchaseDateUseCase: FormatPurchaseDateUseCase,
    private val formatEventDateUseCase: FormatEventDateUseCase,
    private val configManager: ConfigManager,
    private val getTransferSmsDataUseCase: GetTransferSmsDataUseCase,
    private val getTransferFlowTypeUseCase: GetTransferFlowTypeUseCase,
    private val getResaleWebIntentUseCase: GetResaleWebIntentUseCase,
    private val getUpgradesWebIntentUseCase: GetUpgradesWebIntentUseCase,
    private val getAssignStatusUseCase: GetAssignStatusUseCase,
    private val getCancelTransferDataUseCase: GetCancelTransferDataUseCase,
    private val getManageTicketsWebIntentUseCase: GetManageTicketsWebIntentUseCase,
    private val legacyEditListingWebIntentUseCase: LegacyEditListingWebIntentUseCase,
    private val getCancelListingFlowTypeUseCase: GetCancelListingFlowTypeUseCase,
    private val getAssignFlowLearnMoreUrlUseCase: GetAssignFlowLearnMoreUrlUseCase
) : BaseViewModel<Intent, State>() {

    /**
     * Each branch returns a new State built through copy. A missing precondition leads to
     * toGenericErrorToast instead of a throw.
     */
    override fun reduce(state: State, intent: Intent): State {
        return when (intent) {
            is Intent.LoadEvent -> {
                // Only eventState and eventInfoState change here. legacyDataState keeps its
                // previous value until EventLoaded replaces it.
                state.copy(
                    eventState = ContentState.Loading,
                    eventInfoState = EventInfoState(
                        intent.eventInfo,
                        intent.isNfcSupported
                    )
                )
            }

            is Intent.OpenOrderDetailsSheet -> {
                // getOrNull yields null while the event is loading or failed. A request in that
                // window ends in the error toast, as does an id that matches no order.
                val eventUiItem = state.eventState.getOrNull()
                val orderDetails = eventUiItem?.orders?.find { it.id == intent.id }

                if (orderDetails != null) {
                    // orderNumber is null when showOrderId is false, so the sheet can hide the id
                    // while its links stay available.
                    state.copy(
                        bottomSheetState = BottomSheetState.OrderDetails(
                            orderNumber = orderDetails.id.takeIf { orderDetails.showOrderId },
                            purchaseDate = formatEventDateUseCase.invoke(orderDetails.purchaseDate),
                            receiptUrl = orderDetails.receiptUrl,
                            invoiceUrl = orderDetails.invoiceUrl,
                            transactionUrl = orderDetails.orderUrl,
                        )
                    )
                } else {
                    toGenericErrorToast(state)
                }
            }

            // This closes only the bottom sheet. The unavailable sheet, alerts and the webpage
            // each have their own dismiss intent.
            Intent.DismissSheet -> {
                state.copy(bottomSheetState = null)
            }

            // This has the same effect as ConsumeNavigation.
            Intent.ResetNavigation -> {
                state.copy(navigation = null)
            }

            is Intent.EventLoaded -> {
                // Event and legacy data are replaced together. Other branches read each through
                // getOrNull, and either one may still hold non-Data content.
                state.copy(
                    eventState = intent.event,
                    legacyDataState = intent.legacyData
                )
            }

            is Intent.OpenWebpage -> {
                // Opening a webpage closes any open bottom sheet in the same step.
                state.copy(bottomSheetState = null, webpageIntent = intent.url)
            }

            Intent.DismissWebpage -> {
                state.copy(webpageIntent = null)
            }

            Intent.DismissUnavailableActionSheet -> {
                state.copy(unavailableSheetState = null)
            }

            is Intent.OpenInstallmentsPaymentSheet -> {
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
                // legacy is null until legacy data loads. legacyOrderTicket is null when no legacy
                // ticket has this order id; in that case the encoded order id and ticket id go on
                // as null instead of failing.
                val legacy = state.legacyDataState.getOrNull()
                val legacyOrderTicket = legacy?.eventTickets?.find { it.mOrderId == intent.orderId }
                val newState = when (intent.orderAction) {
                    OrderAction.Sell -> {
                        val eventInfo = legacy?.eventInfo
                        val eventId = eventInfo?.mEventId
                        val eventSource = eventInfo?.mSource
                        val orderId = legacyOrderTicket?.mEncodedOrderId
                        val ticketId = legacyOrderTicket?.mUniqueId
                        // Only event id and source are required. The order-level ids are optional
                        // inputs to the resale URL.
                        if (eventId != null && eventSource != null) {
                            state.copy(
                                bottomSheetState = null,
                                navigation = Navigation.LegacyWebView(
                                    url = getResaleWebIntentUseCase.invoke(
                                        eventId = eventId,
                                        orderId = intent.orderId,
                                        encodedOrderId = orderId,
                                        ticketId = ticketId,
                                        eventSource = eventSource,
                                        isGlobal = eventInfo.isGlobal,
                                    )
                                )
                            )
                        } else {
                            toGenericErrorToast(state)
                        }
                    }

                    OrderAction.Transfer -> {
                        val eventInfo = legacy?.eventInfo
                        val eventId = eventInfo?.mEventId
                        val eventSource = eventInfo?.mSource
                        val orderId = legacyOrderTicket?.mEncodedOrderId
                        val ticketId = legacyOrderTicket?.mUniqueId
                        if (eventId != null && eventSource != null) {
                            val transferFlowData = getTransferFlowTypeUseCase.invoke(
                                eventId = eventId,
                                eventSource = eventSource,
                                isGlobal = eventInfo.isGlobal,
                                orderId = orderId,
                                ticketId = ticketId,
                            )

                            when (transferFlowData) {
                                TransferFlowType.Native -> {
                                    val legacyDataState = state.legacyDataState.getOrNull()
                                    if (legacyDataState == null) {
                                        toGenericErrorToast(state)
                                    } else {
                                        // The native sheet gets all transferableTickets of the
                                        // event, not only those of the clicked order.
                                        state.copy(
                                            bottomSheetState = BottomSheetState.LegacyNativeTransferFlow(
                                                legacyDataState.transferableTickets,
                                                legacyDataState.eventInfo.bulkTransferEnabled
                                            )
                                        )
                                    }
                                }

                                is TransferFlowType.Web -> {
                                    // The web transfer closes the sheet and navigates in one step.
                                    state.copy(
                                        bottomSheetState = null,
                                        navigation = Navigation.LegacyWebView(
                                            url = transferFlowData.intent
                                        )
                                    )
                                }
                            }
                        } else {
                            toGenericErrorToast(state)
                        }
                    }

                    OrderAction.Upgrade -> {
                        val eventInfo = legacy?.eventInfo
                        val eventId = eventInfo?.mEventId
                        val eventSource = eventInfo?.mSource
                        val orderId = legacyOrderTicket?.mEncodedOrderId
                        if (eventId != null && eventSource != null) {
                            val upgradeUrl = getUpgradesWebIntentUseCase.invoke(
                                eventId = eventId,
                                orderId = orderId,
                                eventSource = eventSource,
                            )
                            // A null URL from the use case ends in the error toast.
                            if (upgradeUrl != null) {
                                state.copy(
                                    bottomSheetState = null,
                                    navigation = Navigation.LegacyWebView(
                                        url = upgradeUrl
                                    )
                                )
                            } else {
                                toGenericErrorToast(state)
                            }
                        } else {
                            toGenericErrorToast(state)
                        }
                    }

                    // Manage is never processed per order and always yields the error toast.
                    // OnClickAction handles Manage directly, without an order selector.
                    OrderAction.Manage -> {
                        toGenericErrorToast(state)
                    }
                }
                // Every outcome above, including the error toast, passes through this copy. It
                // clears the flag that OnOrderClickInSelector set to true.
                newState.copy(navigateInsideAfterDismiss = false)
            }

            Intent.OnDismissTransferFlow -> {
                state.copy(
                    bottomSheetState = null
                )
            }

            is Intent.OnTransferCompleted -> {
                // The event name is null while the event is not loaded. Of the recipient, only the
                // phone is passed.
                val smsData = getTransferSmsDataUseCase.invoke(
                    eventName = state.eventState.getOrNull()?.eventInfo?.name,
                    transferUrl = intent.transferData.transferUrl,
                    note = intent.transferData.note,
                    transferType = intent.transferData.transferType,
                    recipientInfo = intent.transferData.recipient?.phone
                )
                state.copy(
                    navigation = smsData?.let {
                        Navigation.SmsScreen(
                            phoneNumber = it.phoneNumber,
                            smsText = it.message
                        )
                    } ?: state.navigation
                )
            }

            is Intent.OnMfaRequired -> {
                // The pending intent is kept until OnMfaSuccess clears it. The flag is cleared so
                // that closing a sheet does not also trigger processing of an order.
                state.copy(
                    navigateInsideAfterDismiss = false,
                    navigation = Navigation.MfaScreen(intent.memberId),
                    mfaPendingIntent = intent.pendingIntent
                )
            }

            is Intent.OnClickAction -> {
                // Both stay null unless eventState holds Data.
                val actionBarState = state.eventState.getOrNull()?.actionBarState
                val clientConfig = state.eventState.getOrNull()?.clientConfig

                // The selector state is built for every action before the action is checked, and
                // each branch below decides whether to use it. Manage always discards it. When
                // eventState is not Data, this value is already the error toast.
                val newState = when (val contentState = state.eventState) {
                    !is ContentState.Data -> {
                        toGenericErrorToast(state)
                    }

                    else -> {

                        val uiItem = contentState.value
                        val eventName = uiItem.eventInfo.name
                        val eventDate = uiItem.eventInfo.dateTime
                        // Only orders that support the clicked action are listed. With none, the
                        // sheet still opens with an empty list. For example, three orders of which
                        // one supports Sell give a selector with one item.
                        val eventOrderItems = uiItem.orders.filter {
                            it.supportedActions.contains(intent.action)
                        }.map {
                            // ticketsAmount counts the order's tickets, so an order with 4 tickets
                            // shows 4.
                            OrderSelectorUIItem(
                                orderId = it.id,
                                ticketsAmount = it.tickets.size,
                                orderLocation = it.seatLocation,
                                purchaseDate = formatPurchaseDateUseCase.invoke(it.purchaseDate)
                            )
                        }

                        state.copy(
                            bottomSheetState = BottomSheetState.OrderSelector(
                                eventName = eventName,
                                eventDateTime = eventDate,
                                actionOrders = eventOrderItems,
                                clickedAction = intent.action,
                            )
                        )
                    }
                }

                when (intent.action) {
                    OrderAction.Sell -> {
                        val sellState = actionBarState as? FloatingActionBarState.TransferSellUpgrade
                        when {
                            // A missing action bar, or one of another type, is treated like
                            // disabled selling: it shows the unavailable sheet and not an error.
                            sellState == null || !sellState.sell.enabled -> {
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
                            // Unlike Sell and Upgrade, a missing TransferSellUpgrade bar ends in
                            // the error toast here instead of the unavailable sheet.
                            transferState == null -> {
                                toGenericErrorToast(state)
                            }

                            // Order matters: the enabled check runs before the assign checks, so a
                            // disabled transfer never starts or edits an assign flow.
                            !transferState.transfer.enabled -> {
                                state.copy(
                                    unavailableSheetState = UnavailableSheetState(
                                        intent.action,
                                        clientConfig
                                    )
                                )
                            }

                            // A New assignment starts the assign flow and an InProgress one edits
                            // it. Any other status falls through to the order selector.
                            assignStatus is AssignStatus.Enabled.New -> {
                                state.copy(
                                    navigation = Navigation.StartAssignFlow(
                                        assignEventData = assignStatus.eventData
                                    )
                                )
                            }

                            assignStatus is AssignStatus.Enabled.InProgress -> {
                                state.copy(
                                    navigation = Navigation.EditAssignFlow(
                                        assignEventData = assignStatus.eventData,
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
                            upgradeState == null || !upgradeState.upgrade.enabled -> {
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
                        // Both the manage URL from legacy data and the event source from the UI
                        // event are required. No order is chosen for this action.
                        val manageTicketsUrl = state.legacyDataState.getOrNull()?.eventInfo?.ticketManagement?.manageUrl
                        val eventSource = state.eventState.getOrNull()?.eventInfo?.sourceType?.toEventSource()
                        if (manageTicketsUrl == null || eventSource == null) {
                            toGenericErrorToast(state)
                        } else {
                            state.copy(
                                navigation = Navigation.LegacyWebView(
                                    url = getManageTicketsWebIntentUseCase.invoke(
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
                val eventInfo = state.legacyDataState.getOrNull()?.eventInfo
                val eventDetails = state.legacyDataState.getOrNull()?.eventDetails
                val ticketsVersion = when {
                    // V2 needs the redesign flag on plus both eventInfo and eventDetails. V1 needs
                    // the flag off and eventDetails. With the flag on and eventInfo missing there
                    // is no fallback to V1, so the result is the error toast.
                    configManager.isTicketDetailsRedesignEnabled() && eventInfo != null && eventDetails != null -> {
                        Navigation.TicketsBarcodeScreen.Version.V2(
                            eventInfo = eventInfo,
                            useAlternateDependentMessaging = eventDetails.useAlternateDependentMessaging
                        )
                    }

                    !configManager.isTicketDetailsRedesignEnabled() && eventDetails != null -> {
                        Navigation.TicketsBarcodeScreen.Version.V1(
                            useAlternateDependentMessaging = eventDetails.useAlternateDependentMessaging
                        )
                    }

                    else -> null
                }
                if (ticketsVersion != null) {
                    state.copy(
                        navigation = Navigation.TicketsBarcodeScreen(
                            version = ticketsVersion
                        )
                    )
                } else {
                    toGenericErrorToast(state)
                }
            }

            // This is the only branch with a side effect. The state is returned unchanged, so each
            // call of reduce with this intent sends one analytics event.
            Intent.OnHelpButtonClick -> {
                //send Help Analytics Event but do nothing other than that
                UserAnalyticsDelegate.handler.sendAnalyticsEvent(
                    UserAnalyticsDelegate.AnalyticsData(
                        UserAnalyticsActions.Action.ACTION_MY_TICKETS_HELP.actionName
                    )
                )
                state
            }

            is Intent.OnStartAssignFlowRequested -> {
                state.copy(
                    navigation = Navigation.StartAssignFlow(
                        assignEventData = intent.assignEventData
                    )
                )
            }

            is Intent.OnEditAssignFlowRequested -> {
                state.copy(
                    navigation = Navigation.EditAssignFlow(
                        assignEventData = intent.assignEventData,
                        editAssignData = intent.editAssignData
                    )
                )
            }

            Intent.ConsumeNavigation -> {
                state.copy(navigation = null)
            }

            is Intent.CancelTransfer -> {
                // Tickets are matched by mTicketId. Without legacy data the list is empty, the
                // lookup finds nothing, and the result is the error toast.
                val tickets = state.legacyDataState.getOrNull()?.eventTickets ?: emptyList()
                val ticket = tickets.find { it.mTicketId == intent.ticketId }

                val eventId = ticket?.mEventId
                val eventSource = ticket?.source
                val encodedOrderId = ticket?.mEncodedOrderId

                // Ticket, event id and source are required. encodedOrderId may be null and is
                // passed on as it is.
                if (ticket == null || eventId == null || eventSource == null) {
                    toGenericErrorToast(state)
                } else {
                    val cancelTransferData = getCancelTransferDataUseCase(
                        eventId = eventId,
                        eventSource = eventSource,
                        encodedOrderId = encodedOrderId,
                        transferId = ticket.mTransferId,
                        refOrderId = ticket.mRefOrderId,
                        orderId = ticket.mOrderId,
                        isStreaming = ticket.mStreamingEvent,
                        transferCount = ticket.mTransferSentCount,
                        uniqueId = ticket.mUniqueId,
                        parentEventId = ticket.mEventId,
                        isGlobal = ticket.isGlobal
                    )

                    state.copy(
                        alertState = AlertState.CancelTransfer(cancelTransferData)
                    )
                }
            }

            Intent.EditAssign -> {
                val legacyDataState = state.legacyDataState.getOrNull()
                if (legacyDataState == null) {
                    toGenericErrorToast(state)
                } else {
                    val status = getAssignStatusUseCase(
                        eventInfo = legacyDataState.eventInfo,
                        orders = legacyDataState.eventTickets,
                        eventDetails = legacyDataState.eventDetails
                    )

                    // Only an in-progress assignment can be edited. Disabled and New end in the
                    // error toast.
                    when (status) {
                        is AssignStatus.Enabled.InProgress -> {
                            state.copy(
                                navigation = Navigation.EditAssignFlow(
                                    assignEventData = status.eventData,
                                    editAssignData = status.editAssignData
                                )
                            )
                        }

                        AssignStatus.Disabled,
                        is AssignStatus.Enabled.New -> {
                            toGenericErrorToast(state)
                        }
                    }
                }
            }

            is Intent.OnOrderClickInSelector -> {
                // This closes the selector and flags that the chosen order should be processed
                // once the sheet is gone. OnProcessOrderClick resets the flag.
                state.copy(
                    navigateInsideAfterDismiss = true,
                    bottomSheetState = null
                )
            }

            is Intent.OnRefreshRequested -> {
                // Only eventState goes to Loading. Legacy data, sheets and navigation stay as they
                // are until EventLoaded arrives.
                state.copy(eventState = ContentState.Loading)
            }

            Intent.OnDismissAlert -> {
                state.copy(alertState = null)
            }

            // This also clears the progress dialog, so an error leaves no progress state behind.
            Intent.OnGenericErrorToastShown -> {
                state.copy(showGenericErrorToast = false, progressDialog = false)
            }

            Intent.OnGenericErrorToastRequested -> {
                toGenericErrorToast(state)
            }

            is Intent.OnCancelListingClick -> {
                val legacyDataState = state.legacyDataState.getOrNull()
                val parentSource = legacyDataState?.eventInfo?.mSource
                val ticket = legacyDataState?.eventTickets?.find { it.mTicketId == intent.ticketId }
                val parentEventId = ticket?.eventId
                val postingId = ticket?.mPosting?.postingId

                // For cancelling, postingId is optional and may reach the flow-type use case as
                // null.
                if (legacyDataState == null || ticket == null || parentEventId == null || parentSource == null) {
                    toGenericErrorToast(state)
                } else {
                    // Native shows a confirmation alert that holds the ticket. Web navigates to
                    // the returned intent instead.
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
                val parentEventId = ticket?.eventId
                val postingId = ticket?.mPosting?.postingId

                // Unlike cancelling, editing a listing requires a postingId.
                if (legacyDataState == null || ticket == null || parentEventId == null || postingId == null || parentSource == null) {
                    toGenericErrorToast(state)
                } else {
                    // This local intent shadows the reduce parameter, so from here on the name
                    // means the web intent and no longer the incoming Intent.
                    val intent = legacyEditListingWebIntentUseCase(parentEventId, postingId, parentSource)
                    state.copy(navigation = Navigation.LegacyWebView(intent))
                }
            }

            is Intent.OnDismissProgressDialog ->
                state.copy(progressDialog = false)

            is Intent.OnProgressDialogRequested ->
                state.copy(progressDialog = true)

            is Intent.OpenFAQ ->
                state.copy(navigation = Navigation.LegacyWebView(getAssignFlowLearnMoreUrlUseCase()))

            // Falls back to the transfer order selector, or to the unavailable sheet when transfer is disabled
            is Intent.OnAssignFlowNoAttending -> {
                // This follows the same path as Transfer in OnClickAction but skips the
                // assign-status checks, so this intent cannot lead back into the assign flow.
                val action = OrderAction.Transfer
                val actionBarState = state.eventState.getOrNull()?.actionBarState
                val clientConfig = state.eventState.getOrNull()?.clientConfig
                val newState = when (val contentState = state.eventState) {
                    !is ContentState.Data -> {
                        toGenericErrorToast(state)
                    }

                    else -> {

                        val uiItem = contentState.value
                        val eventName = uiItem.eventInfo.name
                        val eventDate = uiItem.eventInfo.dateTime
                        val eventOrderItems = uiItem.orders.filter {
                            it.supportedActions.contains(action)
                        }.map {
                            OrderSelectorUIItem(
                                orderId = it.id,
                                ticketsAmount = it.tickets.size,
                                orderLocation = it.seatLocation,
                                purchaseDate = formatPurchaseDateUseCase.invoke(it.purchaseDate)
                            )
                        }

                        state.copy(
                            bottomSheetState = BottomSheetState.OrderSelector(
                                eventName = eventName,
                                eventDateTime = eventDate,
                                actionOrders = eventOrderItems,
                                clickedAction = action,
                            )
                        )
                    }
                }
                val transferState = actionBarState as? FloatingActionBarState.TransferSellUpgrade
                when {
                    transferState == null -> {
                        toGenericErrorToast(state)
                    }

                    !transferState.transfer.enabled -> {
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
                // Uri.parse does not validate the string, so any url yields an ACTION_VIEW intent
                // here.
                state.copy(
                    navigation = Navigation.LegacyWebView(
                        android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(intent.url))
                    )
                )
            }

            is Intent.ObserveEventError -> {
                // This fills genericErrorToast with the status as a Double and the description. It
                // is a separate field from showGenericErrorToast, which OnGenericErrorToastShown
                // resets.
                state.copy(
                    genericErrorToast = ErrorResponse(
                        statusCode = intent.statusCode.toDouble(),
                        errorDescription = intent.description
                    )
                )
            }
        }
    }

}
