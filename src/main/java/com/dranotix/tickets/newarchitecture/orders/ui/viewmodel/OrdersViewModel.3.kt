package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.domain.result.getOrNull
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.state.getOrNull
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.mfa.MFATokenVerifier
import com.dranotix.tickets.newarchitecture.clientsupport.domain.usecase.GetClientConfigUseCase
import com.dranotix.tickets.newarchitecture.mfa.domain.IsMfaEnabledForEventUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.EventSourceType
import com.dranotix.tickets.newarchitecture.orders.domain.FormatEventDateUseCase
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
import com.dranotix.tickets.newarchitecture.orders.domain.LoadCmsModulesUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.LoadEventUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.suppression.GetVenueSuppressionUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.GetTransferFlowTypeUseCase
import com.dranotix.tickets.newarchitecture.orders.domain.transfer.TransferFlowType
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction

import org.koin.android.annotation.KoinViewModel

/**
 * Turns intents into follow-up intents for the orders screen: loads an event into UI and legacy
 * state, and decides whether an order action must pass MFA first.
 */
@KoinViewModel
internal class OrdersViewModel(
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
    private val userInfoManager: UserInfoManager,
    private val isMfaEnabledForEventUseCase: IsMfaEnabledForEventUseCase,
    private val mfaTokenVerifier: MFATokenVerifier,
    private val getTransferFlowTypeUseCase: GetTransferFlowTypeUseCase,
    private val loadCmsModulesUseCase: LoadCmsModulesUseCase,
    private val getClientConfigUseCase: GetClientConfigUseCase,
    private val getEventActionEligibilitiesUseCase: GetEventActionEligibilitiesUseCase,
    private val getOrderActionEligibilitiesUseCase: GetOrderActionEligibilitiesUseCase,
) : BaseViewModel<OrdersViewModel.Intent, OrdersViewModel.State>() {

    /**
     * Returns the next intent to dispatch, or null when an intent needs no follow-up.
     */
    override suspend fun process(state: State, intent: Intent): Intent? {
        return when (intent) {
            is Intent.LoadEvent -> {
                // One load feeds both the UI event state and the legacy state, so the two always
                // come from the same result.
                val eventResult = loadEventUseCase(eventInfo = intent.eventInfo, isNfcSupported = intent.isNfcSupported)

                val eventState = when (eventResult) {
                    is BaseResult.GenericError -> ContentState.Error(message = eventResult.message)
                    is BaseResult.NetworkError -> ContentState.Error(message = eventResult.message)
                    is BaseResult.SpecificError -> ContentState.Error(message = eventResult.error.message)
                    is BaseResult.Success -> {
                        val eventData = eventResult.value
                        // CMS modules, event eligibilities and client config are all fetched
                        // before the UI item is built, so this branch waits on each of them in
                        // turn.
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
                                cmsModules = loadCmsModulesUseCase(
                                    id = eventData.id,
                                    venueId = eventData.eventInfo.venueId,
                                    artistId = eventData.eventInfo.artistId ?: "",
                                    source = eventData.eventInfo.sourceType.name.lowercase()
                                ),
                                eventActionEligibilities = getEventActionEligibilitiesUseCase(eventData),
                                // The client config is only loaded for Archtics events
                                clientConfig = if (eventData.eventInfo.sourceType == EventSourceType.ARCHTICS) {
                                    // A failed client config load becomes null instead of an
                                    // error, so the event still shows.
                                    getClientConfigUseCase().getOrNull()
                                } else {
                                    null
                                },
                                isAlternativeText = eventData.legacyEventData.eventDetails.useAlternateDependentMessaging,
                                getOrderActionEligibilitiesUseCase = { orderId ->
                                    getOrderActionEligibilitiesUseCase(
                                        orderID = orderId,
                                        eventSource = eventData.eventInfo.sourceType
                                    )
                                }
                            )
                        )
                    }
                }

                // Errors are mapped the same way as above, so both states carry the same message
                // when loading fails.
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

                Intent.EventLoaded(
                    eventState = eventState,
                    legacyEventState = eventLegacyState
                )
            }
            is Intent.OnMfaSuccess -> state.mfaPendingIntent

            is Intent.OnOrderClickInSelector -> {
                // Order clicks only make sense while the order selector sheet is open; otherwise a
                // generic error toast is shown.
                val currentState = state.bottomSheetState as? BottomSheetState.OrderSelector ?: return Intent.OnGenericErrorToastRequested

                val action = currentState.action
                // A blank order id selects the first ticket
                val currentOrder = state.legacyDataState.getOrNull()?.eventTickets?.let { tickets ->
                    if (intent.orderId.isBlank()) tickets.first() else tickets.firstOrNull { it.mOrderId == intent.orderId }
                }
                val eventInfo = state.legacyDataState.getOrNull()?.eventInfo

                // The transfer flow type needs the event id and source, so a missing value ends
                // here with a toast.
                val mEventId = eventInfo?.mEventId ?: return Intent.OnGenericErrorToastRequested
                val mSource = eventInfo.mSource ?: return Intent.OnGenericErrorToastRequested
                val encodedId = currentOrder?.mEncodedOrderId
                val uniqueId = currentOrder?.mUniqueId

                // At least one order identifier is needed; either one alone is enough for the
                // transfer flow lookup.
                if (encodedId == null && uniqueId == null) return Intent.OnGenericErrorToastRequested

                val eventFlowType = getTransferFlowTypeUseCase(
                    eventId = mEventId,
                    source = mSource,
                    isGlobal = eventInfo.isGlobal,
                    encodedOrderID = encodedId,
                    uniqueId = uniqueId
                )

                // MFA counts as disabled when the event state is not loaded or its source type
                // does not map to an event source.
                val isMfaEnabled = state.eventState.getOrNull()?.eventInfo?.sourceType?.toEventSource()
                    ?.let { isMfaEnabledForEventUseCase(it) } ?: false
                // MFA is asked for only for a transfer that uses the native transfer flow.
                val isMFARequested =
                    isMfaEnabled && (action == OrderAction.Transfer) && eventFlowType == TransferFlowType.Native

                // With no member id, MFA is skipped and the action runs directly.
                val memberID = userInfoManager.updateAndGetMemberId()
                // Verification is needed only when no stored token exists for the member; a null
                // or empty value both count as missing.
                val shouldVerifiedMFA =
                    isMFARequested && memberID != null && mfaTokenVerifier.getDVT(userId = memberID).isNullOrEmpty()

                // Keeps the original order id, even when blank, so the later step resolves the
                // same ticket.
                val actionIntent = Intent.OnProcessOrderClick(orderId = intent.orderId, action = action)

                // The null check is repeated so memberID can be used as non-null below.
                if (shouldVerifiedMFA && memberID != null) {
                    // The action is stored as pending and comes back through OnMfaSuccess once
                    // verification passes.
                    Intent.OnMfaRequired(
                        memberId = memberID,
                        pendingIntent = actionIntent
                    )
                } else {
                    actionIntent
                }
            }

            Intent.OnRefreshRequested -> {
                // A refresh needs event info from an earlier load and reuses its NFC flag.
                val currentEventState = state.currentEventInfo ?: return Intent.OnGenericErrorToastRequested
                Intent.LoadEvent(eventInfo = currentEventState.eventInfo, isNfcSupported = currentEventState.isNfcSupported)
            }

            is Intent.ObserveEventError -> { // TODO make LoadEvent error handling explicit
                // Both states get the same status code and description so the screen shows one
                // consistent error.
                Intent.EventLoaded(
                    eventState = ContentState.Error(statusCode = intent.statusCode, message = intent.description),
                    legacyEventState = ContentState.Error(statusCode = intent.statusCode, message = intent.description)
                )
            }

            else -> null
        }
    }
}
