/*
 * Serializable navigation route whose fields toRoute decodes for the SMS destination.
 */
package com.dranotix.tickets.newarchitecture.orders.ui.navigation

import kotlinx.serialization.Serializable

@Serializable
data class SmsScreen(val phoneNumber: String, val message: String)
