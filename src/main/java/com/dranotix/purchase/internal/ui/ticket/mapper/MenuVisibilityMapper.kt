package com.dranotix.purchase.internal.ui.ticket.mapper

import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.internal.ui.ticket.entity.MenuVisibility
import com.dranotix.purchase.internal.ui.webview.TMGEDPPanelItem
import com.dranotix.purchase.internal.ui.webview.data.PanelListItem

/**
 * The menu of the purchase screen: from the website configuration's toolbar switches, or from the
 * panels the event page lists (a panel shows when the page lists it; favourites and share also
 * need their switch).
 */
internal class MenuVisibilityMapper {

    fun fromPurchaseWebsiteConfiguration(config: TMPurchaseWebsiteConfiguration, showCalendar: Boolean) = MenuVisibility(
        showFavorites = config.showFavoriteToolbarButton,
        showEventInfo = config.showInfoToolbarButton,
        showCalendar = showCalendar && config.showCalendarToolbarButton,
        showShare = config.showShareToolbarButton
    )

    fun fromPanelList(panelItemList: List<PanelListItem>, tmPurchaseWebsiteConfig: TMPurchaseWebsiteConfiguration): MenuVisibility {
        val listed = panelItemList.mapNotNull { it.id }.toSet()
        fun has(item: TMGEDPPanelItem) = item.panelId in listed
        return MenuVisibility(
            showFavorites = has(TMGEDPPanelItem.FAVORITE) && tmPurchaseWebsiteConfig.showFavoriteToolbarButton,
            showBookmark = has(TMGEDPPanelItem.BOOKMARK),
            showEventInfo = has(TMGEDPPanelItem.EVENT_INFO),
            showAccessibility = has(TMGEDPPanelItem.ACCESSIBILITY),
            showCalendar = has(TMGEDPPanelItem.CALENDAR),
            showShare = has(TMGEDPPanelItem.SHARE) && tmPurchaseWebsiteConfig.showShareToolbarButton
        )
    }
}
