/*
 * Kinds of widget the app distinguishes, with Unknown for names that match none.
 */
package com.evdera.sports.domain.common

enum class WidgetType {
    Carousel,
    Countdown,
    CTAWidget,
    EventList,
    ADS,
    Poi,
    LiveGameBanner,
    CTAGameUtilities,
    CTANonGameUtilities,
    QuickSchedule,
    Stories,
    TeamLeaders,
    DivisionStandings,
    Unknown
}
