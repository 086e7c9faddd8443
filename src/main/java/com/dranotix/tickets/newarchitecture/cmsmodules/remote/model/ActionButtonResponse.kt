/*
 * Converts a decoded action-button payload into the domain ActionButton. The title becomes text,
 * and at most one action is attached.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.ActionButton

data class ActionButtonResponse(
    val analyticsValue : String,
    val title : TitleResponse,
    val color : String?,
    val darkColor : String?,
    val enabled : Boolean?,
    val webpageSettings: WebpageSettingsResponse?,
    val walletItem: WalletItemResponse?,
    val openInMap: OpenInMapResponse?
) {
    /**
     * A missing enabled flag becomes true. The action is picked in order: webpage settings, then
     * wallet item, then map. If several are present, only the first non-null one is used; if none
     * are, the action is null.
     */
    fun toActionButton(): ActionButton =
        ActionButton(
            analyticsValue,
            title.toText(),
            color,
            darkColor,
            enabled ?: true,
            if (webpageSettings != null) {
                webpageSettings.toWebPage()
            } else if (walletItem != null){
                walletItem.response.toWallet()
            } else openInMap?.toMap()
        )
}
