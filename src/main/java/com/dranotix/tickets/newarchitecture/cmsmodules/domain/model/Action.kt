/*
 * Models the actions a CMS module can trigger as a sealed set, so a when over Action can be
 * exhaustive: a map location, a web page with optional flow, source and OAuth cookie settings, or
 * a wallet action carrying an Android JWT.
 */
package com.dranotix.tickets.newarchitecture.cmsmodules.domain.model

import com.dranotix.tickets.event_tickets.NAMWebPageSettings
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.newarchitecture.cmsmodules.remote.model.OauthCookieSettingsResponse

sealed class Action {
    class Map(val latitude: Double, val longitude: Double): Action()
    class WebPage(
        val url: String,
        val value: String?,
        val namFlow: NAMWebPageSettings.NAMFlow?,
        val openExternalURL: Boolean = false,
        val valueFromBackend: EventSource?,
        val oauthCookieSettingsResponse: OauthCookieSettingsResponse?
    ): Action()
    class Wallet(val androidJWT: String): Action()
}
