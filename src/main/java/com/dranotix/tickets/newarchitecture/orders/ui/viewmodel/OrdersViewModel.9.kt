package com.dranotix.tickets.newarchitecture.orders.ui.viewmodel

import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.core.arch.presentation.viewmodel.BaseState
import com.dranotix.core.arch.presentation.viewmodel.BaseViewModel
import com.dranotix.tickets.common.ErrorResponse
import com.dranotix.tickets.newarchitecture.clientsupport.domain.ClientConfig
import com.dranotix.tickets.newarchitecture.orders.ui.actionbar.OrderAction
import org.koin.android.annotation.KoinViewModel

/**
 * Koin registers this as a view model, so instances come from Koin rather than direct
 * construction. A fresh State starts with event and legacy data both Loading, and with every
 * sheet, alert, URL, navigation, pending intent and error null. Its Boolean flags start false.
 */
@KoinViewModel
class OrdersViewModel(
) : BaseViewModel<OrdersViewModel.Intent, OrdersViewModel.State>() {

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
    ): BaseState

    /**
     * Represents the state of the unavailable sheet.
     */
    data class UnavailableSheetState(
        val action: OrderAction,
        val config: ClientConfig? = null,
    )

}
