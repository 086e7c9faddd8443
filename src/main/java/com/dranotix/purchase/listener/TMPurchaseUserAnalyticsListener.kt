package com.dranotix.purchase.listener

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.internal.ui.webview.TMGEDPPanelItem

/** What the user does on the purchase screen, for the app's analytics. */
interface TMPurchaseUserAnalyticsListener {
    fun onMenuItemSelected(discoveryEvent: DiscoveryEvent, panelItem: TMGEDPPanelItem)
    fun onTicketSelectionFinished(discoveryEvent: DiscoveryEvent, reason: TMTicketSelectionEndReason)
}
