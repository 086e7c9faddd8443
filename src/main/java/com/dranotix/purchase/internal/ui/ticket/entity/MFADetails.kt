package com.dranotix.purchase.internal.ui.ticket.entity

/** What the device verification (TMAuthentication.getMFAIntent) is started with. */
data class MFADetails(
    val memberId: String,
    val fromSmartQueue: Boolean,
    val additionalProperties: Map<String, Any>
)
