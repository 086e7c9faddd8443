/*
 * Renders the bottom sheet for a pending ticket transfer invite, showing the event image, ticket
 * count with a type icon, a sender line, the event, date and venue, a seat summary, an optional
 * note, and Cancel and Accept buttons. The public entry point resolves EventsViewModel and wraps
 * the private content in a KoinContext bound to the SDK's own Koin instance. The content reads the
 * view model's uiState only to disable Accept while pendingTransferAcceptanceState is Loading.
 * Dismissing and accepting are handed back to the caller's lambdas, and nothing here changes the
 * view model.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.dranotix.tickets.newarchitecture.assign.features.recipient.pending.list.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.dranotix.core.arch.presentation.state.ContentState
import com.dranotix.tickets.R
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import com.dranotix.tickets.eventlist.EventsViewModel
import com.dranotix.tickets.newarchitecture.events.domain.pendingtransfers.details.PendingTransferDetails
import org.koin.compose.KoinContext
import org.koin.androidx.compose.koinViewModel

/**
 * By default the view model comes from the root scope of TicketsSdkKoinContext.koin, passed
 * explicitly to koinViewModel, so callers that are not inside the SDK's KoinContext still get it
 * from the SDK container.
 */
@Composable
fun PendingTransferDetailsBottomSheet(
    eventsViewModel: EventsViewModel = koinViewModel(scope = TicketsSdkKoinContext.koin.scopeRegistry.rootScope),
    pendingTransferDetails: PendingTransferDetails.Invite,
    onDismiss: () -> Unit,
    onAcceptPendingTransfer: () -> Unit,
) {

    // Makes the SDK Koin instance the current one for any Koin lookups made further down the
    // composition tree.
    KoinContext(context = TicketsSdkKoinContext.koin) {
        InviteDetailsContent(
            eventsViewModel,
            pendingTransferDetails,
            onDismiss,
            onAcceptPendingTransfer = { onAcceptPendingTransfer() }
        )
    }
}

/**
 * Builds the display strings from the invite's fields first, then lays out the sheet from top to
 * bottom. Only uiState is taken from the view model.
 */
