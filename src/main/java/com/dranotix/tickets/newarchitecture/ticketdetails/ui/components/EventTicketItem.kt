/*
 * Renders one event ticket as a shadowed rectangular card, with a barcode section stacked above a
 * details section and an illuminated frame drawn over the whole card. The inputs pass straight
 * through. The ticket item, selected tab and voucher go to both sections. The image and the two
 * display flags go only to the barcode section, and the wayfinding callback goes only to the
 * details section. The sensor data goes to both the barcode section and the overlay. Two previews
 * render the same card for the Tickets and Vouchers tabs.
 */
package com.dranotix.tickets.newarchitecture.ticketdetails.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.dranotix.tickets.newarchitecture.ticketdetails.domain.models.TicketTabs
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.IlluminatedFrameOverlay
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.SensorDataUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUI
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.TicketUIItem
import com.dranotix.tickets.newarchitecture.ticketdetails.ui.models.VoucherUI
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

@Composable
fun EventTicketItem(
    modifier: Modifier = Modifier,
    sensorDataUI: SensorDataUI? = null,
    ticketUIItem: TicketUIItem,
    image: String?,
    shouldShowTmLogo: Boolean = true,
    shouldShowAlternateDependentMessage: Boolean = true,
    onWayFindingClick: () -> Unit,
    voucher: VoucherUI? = null,
    selectedTab: TicketTabs
) {
    // The Box lets the overlay sit on top of the card, and the caller's modifier sizes the Box,
    // which the overlay then matches.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The shadow uses a cut-corner shape with zero cut so it follows the square edges of the
        // RectangleShape card, blurred over 12dp and shifted 3dp down.
        Card(
            modifier = Modifier
                .dropShadow(
                    shape = CutCornerShape(0.dp),
                    Shadow(
                        radius = 12.dp,
                        color = Color(0x2E121212),
                        spread = 0.dp,
                        offset = DpOffset(0.dp, 3.dp)
                    )
                ),
            shape = RectangleShape
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Arguments are passed by position, so their order must follow the called
                // function's parameter list.
                EventTicketItemBarcode(
                    ticketUIItem,
                    image,
                    sensorDataUI,
                    selectedTab,
                    voucher,
                    shouldShowTmLogo,
                    shouldShowAlternateDependentMessage
                )
                EventTicketItemDetails(
                    selectedTab,
                    voucher,
                    ticketUIItem,
                    onWayFindingClick
                )
            }
        }
        // It is declared after the Card, so it draws above it, and matchParentSize sizes it to the
        // Box after the card is measured without enlarging the Box.
        IlluminatedFrameOverlay(sensorDataUI, modifier = Modifier
            .fillMaxWidth()
            .matchParentSize())
    }
}

@Preview
@Composable
fun EventTicketItemPreview(ticket: TicketUI)  {
    // first() throws on an empty list, so the preview ticket needs at least one item, and that
    // item needs at least one voucher.
    val ticketItem = ticket.ticketUIItems.first()

    TicketsSDKTheme {
        // shouldShowAlternateDependentMessage is left at its default of true.
        EventTicketItem(
            modifier = Modifier,
            sensorDataUI = SensorDataUI(),
            ticketUIItem = ticketItem,
            image = null,
            shouldShowTmLogo = true,
            onWayFindingClick = {},
            voucher = ticketItem.vouchers.first(),
            selectedTab = TicketTabs.Tickets
        )
    }
}

@Preview
@Composable
fun EventTicketItemVoucherPreview(ticket: TicketUI) {
    val ticketItem = ticket.ticketUIItems.first()

    TicketsSDKTheme {
        // This call differs from the previous preview only in the selected tab.
        EventTicketItem(
            modifier = Modifier,
            sensorDataUI = SensorDataUI(),
            ticketUIItem = ticketItem,
            image = null,
            shouldShowTmLogo = true,
            onWayFindingClick = {},
            voucher = ticketItem.vouchers.first(),
            selectedTab = TicketTabs.Vouchers
        )
    }
}
