package com.dranotix.tickets.newarchitecture.cmsmodules.remote.model

/** The sign-in cookie a module's web page is opened with: its name, the backend whose token it holds, and the web domains it is set on. */
data class OauthCookieSettingsResponse(
    val name: String?,
    val valueFromBackend: String?,
    val webDomains: List<String>?
)
