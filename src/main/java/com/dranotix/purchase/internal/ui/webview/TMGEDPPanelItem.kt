package com.dranotix.purchase.internal.ui.webview

/** The items of the event page's menu, each with the id of its panel on the page. */
enum class TMGEDPPanelItem(val panelId: String) {
    FAVORITE("favorite"),
    BOOKMARK("bookmark"),
    EVENT_INFO("eventInfo"),
    ACCESSIBILITY("accessibility"),
    CALENDAR("calendar"),
    SHARE("share")
}
