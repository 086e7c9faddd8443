package com.dranotix.purchase.internal.ui.checkout.entity

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryEvent

/** What the checkout screen opens with: its URL, the member's token and id, the event and market. */
data class CheckoutParams(
    val checkoutUrl: String,
    val accessToken: String,
    val discoveryEvent: DiscoveryEvent,
    val tmMarketDomain: TMMarketDomain,
    val memberId: String
)
