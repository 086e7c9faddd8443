/*
 * Discovery fires these on the host app for analytics. The page type may be null, and the category
 * defaults to null, so callers may leave it out.
 */
package com.dranotix.prepurchase.listener

import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.prepurchase.action.TMPageType
import com.dranotix.prepurchase.action.TMPrePurchaseMenuItem

/** What the user does on the discovery screen, for the app's analytics. */
interface TMPrePurchaseUserAnalyticsListener {
    fun onPageLoaded(pageType: TMPageType?, category: Category? = null)
    /**
     * The favourite tap in the menu delegate passes null as the category.
     */
    fun onMenuItemSelected(
        menuItem: TMPrePurchaseMenuItem,
        pageType: TMPageType?,
        entity: DiscoveryAbstractEntity?,
        category: Category? = null
    )
    fun openURLNotSupported(url: String)
}
