/*
 * Turns webpage settings from the response into an Action.WebPage by choosing the URL, the NAM
 * flow and the backend source, and it also passes the raw oauth cookie settings through.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

import com.google.gson.annotations.SerializedName
import com.dranotix.tickets.event_tickets.NAMWebPageSettings
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.cmsmodules.domain.model.Action

data class WebpageSettingsResponse(
    @SerializedName("url-android") val urlAndroid: String?,
    val url: String?,
    val pageTitle: String,
    val namFlow: String?,
    val openExternalURL: Boolean,
    val reloadTicketInfo: Boolean?,
    val oauthCookieSettings: OauthCookieSettingsResponse?
) {
    fun toWebPage(): Action.WebPage {
        return Action.WebPage(
            url = urlAndroid ?: url ?: "",
            value = pageTitle,
            namFlow = NAMWebPageSettings.NAMFlow.fromAction(namFlow),
            openExternalURL = openExternalURL,
            valueFromBackend = when (oauthCookieSettings?.valueFromBackend) {
                "host" -> EventSource.HOST
                "microflex" -> EventSource.MICROFLEX
                "archtics" -> EventSource.ARCHTICS
                "sportxr" -> EventSource.SPORTXR
                else -> null
            },
            oauthCookieSettingsResponse = oauthCookieSettings
        )
    }
}
