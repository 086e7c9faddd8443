/*
 * Holds event info together with the same boolean messaging flag.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.navigation

import com.dranotix.tickets.eventlist.TmxEventListModel
import kotlinx.serialization.Serializable

/**
 * The generated serializer encodes both fields, so EventInfo must itself be serializable.
 */
@Serializable
data class TicketsBarcodeScreenV2(
    val eventInfo: TmxEventListModel.EventInfo,
    val shouldUseAlternateDependentMessaging: Boolean
)
