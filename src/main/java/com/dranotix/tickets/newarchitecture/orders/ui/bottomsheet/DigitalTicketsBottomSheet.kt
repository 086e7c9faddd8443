/*
 * Defines four info sheets (credit card, box office, print at home, sent by mail) that each wrap
 * MoreInfoBottomSheet with a title and subtitle from string resources and pass the caller's
 * onDismiss straight through. Each sheet has a matching preview that renders MoreInfoBottomSheet
 * directly inside TicketsSDKTheme with hard-coded English text and a no-op dismiss, so previews
 * show fixed copy rather than the resource values. None of these composables hold state; showing
 * and hiding the sheet is left to the caller, which reacts to onDismiss.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dranotix.tickets.R
import com.dranotix.tickets.ticketssdk.TicketsSDKTheme

/**
 * stringResource reads the text at composition time, so the sheet follows the current locale;
 * dismissal is reported only through onDismiss.
 */
@Composable
fun CreditCardBottomSheet(onDismiss: () -> Unit) {
    MoreInfoBottomSheet(
        title = stringResource(R.string.orders_screen_bottom_sheet_enter_the_event),
        subTitle = stringResource(R.string.orders_screen_bottom_sheet_credit_card_description),
        onDismiss = onDismiss
    )
}

@Preview(name = "CreditCardBottomSheet")
@Composable
fun CreditCardBottomSheetPreview() {
    TicketsSDKTheme {
        // trimMargin finds no "|" prefix in this text, so it only drops the trailing blank line,
        // leaving the single sentence as the subtitle.
        MoreInfoBottomSheet(
            title = "Enter the event",
            subTitle = """If you paid for online using a credit/debit card, just have the payment card you used for the transaction, ID, and box office will scan the barcode with a hand scanner on the ticket or your Ticketmaster Account.
        """.trimMargin(),
            onDismiss = {}
        )
    }
}

@Composable
fun BoxOfficeBottomSheet(onDismiss: () -> Unit) {
    MoreInfoBottomSheet(
        title = stringResource(R.string.orders_screen_bottom_sheet_box_office),
        subTitle = stringResource(R.string.orders_screen_bottom_sheet_box_office_description),
        onDismiss = onDismiss
    )
}

@Preview(name = "BoxOfficeBottomSheet")
@Composable
fun BoxOfficeBottomSheetPreview() {
    TicketsSDKTheme {
        MoreInfoBottomSheet(
            title = "Box office",
            subTitle = "If you paid for your tickets in person with cash or money order, go to the box office and request your tickets",
            onDismiss = {}
        )
    }
}

/**
 * Its title and description keys come from the order-details sheet strings, not the
 * orders_screen_bottom_sheet keys used above.
 */
@Composable
fun PrintAtHomeBottomSheet(onDismiss: () -> Unit) {
    MoreInfoBottomSheet(
        title = stringResource(R.string.orders_screen_order_details_sheet_print_at_home_info_title),
        subTitle = stringResource(R.string.orders_screen_order_details_sheet_print_at_home_info_description),
        onDismiss = onDismiss
    )
}

@Preview(name = "PrintAtHomeBottomSheet")
@Composable
fun PrintAtHomeBottomSheetPreview() {
    TicketsSDKTheme {
        MoreInfoBottomSheet(
            title = "Print at home",
            subTitle = "You will receive an email from us with instructions on printing your tickets from home",
            onDismiss = {}
        )
    }
}


@Composable
fun SentByMailBottomSheet(onDismiss: () -> Unit) {
    MoreInfoBottomSheet(
        title = stringResource(R.string.orders_screen_order_details_sheet_sent_by_mail_info_title),
        subTitle = stringResource(R.string.orders_screen_order_details_sheet_sent_by_mail_info_description),
        onDismiss = onDismiss
    )
}

@Preview(name = "SentByMailBottomSheet")
@Composable
fun SentByMailBottomSheetPreview() {
    TicketsSDKTheme {
        MoreInfoBottomSheet(
            title = "Sent by mail",
            subTitle = "Sent tickets by mail",
            onDismiss = {}
        )
    }
}
