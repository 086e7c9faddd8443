package com.dranotix.tickets.newarchitecture.orders.ui

import android.app.Activity
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dranotix.tickets.toCMSOrder
import com.dranotix.tickets.toCMSTicketInfo
import com.dranotix.tickets.event_tickets.TmxSuppressedVenueStatus
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.PrebuiltType
import com.dranotix.tickets.newarchitecture.cmsmodules.ui.CMSMHeaderView
import com.dranotix.tickets.newarchitecture.cmsmodules.ui.CMSPrebuiltView
import com.dranotix.tickets.newarchitecture.orders.ui.tabs.orders.OrderUIItem
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal fun LazyListScope.loadedContentList(
    info: EventInfo,
    upcomingEvents: List<OrderUIItem.UpcomingEvent>,
    pastEvents: List<OrderUIItem.PastEvent>,
    atTopOfFirstUpcomingEventState: MutableState<Boolean>,
    modifier: Modifier,
    onPdfIconClicked: (OrderUIItem.PastEvent) -> Unit,
    previewQr: (OrderUIItem.UpcomingEvent) -> Unit,
    openTrading: (OrderUIItem.UpcomingEvent) -> Unit,
    loadNext: () -> Unit,
    loadNextAsPast: () -> Unit
    ) {
    // Reset to true every time this list content is rebuilt, before any item is added, so the flag
    // never carries over from an earlier build.
    atTopOfFirstUpcomingEventState.value = true
    if (info.info.isAttendeeBannerEnabled) {
        item {
          attendeeBanner(modifier)
        }
    }
    // Only a suppressed venue adds a banner row; the not-suppressed case adds nothing to the list.
    when (info.info.venueSuppressionStatus) {
        TmxSuppressedVenueStatus.TmxNotSuppressedVenueStatus -> { }
        is TmxSuppressedVenueStatus.TmxSuppressedVenue -> {
            item {
                venueSuppressionBanner(modifier, info, onPdfIconClicked)
            }
        }
    }
    // Upcoming events are added before past events, so they always appear first in the list.
    items(
        items = upcomingEvents,
        itemContent = loadedItemContent(upcomingEvents, previewQr, openTrading)
    )
    items(
        items = pastEvents,
        itemContent = loadedItemContent2(pastEvents, upcomingEvents, info, loadNext, loadNextAsPast)
    )
}

@Composable
fun LoadCustomModule(
    cmsModule: CMSModule,
    orders: List<OrderUIItem>,
    eventInfo: EventInfo,
    onActivityResultContractOKCallback: () -> Unit,
    onActivityResultContractCancelledCallback: () -> Unit,
) {
    // Module types other than Header and Prebuilt render nothing.
    when (cmsModule) {
        is CMSModule.Header -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = TicketsSDKTheme.spacings.small,
                        top = 0.dp,
                        end = TicketsSDKTheme.spacings.small,
                        bottom = 40.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                CMSMHeaderView(
                    cmsModule = cmsModule,
                    order = orders.toCMSOrder(eventInfo),
                    ticketInfo = eventInfo.toCMSTicketInfo()
                )
            }
        }
        is CMSModule.Prebuilt -> {
            when (cmsModule.type) {
              // Seat-upgrade prebuilt types render nothing here; every other prebuilt type goes to
              // PrebuiltModule.
              PrebuiltType.ACCOUNT_MANAGER_SEAT_UPGRADES,
              PrebuiltType.HOST_SEAT_UPGRADES -> {}
              else ->
                    PrebuiltModule(
                        LocalContext.current,
                        cmsModule,
                        orders.toCMSOrder(eventInfo),
                        onActivityResultContractOKCallback,
                        onActivityResultContractCancelledCallback
                    )
            }
        }
        else -> {}
    }
}

@Composable
fun PrebuiltModule(
    context: Context,
    prebuilt: CMSModule.Prebuilt,
    order: Order,
    onActivityResultContractOKCallback: () -> Unit,
    onActivityResultContractCancelledCallback: () -> Unit,
) {
    val activityResultContract = ActivityResultContracts.StartActivityForResult()
    // Keyed on both callbacks, so the result handler is rebuilt only when either callback changes.
    val activityResultCallback = remember(onActivityResultContractOKCallback, onActivityResultContractCancelledCallback) {
        { result: ActivityResult ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    onActivityResultContractOKCallback()
                }
                Activity.RESULT_CANCELED -> {
                    onActivityResultContractCancelledCallback()
                }
            }
        }
    }
    // The launcher is registered during composition, so it exists before CMSPrebuiltView can start
    // an activity with it.
    val activityResultLauncher = rememberLauncherForActivityResult(activityResultContract, activityResultCallback)

    CMSPrebuiltView(
        context = context,
        prebuiltName = prebuilt.type,
        prebuiltTitle = prebuilt.header,
        prebuiltParamMap = prebuilt.settings,
        order = order,
        activityResultLauncher = activityResultLauncher
    )
}
