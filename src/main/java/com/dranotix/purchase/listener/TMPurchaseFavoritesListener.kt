package com.dranotix.purchase.listener

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.MemberInfo

/** The app keeps the member's favourite events; the purchase toolbar heart asks and changes it. */
interface TMPurchaseFavoritesListener {
    fun isEventInFavorites(discoveryEvent: DiscoveryEvent, memberInfo: MemberInfo?): Boolean
    fun onEventAddedInFavorites(discoveryEvent: DiscoveryEvent, memberInfo: MemberInfo?, callback: (Boolean) -> Unit)
    fun onEventRemovedFromFavorites(discoveryEvent: DiscoveryEvent, memberInfo: MemberInfo?, callback: (Boolean) -> Unit)
}
