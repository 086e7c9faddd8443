package com.dranotix.tickets.newarchitecture.orders.ui

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.R
import com.dranotix.tickets.newarchitecture.orders.ui.theme.Icons
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.ErrorUI
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.OrdersViewModel
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import java.util.Locale

/**
 * HTTP 429 (Too Many Requests). The error response's status code is converted with toInt() before
 * it is compared with this value.
 */
private const val ERROR_RATE_LIMITED = 429

/**
 * Shows the loaded orders, a loading skeleton or an error screen, depending on the event state.
 */
@Composable
fun OrdersScreen(
    onBackClicked: () -> Unit,
    innerPadding: PaddingValues,
    modifier: Modifier = Modifier,
    viewModel: OrdersViewModel,
) {
    // Collection pauses while the lifecycle is below STARTED. Every new state recomposes the
    // screen.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    val context = LocalContext.current

    when (val eventState = uiState.eventState) {
        is ContentState.Data -> {
            // Pull-to-refresh, retry and refresh-again all send the same OnRefreshRequested
            // intent.
            LoadedContent(
                actionBarState = eventState.value.actionBarState,
                eventInfo = eventState.value.eventInfo,
                orders = eventState.value.orders,
                cmsModules = eventState.value.cmsModules,
                onBackClicked = onBackClicked,
                onRefresh = { viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested) },
                onIntent = { intent -> viewModel.invoke(intent) },
                onOrderSelected = { order ->
                    viewModel.invoke(OrdersViewModel.Intent.OpenOrderDetailsSheet(order.id))
                },
                onActionClick = { action -> viewModel.invoke(OrdersViewModel.Intent.OnClickAction(action)) },
                innerPadding = innerPadding,
                canShowHelp = TicketsSDKSingleton.canShowHelp,
                shouldShowLoadingOverlay = uiState.shouldShowLoadingOverlay,
                modifier = modifier,
                onViewTicketsClick = { viewModel.invoke(OrdersViewModel.Intent.OnViewTicketsClick) },
                onHelpClick = { openHelpFromEvent(context, eventState, viewModel) },
                onOpenWebpage = { viewModel.invoke(OrdersViewModel.Intent.OpenWebpage(it)) },
                onRetry = { viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested) },
                onRefreshAgain = { viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested) },
            )
        }

        ContentState.Loading -> LoadingSkeleton()

        is ContentState.Error -> {
            // A rate-limited response shows no retry button.
            val errorUI = if (uiState.errorResponse?.statusCode?.toInt() == ERROR_RATE_LIMITED) {
                // The button text is null and the action is empty, so the user gets no way to
                // retry from this state.
                ErrorUI(
                    stringResource(R.string.orders_screen_429_error_title).uppercase(Locale.ROOT),
                    stringResource(R.string.orders_screen_429_error_subtitle),
                    null,
                    if (isSystemInDarkTheme()) Icons.tickets else Icons.ticketsDark,
                    {},
                )
            } else {
                // Locale.ROOT keeps the uppercased title the same whatever the device locale is,
                // for example with Turkish dotted and dotless i.
                ErrorUI(
                    stringResource(R.string.orders_screen_error_title).uppercase(Locale.ROOT),
                    stringResource(R.string.orders_screen_error_subtitle),
                    stringResource(R.string.orders_screen_error_try_again),
                    if (isSystemInDarkTheme()) Icons.helpDark else Icons.help,
                    { viewModel.invoke(OrdersViewModel.Intent.OnRefreshRequested) },
                )
            }

            ErrorContent(
                title = errorUI.title,
                subtitle = errorUI.subtitle,
                icon = errorUI.icon,
                buttonText = errorUI.buttonText,
                onBackClicked = onBackClicked,
                onHelpClick = { openHelpFromErrorState(uiState, viewModel, context) },
                action = errorUI.action,
                canShowHelp = TicketsSDKSingleton.canShowHelp,
            )
        }
    }
}

private fun openHelpFromEvent(
    context: Context,
    eventItem: ContentState.Data<EventUIItem>,
    viewModel: OrdersViewModel
) {
    // With no listener registered, nothing happens, and OnHelpButtonClick is not sent either.
    val listenerRef = TicketsSDKSingleton.contextMenuListener ?: return
    // If the reference no longer yields a listener, help is not opened, but the click intent is
    // still sent.
    listenerRef.get()?.openHelp(context, eventItem.value.eventInfo.id)
    viewModel.invoke(OrdersViewModel.Intent.OnHelpButtonClick)
}

private fun openHelpFromErrorState(
    state: OrdersViewModel.State,
    viewModel: OrdersViewModel,
    context: Context
) {
    val listenerRef = TicketsSDKSingleton.contextMenuListener ?: return
    // If there is no current event or event id, help is not opened, but OnHelpButtonClick is still
    // sent.
    state.currentEventInfo?.eventInfo?.mEventId?.let { eventId ->
        listenerRef.get()?.openHelp(context, eventId)
    }
    viewModel.invoke(OrdersViewModel.Intent.OnHelpButtonClick)
}
