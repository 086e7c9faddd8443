package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.core.arch.presentation.viewmodel.BaseIntent
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.AssignInProgressUI
import com.dranotix.tickets.newarchitecture.assign.features.sender.presentation.model.EventUI
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction
import org.koin.android.annotation.KoinViewModel

/**
 * Koin's annotation processing registers this class as a view model definition, and the
 * constructor takes no arguments. Screens talk to it only through the sealed Intent type, so any
 * `when` over an Intent can be exhaustive: a new subclass must be handled wherever intents are
 * matched. OnMfaRequired carries its pending intent as this same Intent type, so any action can be
 * held there, including another OnMfaRequired. A null value means it carries no action.
 */
@KoinViewModel
class OrdersViewModel : BaseViewModel<OrdersViewModel.Intent, OrdersViewModel.State>() {

    /** User actions and events that the view model receives. */
    sealed class Intent : BaseIntent {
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
    }
}
