/*
 * Runs the ticket details screen as intents and an immutable State: reduce returns the next State
 * for each intent, and process does the suspend work and can return a follow-up intent.
 * LoadTicketDetails reads eventInfo from the state, so SetEventInfo has to store an event first or
 * process returns null and the use case is never called. Otherwise process calls the use case and
 * wraps its result in TicketDetailsLoaded, which reduce maps into TicketUI data or an error.
 * OnWayfindingClick sets the wayfinding selection and DismissWayfindingScreen clears it.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui

import com.dranotix.core.arch.domain.result.BaseResult
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.state.getOrNull
import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.login.ConfigManager
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.PSDKBridge
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketDetails
import com.dranotix.tickets.newarchitecture.ticketdetails.domain.usecases.LoadTicketDetailsUseCase
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.mappers.toTicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class TicketDetailsViewModel(
    private val loadEventTicketsUseCase: LoadTicketDetailsUseCase,
    private val psdkBridge: PSDKBridge,
    private val configManager: ConfigManager
) : BaseViewModel<TicketDetailsViewModel.Intent, TicketDetailsViewModel.State>(State()) {

    /**
     * Represents user intents for the ViewModel
     */
    sealed class Intent : BaseIntent {
        /**
         * These fields go unchanged to the use case; the event itself comes from state, not from
         * this intent.
         */
        data class LoadTicketDetails(
            val isNfcSupported: Boolean,
            val filterForSuperbowlOnly: Boolean,
            val storedTicketsFileName: String
        ) : Intent()

        data object DismissWayfindingScreen : Intent()

        /**
         * A null eventInfo clears the stored event, so a later LoadTicketDetails makes process
         * return null.
         */
        data class SetEventInfo(
            val eventInfo: TmxEventListModel.EventInfo?,
            val ticketPosition: Int,
            val shouldShowAlternateDependentMessage: Boolean
        ) : Intent()

        /**
         * Built by process to carry the use case result into reduce; not sent by the screen.
         */
        data class TicketDetailsLoaded(
            val ticketDetails: BaseResult<TicketDetails, Exception>
        ) : Intent()

        /**
         * ticketId is matched against the id of each item in the loaded ticket list.
         */
        data class OnWayfindingClick(
            val ticketId: String
        ) : Intent()
    }

    /**
     * Represents the UI state for the ViewModel
     */
    data class State(
        val eventInfo: TmxEventListModel.EventInfo? = null,
        val ticketDetails: ContentState<TicketUI>? = null,
        val ticketCount: Int = 0,
        val voucherCount: Int = 0,
        val ticketPosition: Int = 0,
        val selectedTicketForWayfinding: TicketUIItem? = null,
        val shouldShowAlternateDependentMessage: Boolean = false
    ) : BaseState

    override suspend fun process(state: State, intent: Intent): Intent? {
        return when (intent) {
            is Intent.LoadTicketDetails -> {
                // No stored event means no load call and no follow-up intent.
                val eventInfo = state.eventInfo ?: return null
                Intent.TicketDetailsLoaded(
                    ticketDetails = loadEventTicketsUseCase(
                        eventInfo = eventInfo,
                        isNfcSupported = intent.isNfcSupported,
                        storedTicketsFileName = intent.storedTicketsFileName,
                        filterForSuperbowlOnly = intent.filterForSuperbowlOnly
                    )
                )
            }

            else -> {
                // All other intents need no suspend work; reduce alone handles them.
                null
            }
        }
    }

    override fun reduce(state: State, intent: Intent): State =
        when (intent) {
            is Intent.LoadTicketDetails -> {
                state.copy(
                    ticketDetails = ContentState.Loading
                )
            }

            is Intent.SetEventInfo -> {
                state.copy(
                    eventInfo = intent.eventInfo,
                    ticketPosition = intent.ticketPosition,
                    shouldShowAlternateDependentMessage = intent.shouldShowAlternateDependentMessage
                )
            }

            is Intent.OnWayfindingClick -> {
                // Takes the first item whose id matches. If no loaded list is available or no id
                // matches, the state is returned unchanged.
                state.ticketDetails?.getOrNull()?.ticketUIItems?.firstOrNull {
                    it.id == intent.ticketId
                }?.let {
                    state.copy(selectedTicketForWayfinding = it)
                } ?: state
            }

            // Only the selection is cleared; the loaded ticket details stay.
            Intent.DismissWayfindingScreen -> {
                state.copy(selectedTicketForWayfinding = null)
            }

            is Intent.TicketDetailsLoaded -> {
                // The alternate dependent message flag is read from the state at the moment the
                // result arrives. A SetEventInfo sent afterwards updates the state but does not
                // remap the tickets already shown.
                if (intent.ticketDetails is BaseResult.Success) {
                    state.copy(
                        ticketDetails = ContentState.Data(
                            value = intent.ticketDetails.value.toTicketUI(
                                psdkBridge = psdkBridge,
                                shouldShowTmLogo = TicketsSDKSingleton.useTMBrandedTicket(),
                                shouldShowAlternateDependentMessage = state.shouldShowAlternateDependentMessage,
                                configManager = configManager
                            )
                        )
                    )
                } else {
                    // Any non-success result becomes an Error built with no arguments, so the
                    // exception in the result is not put into the state.
                    state.copy(
                        ticketDetails = ContentState.Error()
                    )
                }
            }
        }
}
