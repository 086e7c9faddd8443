package com.dranotix.purchase.listener

import com.dranotix.discoveryapi.models.DiscoveryEvent

/** The app gives the text an event is shared with (the page URL is added after it). */
interface TMPurchaseSharingListener {
    fun getShareTextForEvent(discoveryEvent: DiscoveryEvent): String
}
