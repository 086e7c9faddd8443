package com.dranotix.tickets.newarchitecture.orders.ui.tabs.extras

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo

/**
 * Content for the Extras tab, redirecting to Add-Ons WebView
 *
 * @param eventInfo Current event information
 * @param onRefresh Callback to refresh the content
 * @param modifier Modifier for the WebView
 */
@Composable
fun ExtrasTabContent(
    eventInfo: EventInfo,
    onRefresh: () -> Unit,
    modifier: Modifier
) {
    // The view model is left to its Koin default, so this tab shares whatever instance Koin
    // resolves for this scope.
    AddOnsWebView(
        eventInfo = eventInfo,
        onRefresh = onRefresh,
        modifier = modifier
    )
}
