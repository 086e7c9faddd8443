package com.dranotix.tickets.login

/**
 * SportXR sign-in settings of the client; all null when the client has no SportXR consumer key.
 */
data class SportsXRServiceSettings(
    val consumerKey: String?,
    val tenantId: String?,
    val redirectScheme: String?,
    val scope: String?,
    val identityUrl: String?,
    val cookieName: String?,
    val cookieDomains: List<String>?
)
