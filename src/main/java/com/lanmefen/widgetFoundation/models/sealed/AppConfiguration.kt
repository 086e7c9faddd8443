/*
 * Defines the configuration of an app as a sealed Parcelable interface with two data-class
 * variants, a venue app and a sport app, so a configuration can be passed in a Bundle or Intent.
 * Both variants carry the same shared settings with defaults, so constructing one with no
 * arguments gives a light-themed configuration with empty ids. The sport variant adds team data,
 * feature flags and URLs. Callers read shared fields through the interface and use tryTakeAsSport
 * to reach the sport-only fields.
 */
package com.lanmefen.widgetFoundation.models.sealed

import android.os.Parcelable
import com.lanmefen.widgetFoundation.config.WidgetColorConfig
import com.lanmefen.widgetFoundation.models.appRemoteConfig.ContextualMenu
import com.lanmefen.widgetFoundation.models.appRemoteConfig.GoogleFonts
import com.lanmefen.widgetFoundation.ui.shared.ToolbarConfig
import kotlinx.parcelize.Parcelize

sealed interface AppConfiguration : Parcelable {
    val colorConfig: WidgetColorConfig

    val menuConfig: ContextualMenu?
    val toolbarConfig: ToolbarConfig
    val appLogo: String?
    val authLogo: String?
    val sponsorLogoUrl: String?
    val idMissionUrl: String?
    val addIdList: List<String>
    val addInterval: Int
    val useLightTheme: Boolean
    val appId: String
    val venueId: String
    val selectionId: String
    val name: String
    /**
     * Each variant supplies its own default ("venue" or "sport"), but the value is a constructor
     * parameter, so it matches the class only if the caller leaves it at its default.
     */
    val typeString:String
    val schema: String
    val allowUseRetailForTickets: Boolean
    val audienceTag: String?
    val googleFonts: GoogleFonts?
    fun tryTakeAsSport(): SportApp? {
        // The smart cast returns the same instance, so a VenueApp gets null rather than an
        // exception.
        if (this is SportApp) return this
        return null
    }
    fun appNameToAnalytics():String {
        // For example, SportApp(name = "Lions") gives "sport, Lions", and a default-constructed
        // VenueApp gives "venue, " because name defaults to an empty string.
        return "$typeString, $name"
    }


    @Parcelize
    data class VenueApp(
        override val colorConfig: WidgetColorConfig = WidgetColorConfig(),
        override val menuConfig: ContextualMenu? = null,
        override val toolbarConfig: ToolbarConfig = ToolbarConfig(),
        override val appLogo: String? = null,
        override val authLogo: String? = null,
        override val sponsorLogoUrl: String? = null,
        override val idMissionUrl: String? = null,
        override val addIdList: List<String> = emptyList(),
        override val addInterval: Int = 0,
        override val useLightTheme: Boolean = true,
        override val appId: String = "",
        override val venueId: String = "",
        override val selectionId: String = "",
        override val name: String = "",
        override val schema: String = "",
        override val typeString: String = "venue",
        override val allowUseRetailForTickets: Boolean = false,
        override val audienceTag: String? = null,
        override val googleFonts: GoogleFonts? = null,
    ) : AppConfiguration
    /**
     * enableGameDetailsMediaTab is a nullable Boolean, so null can mean "not set" apart from
     * false, and sportType falls back to MLS when not given.
     */
    @Parcelize
    data class SportApp(
        override val colorConfig: WidgetColorConfig = WidgetColorConfig(),
        override val menuConfig: ContextualMenu? = null,
        override val toolbarConfig: ToolbarConfig = ToolbarConfig(),
        override val appLogo: String? = null,
        override val authLogo: String? = null,
        override val sponsorLogoUrl: String? = null,
        override val idMissionUrl: String? = null,
        override val addIdList: List<String> = emptyList(),
        override val addInterval: Int = 0,
        override val useLightTheme: Boolean = true,
        override val appId: String = "",
        override val venueId: String = "",
        override val selectionId: String = "",
        override val name: String = "",
        override val schema: String = "",
        override val allowUseRetailForTickets: Boolean = false,
        val isStaffEnabled : Boolean = false,
        val isStandingsEnabled : Boolean = false,
        val isStatisticsEnabled : Boolean = false,
        val sportType: SportType = SportType.MLS,
        val teamId: String = "",
        val teamAbbrev: String = "",
        val sportLeagueId: String = "",
        val buyParkingUrl: String? = null,
        val tuneInUrl: String? = null,
        val enableGameDetailsMediaTab: Boolean? = null,
        override val typeString: String = "sport",
        override val audienceTag: String? = null,
        override val googleFonts: GoogleFonts? = null
    ) : AppConfiguration

}
