/*
 * Holds one app's configuration as Gson reads it from JSON. Each property is bound to its
 * PascalCase JSON key through @SerializedName, not through its Kotlin name. Nested parts such as
 * fonts, ads, the contextual menu and the home widget order come from their own DTO types.
 */
package com.evdera.sports.data.cofig.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor that Gson
 * can call, and any key missing from the JSON leaves its property null. Several property names
 * differ from their keys, for example GoogleFonts maps to googleFont. Renaming a property is
 * harmless, but editing a key string breaks parsing.
 */
data class AppConfigDto(
  @SerializedName("AppId") val appId: Int? = null,
  @SerializedName("AppLogo") val appLogo: String? = null,
  @SerializedName("AppName") val appName: String? = null,
  @SerializedName("SponsorLogoUrl") val sponsorLogoUrl: String? = null,
  @SerializedName("IdMissionUrl") val idMissionUrl: String? = null,
  @SerializedName("VenueId") val venueId: Int? = null,
  @SerializedName("ThemeColor") val themeColor: String? = null,
  @SerializedName("GoogleFonts") val googleFont: FontAppDto? = null,
  @SerializedName("SelectionId") val selectionId: String? = null,
  @SerializedName("IOSGoogleAdid") val iosGoogleAdId: AdsAppDto? = null,
  @SerializedName("ContextualMenu") val contextMenu: ContextualMenuAppDto? = null,
  @SerializedName("DeepLinkScheme") val deeplinkScheme: String? = null,
  @SerializedName("PrimaryDarkColor") val primaryDarkColor: String? = null,
  @SerializedName("AndroidGoogleAdid") val androidGoogleAdId: AdsAppDto? = null,
  @SerializedName("PrimaryLightColor") val primaryLightColor: String? = null,
  @SerializedName("SecondaryDarkColor") val secondaryDarkColor: String? = null,
  @SerializedName("SecondaryLightColor") val secondaryLightColor: String? = null,
  @SerializedName("ClientPrimaryDarkColor") val clientPrimaryDarkColor: String? = null,
  @SerializedName("ClientPrimaryLightColor") val clientPrimaryLightColor: String? = null,
  @SerializedName("UIElementsOrder") val homeUIElementsOrder: List<HomeWidgetOrderDto>? = null,
  @SerializedName("RetailSDKEnabled") val retailSDKEnabled : Boolean? = null
)
