/*
 * Renders a prebuilt CMS module inside Compose by hosting a ModuleBase view through AndroidView.
 * The factory picks the view by PrebuiltType, and the helper builders below cover types that need
 * order, location or settings data. Any unmatched type gets a plain ModuleBase. When a header is
 * supplied, the update block composes CMSMHeaderView in a ComposeView and attaches it to the
 * module view with setHeader.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidView
import com.dranotix.tickets.TicketsModuleDelegate
import com.dranotix.tickets.event_tickets.DirectionsModule
import com.dranotix.tickets.event_tickets.EDPWebPageSettings
import com.dranotix.tickets.event_tickets.HostSeatUpgradesModule
import com.dranotix.tickets.event_tickets.InvoiceModule
import com.dranotix.tickets.event_tickets.ModuleBase
import com.dranotix.tickets.event_tickets.MoreTicketActionsModule
import com.dranotix.tickets.event_tickets.NAMWebPageSettings
import com.dranotix.tickets.event_tickets.SeatUpgradesModule
import com.dranotix.tickets.event_tickets.modules.VenueConcessionModule
import com.dranotix.tickets.event_tickets.modules.custom.SingleButtonModule
import com.dranotix.tickets.event_tickets.modules.custom.SingleButtonModuleType
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.CMSModule
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Order
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.PrebuiltType
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Settings
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.TicketInfo

/**
 * The passed-in context, not the factory's own context parameter, builds the module views.
 * intentActivityResultLauncher goes only to the more-ticket-actions, invoice and single-button
 * modules, and ticketInfo reaches only the header.
 */
@Composable
fun CMSPrebuiltView(context: Context, prebuiltType: PrebuiltType, header: CMSModule.Header?, settings: Settings?, order: Order, intentActivityResultLauncher: ActivityResultLauncher<Intent>, ticketInfo: TicketInfo? = null) {
    // The factory runs once when the view is created, so a later change to prebuiltType or order
    // does not rebuild the module. update runs after creation and again when state it reads
    // changes.
    AndroidView(
        factory = {
            when (prebuiltType) {
                PrebuiltType.VENUE_DIRECTIONS -> venueDirectionsModule(context, order.orderInfo.latLng)
                PrebuiltType.VENUE_CONCESSIONS -> venueConcessionsModule(context, settings)
                PrebuiltType.HOST_SEAT_UPGRADES -> hostSeatUpgradesModule(context, order)
                PrebuiltType.ACCOUNT_MANAGER_SEAT_UPGRADES -> accountManagerSeatUpgrades(context, order)
                PrebuiltType.ACCOUNT_MANAGER_MORE_TICKETS_ACTIONS -> MoreTicketActionsModule(order.eventId).build(context = context, intentActivityResultLauncher = intentActivityResultLauncher)
                PrebuiltType.ACCOUNT_MANAGER_INVOICE_ACTIONS -> InvoiceModule().build(context = context, intentActivityResultLauncher = intentActivityResultLauncher, eventSource = order.source)
                // DONATION, EXCHANGE and RETURN_TICKET share SingleButtonModule and differ only in
                // moduleType.
                PrebuiltType.DONATION -> SingleButtonModule(eventId = order.eventId, moduleType = SingleButtonModuleType.DONATE).build(context = context, intentActivityResultLauncher = intentActivityResultLauncher, eventSource = order.source)
                PrebuiltType.EXCHANGE -> SingleButtonModule(eventId = order.eventId, moduleType = SingleButtonModuleType.EXCHANGE).build(context = context, intentActivityResultLauncher = intentActivityResultLauncher, eventSource = order.source)
                PrebuiltType.RETURN_TICKET -> SingleButtonModule(eventId = order.eventId, moduleType = SingleButtonModuleType.RETURN).build(context = context, intentActivityResultLauncher = intentActivityResultLauncher, eventSource = order.source)
                else -> ModuleBase(context = context)
            }

        },
        update = { view ->
            header?.let {
                // Every update pass with a non-null header builds a new ComposeView. That view's
                // composition is released when the view is detached from its window.
                val composeView = ComposeView(context).apply {
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
                    )
                    setContent {
                        // Each flag is true only for its own prebuiltType, so at most one of the
                        // three is set.
                        CMSMHeaderView(
                            header = it,
                            isVenueDirections = prebuiltType == PrebuiltType.VENUE_DIRECTIONS,
                            latLng = order.orderInfo.latLng,
                            isAccountManagerSeatUpgrades = prebuiltType == PrebuiltType.ACCOUNT_MANAGER_SEAT_UPGRADES,
                            isVenueConcessions = prebuiltType == PrebuiltType.VENUE_CONCESSIONS,
                            order = order,
                            ticketInfo = ticketInfo
                        )
                    }
                }
                // view is the ModuleBase returned by the factory. Each update pass with a header
                // hands it the newly built ComposeView.
                view.setHeader(composeView)
            }
        },
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * A null latLng yields a plain ModuleBase instead of a directions module.
 */
fun venueDirectionsModule(context: Context, latLng: TicketsModuleDelegate.LatLng?): ModuleBase {
    return (latLng?.let {
        DirectionsModule(context, latLng.latitude, latLng.longitude)
    }?.build()) ?: ModuleBase(context)
}


fun venueConcessionsModule(context: Context, settings: Settings?): ModuleBase {
    // A null settings object hides the wallet button. The order and wallet callbacks are left empty.
    return VenueConcessionModule(context, shouldShowWalletButton = settings?.showWalletButton ?: false, onOrderClick = {
    }, onWalletClick = {
    }).build()
}

/**
 * The encoded order identifier is preferred. The plain orderIdentifier is used only when the
 * encoded one is null.
 */
fun hostSeatUpgradesModule(context: Context, order: Order): ModuleBase {
    return HostSeatUpgradesModule(webPageSettings = EDPWebPageSettings(context, order.source)
        ,eventId = order.eventId
        ,orderId = order.orderInfo.encodedOrderIdentifier ?: order.orderInfo.orderIdentifier
    ).build(context)
}

/**
 * Unlike the host variant, this passes no order id, only the event id and NAMWebPageSettings built
 * from the order source.
 */
fun accountManagerSeatUpgrades(context: Context, order: Order): ModuleBase {
    return SeatUpgradesModule(namWebPageSettings = NAMWebPageSettings(context, order.source)
        , eventId = order.eventId
    ).build(context)
}
