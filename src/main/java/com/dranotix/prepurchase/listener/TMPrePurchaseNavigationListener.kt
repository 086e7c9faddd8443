/*
 * The discovery screen calls these on the host app. The location requests hand the app a callback
 * to answer through, rather than expecting a return value.
 */
package com.dranotix.prepurchase.listener

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.internal.UpdateLocationInfo

/** What discovery asks of the app: open an event, a location, or leave discovery. */
interface TMPrePurchaseNavigationListener {
    fun openEventDetailsPage(abstractEntity: DiscoveryAbstractEntity?, event: DiscoveryEvent)
    /**
     * The app answers later through `callback`, with the location for the given market.
     */
    fun onDidRequestCurrentLocation(marketDomain: TMMarketDomain, callback: (Location) -> Unit)
    fun onDidRequestNativeLocationSelector()
    fun onDidUpdateCurrentLocation(marketDomain: TMMarketDomain, location: Location)
    /**
     * The location in the app's answer may be null.
     */
    fun updateCurrentLocation(callback: (UpdateLocationInfo) -> Unit)
    fun onPrePurchaseBackPressed()
    fun onPrePurchaseClosed()
}
