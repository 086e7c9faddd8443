/*
 * Turns a widget type name into its WidgetType, ignoring case and logging the lowercased name.
 */
package com.evdera.sports.domain.common

import com.evdera.sports.utils.extensions.withLog

/**
 * For example, "CTA" matches "cta" and gives CTAWidget, while an unlisted name such as "video"
 * gives Unknown rather than failing.
 */
fun parseWidgetTypeFrom(name: String): WidgetType = when (name.lowercase().withLog("WidgetType", "=====>")) {
    "carousel" -> WidgetType.Carousel
    "countdown" -> WidgetType.Countdown
    "cta" -> WidgetType.CTAWidget
    "event_list" -> WidgetType.EventList
    "ad" -> WidgetType.ADS
    "poi" -> WidgetType.Poi
    "live_game_banner" -> WidgetType.LiveGameBanner
    "cta_match_utilities" -> WidgetType.CTAGameUtilities
    "cta_non_match_utilities" -> WidgetType.CTANonGameUtilities
    "quick_schedule" -> WidgetType.QuickSchedule
    "stories" -> WidgetType.Stories
    "team_leaders" -> WidgetType.TeamLeaders
    "division_standings" -> WidgetType.DivisionStandings
    else -> WidgetType.Unknown
}
