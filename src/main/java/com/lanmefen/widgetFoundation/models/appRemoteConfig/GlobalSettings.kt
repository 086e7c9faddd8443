/*
 * Gson model of the GlobalSettings block, where each field binds to the JSON key named in its
 * annotation. Every field is nullable, so callers must handle absent keys.
 */
package com.lanmefen.widgetFoundation.models.appRemoteConfig

import com.google.gson.annotations.SerializedName

data class GlobalSettings(
    @SerializedName(value = "PrivacyPolicy") val privacyPolicy: String? = null,
    @SerializedName(value = "TermsOfService") val termsOfService: String? = null,
    @SerializedName(value = "Region") val region: String? = null,
    @SerializedName(value = "Login") val login: Login? = null,
    @SerializedName(value = "PreferenceCenterId") val preferenceCenterId: String? = null,
    @SerializedName(value = "SignupAppUrl") val signupAppUrl: String? = null,
    @SerializedName(value = "TMWebLink") val tmWebLink: String? = null,
    @SerializedName(value = "TMLinkingEnabled") val tmLinkingEnabled: Boolean? = null,
    @SerializedName(value = "AXSWebLink") val axsWebLink: String? = null,
    @SerializedName(value = "AXSEnabled") val axsLinkingEnabled: Boolean? = null,
    @SerializedName(value = "SeatGeekWebLink") val seatGeekWebLink: String? = null,
    @SerializedName(value = "SeatGeekLinkingEnabled") val seatGeekLinkingEnabled: Boolean? = null,
)
