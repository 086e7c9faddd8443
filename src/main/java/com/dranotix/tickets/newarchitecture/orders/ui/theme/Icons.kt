/*
 * Maps icon names to drawable resources and returns each one as a Painter from painterResource.
 * Every property is a @Composable getter with no backing field, so it can only be read during
 * composition and each read calls painterResource again. The object holds no state of its own.
 * Callers pick which property to read, including between the plain and Dark variants.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.dranotix.tickets.R

/**
 * Several properties below have names that differ from their drawables, so when swapping an image,
 * go by the R.drawable reference rather than the property name.
 */
object Icons {
    val barcode: Painter
        @Composable get() = painterResource(R.drawable.barcode)

    val chevronLeft: Painter
        @Composable get() = painterResource(R.drawable.chevron_left)

    val options: Painter
        @Composable get() = painterResource(R.drawable.options)

    val pair: Painter
        @Composable get() = painterResource(R.drawable.pair)

    val selected: Painter
        @Composable get() = painterResource(R.drawable.selected)

    val user: Painter
        @Composable get() = painterResource(R.drawable.user)

    val edit: Painter
        @Composable get() = painterResource(R.drawable.edit)

    val receipt: Painter
        @Composable get() = painterResource(R.drawable.receipt)

    val print: Painter
        @Composable get() = painterResource(R.drawable.print)

    val message: Painter
        @Composable get() = painterResource(R.drawable.message)

    val collection: Painter
        @Composable get() = painterResource(R.drawable.collection)

    val single: Painter
        @Composable get() = painterResource(R.drawable.single)

    val chevronRight: Painter
        @Composable get() = painterResource(R.drawable.chevron_right)

    val upgrade: Painter
        @Composable get() = painterResource(R.drawable.upgrade)

    val resale: Painter
        @Composable get() = painterResource(R.drawable.resale)

    val transfer: Painter
        @Composable get() = painterResource(R.drawable.transfer)

    val delayedDelivery: Painter
        @Composable get() = painterResource(R.drawable.delayed_delivery)

    val delete: Painter
        @Composable get() = painterResource(R.drawable.delete)

    /**
     * error loads error_filled, not a drawable named error.
     */
    val error: Painter
        @Composable get() = painterResource(R.drawable.error_filled)

    /**
     * info loads the information drawable.
     */
    val info: Painter
        @Composable get() = painterResource(R.drawable.information)

    val assign: Painter
        @Composable get() = painterResource(R.drawable.assign_icon)

    val external: Painter
        @Composable get() = painterResource(R.drawable.external)

    val money: Painter
        @Composable get() = painterResource(R.drawable.money)

    val creditCard: Painter
        @Composable get() = painterResource(R.drawable.credit_card)

    val mobileTicket: Painter
        @Composable get() = painterResource(R.drawable.mobile_ticket)

    val help: Painter
        @Composable get() = painterResource(R.drawable.help)

    /**
     * help and helpDark load separate drawables, and nothing here chooses between them, so each
     * caller decides which one to show.
     */
    val helpDark: Painter
        @Composable get() = painterResource(R.drawable.help_dark)

    /**
     * tickets loads ic_tickets_confirmed, and ticketsDark below loads its _dark counterpart.
     */
    val tickets: Painter
        @Composable get() = painterResource(R.drawable.ic_tickets_confirmed)

    val ticketsDark: Painter
        @Composable get() = painterResource(R.drawable.ic_tickets_confirmed_dark)
}
