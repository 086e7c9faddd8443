package com.dranotix.purchase.internal.ui.webview.data

/**
 * One item of the panel list the purchase page sends (appviewDisplayPanelList).
 */
data class PanelListItem(
    val id: String? = null,
    val name: String? = null
)
