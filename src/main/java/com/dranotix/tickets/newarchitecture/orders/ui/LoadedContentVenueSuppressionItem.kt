/*
 * Lazy list item content showing the venue suppression banner, full width with medium padding on
 * every side, whose button click is forwarded to onGoToPartnerAppClicked.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dranotix.tickets.event_tickets.TmxSuppressedVenueStatus
import com.dranotix.tickets.newarchitecture.orders.ui.venuesuppression.VenueSuppressionBanner
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

internal class LoadedContentVenueSuppressionItem(
    private val modifier: Modifier,
    private val eventInfo: EventInfo,
    private val onGoToPartnerAppClicked: (String?) -> Unit
) :
    @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val newModifier = modifier
            .fillMaxWidth()
            .padding(TicketsSDKTheme.spacings.medium)
        // The partner app URL is the appUrl of the event's venue suppression status, read as a
        // TmxSuppressedVenue, and is given to the banner together with the callback.
        VenueSuppressionBanner(
            modifier = newModifier,
            partnerAppUrl = (eventInfo.info.venueSuppressionStatus as TmxSuppressedVenueStatus.TmxSuppressedVenue).appUrl,
            onButtonClick = onGoToPartnerAppClicked
        )
    }
}
