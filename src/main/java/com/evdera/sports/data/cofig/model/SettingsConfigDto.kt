/*
 * Gson model of the settings block in config JSON: legal links, region, login flags, preference
 * centre ID, and web-link and enable pairs for three ticketing services.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so an absent key yields null; axsLinkingEnabled
 * reads the JSON key AXSEnabled, unlike the LinkingEnabled keys of its siblings.
 */
data class SettingsConfigDto(
    @SerializedName("PrivacyPolicy")
    val privacyPolicy: String? = null,
    @SerializedName("TermsOfService")
    val termsOfService: String? = null,
    @SerializedName("Region")
    val region: String? = null,
    @SerializedName("Login")
    val login: LoginSettingsDto? = null,
    @SerializedName("PreferenceCenterId")
    val preferenceCenterId: String? = null,
    @SerializedName("SignupAppUrl")
    val signupAppUrl: String? = null,
    @SerializedName("TMWebLink")
    val tmWebLink: String? = null,
    @SerializedName("TMLinkingEnabled")
    val tmLinkingEnabled: Boolean? = null,
    @SerializedName("AXSWebLink")
    val axsWebLink: String? = null,
    @SerializedName("AXSEnabled")
    val axsLinkingEnabled: Boolean? = null,
    @SerializedName("SeatGeekWebLink")
    val seatGeekWebLink: String? = null,
    @SerializedName("SeatGeekLinkingEnabled")
    val seatGeekLinkingEnabled: Boolean? = null
)
