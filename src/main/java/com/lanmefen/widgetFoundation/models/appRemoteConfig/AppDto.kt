/*
 * Turns a remote app configuration, read by Gson, into an AppConfiguration for the widgets.
 * Computed getters settle light or dark theme and pick the matching color strings.
 * createWidgetColorConfig combines those colors with fixed WidgetColors into one color config.
 * toAppType then builds a SportApp when the sport string maps to a SportType, or a VenueApp
 * otherwise, filling null fields with defaults. Every derived value is a getter, so it is
 * recomputed from the stored fields on each access.
 */
package com.lanmefen.widgetFoundation.models.appRemoteConfig

import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.extensions.isSystemDarkModeEnabled
import com.lanmefen.widgetFoundation.extensions.parseToColor
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.models.sealed.SportType
import com.lanmefen.widgetFoundation.models.sealed.toSportType
import com.lanmefen.widgetFoundation.utils.compose.WidgetColors

/**
 * Gson maps each JSON key to a field through its SerializedName. Retail support is written under
 * "RetailSDKEnabed", and on reading either that key or "RetailSDKEnabled" is accepted. Fields
 * without defaults are nullable and may still arrive as null.
 */
data class AppDto(
    @SerializedName("AndroidGoogleAdid") val googleAdId: GoogleAdid? = null,
    @SerializedName("GoogleFonts") val googleFonts: GoogleFonts? = null,
    @SerializedName("ContextualMenu") val contextualMenu: ContextualMenu? = null,
    @SerializedName("AdidInterval") val adidInterval: Int?,

//    Colors
    @SerializedName("PrimaryDarkColor") val primaryDarkColor: String?,
    @SerializedName("PrimaryLightColor") val primaryLightColor: String?,
    @SerializedName("ClientPrimaryLightColor") val clientPrimaryLightColor: String?,
    @SerializedName("ClientPrimaryDarkColor") val clientPrimaryDarkColor: String?,
    @SerializedName("SecondaryDarkColor") val secondaryDarkColor: String?,
    @SerializedName("SecondaryLightColor") val secondaryLightColor: String?,
//    Sports
    @SerializedName("Sport") val sport: String?,
    @SerializedName("StaffEnabled") val staffEnabled: Boolean?,
    @SerializedName("StatisticsEnabled") val statisticsEnabled: Boolean?,
    @SerializedName("StandingsEnabled") val standingsEnabled: Boolean?,
//    Theme
    @SerializedName("ThemeColor") val themeColor: String?,

//    Logos
    @SerializedName("AppLogo") val appLogo: String? = null,
    @SerializedName("AuthLogo") val authLogo: String? = null,
    @SerializedName("SponsorLogoUrl") val sponsorLogoUrl: String? = null,
//    Url
    @SerializedName("IdMissionUrl") val idMissionUrl: String? = null,

//    IDs
    @SerializedName("SportsTeamId") val sportsTeamId: String? = null,
    @SerializedName("VenueId") val venueId: String? = null,
    @SerializedName("SportsTeamAbbr") val sportsTeamAbbr: String? = null,
    @SerializedName("AppId") val appId: String? = null,
    @SerializedName("AppName") val appName: String? = null,
    @SerializedName("SelectionId") val selectionId: String? = null,
    @SerializedName("DeepLinkScheme") val deepLinkScheme: String? = null,
    @SerializedName("SportsLeagueId") val sportsLeagueId: String? = null,

    @SerializedName("TuneIn") val tuneIn: String? = null,
    @SerializedName("BuyParking") val buyParking: String? = null,
    @SerializedName(alternate = ["RetailSDKEnabled"], value = "RetailSDKEnabed") val retailSDKEnabled: Boolean? = null,
    @SerializedName("MediaEnabled") val mediaEnabled: Boolean? = null,
    @SerializedName("LiveActivity") val liveActivity: LiveActivityDto? = null
) {
    // A non-null themeColor decides the theme on its own, ignoring case: "LIGHT" gives true, while
    // "dark" or "blue" gives false. Only a null themeColor falls back to the system dark-mode
    // setting, and that setting is read again on every access.
    val useLightTheme: Boolean
        get() = themeColor?.equals("light",true) ?: !isSystemDarkModeEnabled()
    // Each color getter picks its light or dark string from useLightTheme and parses it on every
    // read. The three getters differ only in which pair of fields they read.
    val clientPrimaryColor: Color
        get() = (if (useLightTheme)
            clientPrimaryLightColor
        else
            clientPrimaryDarkColor).parseToColor()

    val primaryColor: Color
        get() = (if (useLightTheme)
            primaryLightColor
        else
            primaryDarkColor).parseToColor()
    val secondaryColor: Color
        get() = (if (useLightTheme)
            secondaryLightColor
        else
            secondaryDarkColor).parseToColor()
    // Ad unit ids keep their order from the three slots. Null ids are dropped and blank ones are
    // filtered out, so ids "a", null and " " give ["a"].
    private val adIdsList: List<String> get() = listOfNotNull(
        googleAdId?.addUnitId1,
        googleAdId?.addUnitId2,
        googleAdId?.addUnitId3
    ).filter { !it.isBlank() }
    // Ads count as on only for an explicit adid of true. A missing googleAdId or a null adid means
    // no ads.
    private val showAds: Boolean get() = googleAdId?.adid == true
    // These three flags default to enabled, and only an explicit false turns one off. The retail
    // and media flags work the other way, becoming true only for an explicit true.
    private val isStaffEnabled: Boolean get() = staffEnabled != false
    private val isStatisticsEnabled: Boolean get() = statisticsEnabled != false
    private val isStandingsEnabled: Boolean get() = standingsEnabled != false

    // The theme-dependent entries swap black and white, or a lighter and darker gray, by
    // useLightTheme. The separator colors stay fixed, and the toolbar reuses primaryColor.
    private fun createWidgetColorConfig(): WidgetColorConfig {
        return WidgetColorConfig(
            useLightTheme = useLightTheme,
            clientPrimaryColor = clientPrimaryColor,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            mainTextColor = if (useLightTheme) WidgetColors.App_Black else WidgetColors.App_White,
            mainTextColorInverted = if (useLightTheme) WidgetColors.App_White else WidgetColors.App_Black,
            toolbarColor = primaryColor,
            iconColor = if (useLightTheme) WidgetColors.App_Black else WidgetColors.App_White,
            inputHintColor = if (useLightTheme) WidgetColors.App_Gray_888888 else WidgetColors.App_Gray_CCCCCC,
            separatorColor = WidgetColors.App_Gray_E5E5E5,
            backgroundColor = if (useLightTheme) WidgetColors.App_White else WidgetColors.App_Black,
            inputBackground = if (useLightTheme) WidgetColors.App_Gray_F4F4F4 else WidgetColors.App_Gray_212121,
            moreSeparatorColor = WidgetColors.App_Gray_9D9D9D,
            textColorSecondary = if (useLightTheme)
                WidgetColors.ColorVariablesFontsFontSecondaryLight
            else
                WidgetColors.ColorVariablesFontsFontSecondaryDark
        )
    }

    // The color config and toolbar config are built once and shared by both branches, so both app
    // kinds get the same colors.
    fun toAppType(): AppConfiguration {
        // Whether the app is a sport app depends only on this conversion returning non-null. A
        // null sport string also leads to a VenueApp.
        val type: SportType? = sport?.toSportType()
        val widgetColorConfig = createWidgetColorConfig()
        val toolbarConfig  = widgetColorConfig.createBaseToolbarConfig(
            appLogoUrl = appLogo.orEmpty()
        )

        // Zero whenever ads are not shown
        val appActualAdx = adidInterval.takeIf { showAds } ?: 0

        // Only SportApp carries team, league, staff, standings, statistics, parking, tune-in and
        // media settings. Missing string ids become empty strings. Missing appId, venueId and
        // selectionId each get a separate current-time string, so they can differ from one another
        // and change between calls.
        if (type != null) {
            return AppConfiguration.SportApp(
                colorConfig = widgetColorConfig,
                menuConfig = contextualMenu,
                toolbarConfig = toolbarConfig,
                appLogo = appLogo.orEmpty(),
                authLogo = authLogo.orEmpty(),
                sponsorLogoUrl = sponsorLogoUrl.orEmpty(),
                idMissionUrl = idMissionUrl.orEmpty(),
                addIdList = adIdsList,
                addInterval = appActualAdx,
                useLightTheme = useLightTheme,
                appId = appId ?: System.currentTimeMillis().toString(),
                venueId = venueId ?: System.currentTimeMillis().toString(),
                selectionId = selectionId ?: System.currentTimeMillis().toString(),
                name = appName.orEmpty(),
                schema = deepLinkScheme.orEmpty(),
                isStaffEnabled = isStaffEnabled,
                isStandingsEnabled = isStandingsEnabled,
                isStatisticsEnabled = isStatisticsEnabled,
                sportType = type,
                teamId = sportsTeamId.orEmpty(),
                teamAbbrev = sportsTeamAbbr.orEmpty(),
                sportLeagueId = sportsLeagueId.orEmpty(),
                buyParkingUrl = buyParking,
                tuneInUrl = tuneIn,
                allowUseRetailForTickets = retailSDKEnabled == true,
                enableGameDetailsMediaTab = mediaEnabled == true,
                audienceTag = liveActivity?.getValidTagOrName(),
                googleFonts = googleFonts
            )
        }
        // The venue branch passes the shared fields under the same defaults as the sport branch,
        // but without any sport-specific settings.
        return AppConfiguration.VenueApp(
            colorConfig = widgetColorConfig,
            menuConfig = contextualMenu,
            toolbarConfig = toolbarConfig,
            appLogo = appLogo.orEmpty(),
            authLogo = authLogo.orEmpty(),
            sponsorLogoUrl = sponsorLogoUrl.orEmpty(),
            idMissionUrl = idMissionUrl.orEmpty(),
            addIdList = adIdsList,
            addInterval = appActualAdx,
            useLightTheme = useLightTheme,
            appId = appId ?: System.currentTimeMillis().toString(),
            venueId = venueId ?: System.currentTimeMillis().toString(),
            selectionId = selectionId ?: System.currentTimeMillis().toString(),
            name = appName.orEmpty(),
            schema = deepLinkScheme.orEmpty(),
            allowUseRetailForTickets = retailSDKEnabled == true,
            audienceTag = liveActivity?.getValidTagOrName(),
            googleFonts = googleFonts
        )
    }
}