@Composable
private fun InviteDetailsContent(
    viewModel: EventsViewModel,
    pendingTransferDetails: PendingTransferDetails.Invite,
    onDismiss: () -> Unit,
    onAcceptPendingTransfer: () -> Unit,
) {
    // The collection is lifecycle-aware, so updates stop while the lifecycle is below STARTED, and
    // each new state recomposes this function, which re-evaluates the Accept button's enabled
    // flag.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Only the first ticket's type is checked. A null or empty ticket list gives false, so the
    // plain ticket icon is shown.
    val isUpsell =
        pendingTransferDetails.tickets?.firstOrNull()?.mTicketType is TmxEventTicketsResponseBody.EventTicket.TicketType.Upsell

    // These default texts identify the sender by email. They are replaced below only when the full
    // name is available.
    var sender = stringResource(R.string.tickets_bottom_sheet_sender_message,pendingTransferDetails.senderEmail.toString())
    var senderTransferCount = stringResource(R.string.tickets_bottom_sheet_pending_transfers,pendingTransferDetails.ticketCount.toString(),pendingTransferDetails.senderEmail.toString())
    // Both senderName and senderLastName must be non-empty. For example, name "Ana" with an empty
    // last name keeps the email-based texts.
    if(pendingTransferDetails.senderName.isNullOrEmpty().not() && pendingTransferDetails.senderLastName.isNullOrEmpty().not()){
        sender = stringResource(R.string.tickets_bottom_sheet_sender_message_full,pendingTransferDetails.senderName.toString(),pendingTransferDetails.senderLastName.toString())
        senderTransferCount = stringResource(R.string.tickets_bottom_sheet_pending_transfers,pendingTransferDetails.ticketCount.toString(),"${pendingTransferDetails.senderName} ${pendingTransferDetails.senderLastName}")}

    // One painter serves as the placeholder, error and fallback image, so the user sees the same
    // event placeholder while loading, on a failed load, or when there is no URL.
    val painter = painterResource(
        id = R.drawable.tickets_placeholder_event_image
    )

    KoinContext(context = TicketsSdkKoinContext.koin) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {

                // Coil shows the fallback when eventImageUrl is null, the placeholder while the
                // request runs, and the error painter if it fails.
                AsyncImage(
                    model = pendingTransferDetails.eventImageUrl,
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentDescription = "",
                    placeholder = painter,
                    error = painter,
                    fallback = painter
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = stringResource(R.string.accept_transfer),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    Row(verticalAlignment = Alignment.Top) {
                        // Shows the count with an "x" prefix, for example "x3" when ticketCount is
                        // 3.
                        Text(
                            text = "x${pendingTransferDetails.ticketCount}",
                            style = MaterialTheme.typography.labelLarge
                        )
                        Icon(
                            painter = painterResource(
                                id = if (isUpsell) R.drawable.ticket_upsell else R.drawable.ticket
                            ),
                            contentDescription = null,
                            modifier = Modifier.size(19.dp)
                        )
                    }
                }
                Text(
                    text = senderTransferCount,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "${pendingTransferDetails.eventName}",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold
                )
                // Joins the non-null parts step by step. With date "Sat 8 PM", venue "Arena" and a
                // null city, the result is "Sat 8 PM • Arena". If venue and city are both null,
                // that inner part is dropped, and if everything is null, the text is "".
                Text(
                    text = listOfNotNull(
                        pendingTransferDetails.date?.mDisplayDateTime,
                        listOfNotNull(
                            pendingTransferDetails.eventVenueName,
                            pendingTransferDetails.eventCity
                        )
                            .takeIf { it.isNotEmpty() }?.joinToString(" - ")
                    ).takeIf { it.isNotEmpty() }?.joinToString(" \u2022 ") ?: "",
                    style = MaterialTheme.typography.bodyMedium
                )
                // Joins the seat labels of all tickets with " - ", skipping tickets that have no
                // seat label. Seats 12 and 13 give "12 - 13", and a null ticket list gives "".
                val tickets = (pendingTransferDetails.tickets
                    ?.mapNotNull { it.mSeatLabel }
                    ?.joinToString(" - ")) ?: ""

                // Section and row come from the first ticket only, so the sections and rows of any
                // other tickets are not shown.
                val section = pendingTransferDetails.tickets?.firstOrNull()?.mSectionLabel ?: ""

                val row = pendingTransferDetails.tickets?.firstOrNull()?.mRowLabel ?: ""


                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color(0xFFF2F2F2),
                            shape = RoundedCornerShape(size = 8.dp)
                        )
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painterResource(id = R.drawable.ticket),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Produces text such as "Sec 101, Row B, Seat 12 - 13". Missing values leave
                    // the label followed by nothing, as in "Row ,".
                    Text(
                        text = "Sec $section, Row $row, Seat $tickets",
                        style = MaterialTheme.typography.bodyMedium,
                        fontFamily = FontFamily.SansSerif,
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp
                    )
                }
                // The sender line appears only together with a non-empty note, so the sender
                // string is not displayed when there is no note.
                if (pendingTransferDetails.note.isNullOrEmpty().not()) {
                    Text(
                        text = sender,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        text = "${pendingTransferDetails.note}",
                        style = MaterialTheme.typography.bodyMedium
                    )
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Both buttons use weight(1f), so they split the row's width equally.
                    OutlinedButton(
                        onClick = { onDismiss() },
                        content = {
                            Text(stringResource(R.string.tickets_button_cancel))
                        },
                        modifier = Modifier.weight(1f)
                    )
                    // Disabled while the acceptance state is Loading, so a tap cannot call
                    // onAcceptPendingTransfer again while an accept is in progress. Any other
                    // state, including errors, leaves the button enabled.
                    Button(
                        onClick = { onAcceptPendingTransfer() },
                        enabled = uiState.pendingTransferAcceptanceState !is ContentState.Loading,
                        content = {
                            Text(stringResource(R.string.tickets_button_accept))
                        },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}
