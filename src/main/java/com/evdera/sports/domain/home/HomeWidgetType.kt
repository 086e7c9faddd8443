/*
 * Describes the widgets a home screen can show as a closed family of immutable data classes. Each
 * variant carries the shared id, padding and showWhen, plus its own settings such as menu ids,
 * sponsor ids or story query values. Because the interface is sealed, a `when` over a
 * HomeWidgetType can cover every variant without an else branch. Padding defaults to a fresh
 * WidgetPaddingModel() in every variant.
 */
package com.evdera.sports.domain.home

import com.evdera.sports.domain.init.WidgetPaddingModel

sealed interface HomeWidgetType {
    val id: String
    val padding: WidgetPaddingModel
    /**
     * Most variants default this to ShowWhen.AllTime. CTANonGameUtilities defaults to NonGameDay,
     * and CTAGameUtilities and NhlLiveGameBanner have no default, so callers must choose one.
     */
    val showWhen: ShowWhen

    data class CountDownHomeWidgetType(
        override val id: String,
        val countDownSponsorMenuId: Int,
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
    ) : HomeWidgetType

    /**
     * updateTime is read from the clock at construction and, as a constructor property, takes part
     * in equals and hashCode. Two instances built with the same menu ids a millisecond apart
     * therefore compare unequal.
     */
    data class CTAHomeWidgetType(
        val noEventMenuId: Int,
        val eventMenuId: Int,
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        val updateTime: Long = System.currentTimeMillis(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
        override val id: String,
    ) : HomeWidgetType

    /**
     * All four utility ids and showWhen have no defaults, so each must be passed when building
     * this variant.
     */
    data class CTAGameUtilities(
        val matchCountdownUtilities: Int,
        val matchAwayCountdownUtilities: Int,
        val matchLiveUtilities: Int,
        val matchAwayLiveUtilities: Int,
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen,
        override val id: String,
    ) : HomeWidgetType

    data class EventListHomeWidgetType(
        val sponsorBannerId: Int,
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
        override val id: String,
    ) : HomeWidgetType

    /**
     * The list is taken as given, so an empty or duplicate-containing menuIdList is accepted here.
     */
    data class CarouselHomeWidgetType(
        val menuIdList: List<Int>,
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
        override val id: String,
    ) : HomeWidgetType

    /**
     * Holds only the shared fields and has no settings of its own.
     */
    data class UnknownHomeWidgetType(
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
        override val id: String,
    ) : HomeWidgetType

    data class PoiListHomeWidgetType(
        val categoryId: String,
        val locationId: String,
        val sponsorLogo: String,
        val sponsorBannerId: Int,
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
        override val id: String,
    ) : HomeWidgetType

    /**
     * adsId is nullable but has no default, so callers must pass it, even when it is null.
     */
    data class AdsHomeWidgetType(
        val adsId: String?,
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
        override val id: String,
    ) : HomeWidgetType

    data class CTANonGameUtilities(
        val utilities: Int,
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.NonGameDay,
        override val id: String,
    ) : HomeWidgetType

    /**
     * tag and contentType default to null, but extraQueryParams has no default and must be passed
     * explicitly, even as null.
     */
    data class Stories(
        val tag: String? = null,
        val contentType: String? = null,
        val extraQueryParams: Map<String, String>?,
        val count: Int,
        val sectionName: String,
        val is1stHighlighted: Boolean = false,
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
        override val id: String,
    ) : HomeWidgetType

    data class NhlLiveGameBanner(
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen,
        val gameSponsorName: String? = null,
        override val id: String
    ) : HomeWidgetType

    /**
     * This and the next two variants carry only the shared fields, so only their type tells them
     * apart in `is` checks and equality.
     */
    data class NhlTeamLeaders(
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
        override val id: String,
    ) : HomeWidgetType

    data class NhlQuickSchedule(
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
        override val id: String,
    ) : HomeWidgetType

    data class NhlDivisionStandings(
        override val padding: WidgetPaddingModel = WidgetPaddingModel(),
        override val showWhen: ShowWhen = ShowWhen.AllTime,
        override val id: String,
    ) : HomeWidgetType
}
