/*
 * Maps one home-widget entry from the config DTO to its HomeWidgetType model. The parsed type
 * string picks the variant, and the fields are filled from the entry's optional data block.
 * Missing data values fall back to defaults: mostly -1 for ids, 0 for utility ids and counts, and
 * empty strings for text. Four widget kinds depend on the caller's sportType and give a specific
 * model only for NHL, otherwise the unknown variant. Every branch converts the entry's padding and
 * passes the caller's id through unchanged.
 */
package com.evdera.sports.domain.init

import com.evdera.sports.data.cofig.model.HomeWidgetOrderDto
import com.evdera.sports.domain.common.WidgetType
import com.evdera.sports.domain.common.parseWidgetTypeFrom
import com.evdera.sports.domain.home.HomeWidgetType
import com.evdera.sports.domain.home.ShowWhen
import com.lanmefen.widgetFoundation.models.sealed.SportType
import com.lanmefen.widgetFramework.managers.WidgetFwkManager

/**
 * sportType defaults to null, which sends the four NHL-only kinds to UnknownHomeWidgetType.
 */
internal fun HomeWidgetOrderDto.toHomeWidgetModel(
    id: String,
    sportType: SportType? = null
): HomeWidgetType {
    // A null type is passed as an empty string, so parsing always gets a value. This when is an
    // expression with no else, so each WidgetType value needs its own branch, and a new value must
    // be handled here.
    return when (parseWidgetTypeFrom(type.orEmpty())) {
        WidgetType.ADS -> {
            // A missing data block or Android ad unit leaves adsId as an empty string.
            HomeWidgetType.AdsHomeWidgetType(
                adsId = data?.androidAdUnit.orEmpty(),
                padding = padding.toWidgetPaddingModel(),
                id = id
            )
        }
        WidgetType.Carousel -> {
            // Without data or menuIds the carousel gets an empty id list rather than null.
            HomeWidgetType.CarouselHomeWidgetType(
                menuIdList = data?.menuIds ?: emptyList(),
                padding = padding.toWidgetPaddingModel(),
                id = id
            )
        }
        WidgetType.Countdown -> {
            // The sponsor menu id comes from the entry first, then from the app-wide menu config
            // in WidgetFwkManager, then -1. For example, with no entry value and a configured
            // sponsor of 12, the result is 12.
            HomeWidgetType.CountDownHomeWidgetType(
                countDownSponsorMenuId = data?.countDownSponsorMenuId ?: WidgetFwkManager
                    .appConfiguration.menuConfig?.countDownSponsor ?: -1,
                padding = padding.toWidgetPaddingModel(),
                id = id
            )
        }
        WidgetType.CTAWidget -> {
            // Only the first id of each list is used, and a missing or empty list gives -1. For
            // example, nonEventMenuIds [5, 7] gives 5.
            HomeWidgetType.CTAHomeWidgetType(
                noEventMenuId = data?.nonEventMenuIds?.firstOrNull() ?: -1,
                eventMenuId = data?.eventMenuIds?.firstOrNull() ?: -1,
                padding = padding.toWidgetPaddingModel(),
                id = id
            )
        }
        WidgetType.EventList -> {
            HomeWidgetType.EventListHomeWidgetType(
                sponsorBannerId = data?.sponsorBannerId ?: -1,
                padding = padding.toWidgetPaddingModel(),
                id = id
            )
        }
        WidgetType.Poi -> {
            // The sponsor logo falls back to an empty string and the banner id to -1, each on its
            // own, so a banner id can be set without a logo.
            HomeWidgetType.PoiListHomeWidgetType(
                categoryId = data?.categoryId.toString(),
                locationId = data?.locationId.toString(),
                sponsorLogo = data?.sponsorLogoUrl ?: "",
                sponsorBannerId = data?.sponsorBannerId ?: -1,
                padding = padding.toWidgetPaddingModel(),
                id = id
            )
        }
        // contentType and extraQueryParams stay null when absent; highlighting is on only when
        // explicitly true.
        WidgetType.Stories -> {
            HomeWidgetType.Stories(
                padding = padding.toWidgetPaddingModel(),
                contentType = data?.storiesDetails?.mediaType,
                extraQueryParams = data?.storiesDetails?.getQueryMap(),
                count = data?.storiesDetails?.count ?: 0,
                sectionName = data?.storiesDetails?.sectionTitle ?: "",
                is1stHighlighted = data?.storiesDetails?.is1stItemHighlighted == true,
                id = id
            )
        }
        WidgetType.LiveGameBanner -> {
            // Only NHL gives the live game banner, shown on game days with the entry's top-level
            // gameSponsorName. A null or any other sport falls through to the unknown widget,
            // which keeps the padding and id.
            when (sportType) {
                SportType.NHL -> {
                    HomeWidgetType.NhlLiveGameBanner(
                        padding = padding.toWidgetPaddingModel(),
                        showWhen = ShowWhen.GameDay,
                        gameSponsorName = gameSponsorName,
                        id = id
                    )
                }
                else -> {
                    HomeWidgetType.UnknownHomeWidgetType(
                        padding = padding.toWidgetPaddingModel(),
                        id = id
                    )
                }
            }
        }
        WidgetType.CTANonGameUtilities -> {
            // The utility id is the first of data.menuIds, the same list Carousel reads, and it
            // defaults to 0 rather than -1. This widget is fixed to non-game days.
            HomeWidgetType.CTANonGameUtilities(
                utilities = data?.menuIds?.firstOrNull() ?: 0,
                padding = padding.toWidgetPaddingModel(),
                id = id,
                showWhen = ShowWhen.NonGameDay
            )
        }
        WidgetType.CTAGameUtilities -> {
            // Each of the four utility ids is the first of its own list and defaults to 0 when
            // that list is missing or empty, so one absent list leaves the others unaffected.
            HomeWidgetType.CTAGameUtilities(
                matchCountdownUtilities = data?.matchCountdownUtilities?.firstOrNull() ?: 0,
                matchAwayCountdownUtilities = data?.matchAwayCountdownUtilities?.firstOrNull() ?: 0,
                matchLiveUtilities = data?.matchLiveUtilities?.firstOrNull() ?: 0,
                matchAwayLiveUtilities = data?.matchAwayLiveUtilities?.firstOrNull() ?: 0,
                padding = padding.toWidgetPaddingModel(),
                showWhen = ShowWhen.GameDay,
                id = id
            )
        }
        WidgetType.DivisionStandings -> {
            // Like the live banner, standings, team leaders and quick schedule below exist only
            // for NHL, and other or null sport types give the unknown widget.
            when (sportType) {
                SportType.NHL -> {
                    HomeWidgetType.NhlDivisionStandings(
                        padding = padding.toWidgetPaddingModel(),
                        id = id
                    )
                }
                else -> {
                    HomeWidgetType.UnknownHomeWidgetType(
                        padding = padding.toWidgetPaddingModel(),
                        id = id
                    )
                }
            }
        }
        WidgetType.TeamLeaders -> {
            when (sportType) {
                SportType.NHL -> {
                    HomeWidgetType.NhlTeamLeaders(
                        padding = padding.toWidgetPaddingModel(),
                        id = id
                    )
                }
                else -> {
                    HomeWidgetType.UnknownHomeWidgetType(
                        padding = padding.toWidgetPaddingModel(),
                        id = id
                    )
                }
            }
        }
        WidgetType.QuickSchedule -> {
            when (sportType) {
                SportType.NHL -> {
                    HomeWidgetType.NhlQuickSchedule(
                        padding = padding.toWidgetPaddingModel(),
                        id = id
                    )
                }
                else -> {
                    HomeWidgetType.UnknownHomeWidgetType(
                        padding = padding.toWidgetPaddingModel(),
                        id = id
                    )
                }
            }
        }
        WidgetType.Unknown -> {
            // Unknown types still produce a model carrying padding and id instead of being
            // dropped.
            HomeWidgetType.UnknownHomeWidgetType(
                padding = padding.toWidgetPaddingModel(),
                id = id
            )
        }
    }
}
