/*
 * Reports to the app what the user does on the purchase screen, and every call names the
 * DiscoveryEvent it concerns. A menu pick carries the TMGEDPPanelItem chosen, and a sub-page
 * opening carries its TMPurchaseSubPage. The end of selection carries a
 * TMTicketSelectionEndReason.
 */
package com.dranotix.purchase.listener

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.action.TMPurchaseSubPage
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.internal.ui.webview.TMGEDPPanelItem

/** What the user does on the purchase screen, for the app's analytics. */
interface TMPurchaseUserAnalyticsListener {
    fun onTicketSelectionStarted(discoveryEvent: DiscoveryEvent)
    fun onSubPageOpened(discoveryEvent: DiscoveryEvent, subPage: TMPurchaseSubPage)
    fun onMenuItemSelected(discoveryEvent: DiscoveryEvent, panelItem: TMGEDPPanelItem)
    fun onTicketSelectionFinished(discoveryEvent: DiscoveryEvent, reason: TMTicketSelectionEndReason)
}
