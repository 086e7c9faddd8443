/*
 * Declares the NHL widget contract: four composables that draw into the caller's layout and three
 * factories that return screens as Fragments for the caller to place. Each composable receives a
 * Modifier and the hosting FragmentActivity. Most sponsor and selection inputs on the factories
 * are nullable with null defaults, so callers pass only what they have.
 */
package com.evdera.sportsCore.utils.module.widgets.nhl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Abstraction for NHL-specific widgets and reusable fragments.
 */
@Suppress("PropertyName")
interface NhlSportWidgetProvider {

    @Composable
    fun WidgetQuickSchedule(
        modifier: Modifier,
        activity: FragmentActivity,
        refreshTimestamp: Long?,
    )

    @Composable
    fun WidgetGameDayBanner(
        modifier: Modifier,
        gameSponsorName: String,
        activity: FragmentActivity,
    )

    @Composable
    fun TeamLeaders(
        modifier: Modifier,
        activity: FragmentActivity,
    )

    @Composable
    fun DivisionStandings(
        modifier: Modifier,
        activity: FragmentActivity,
    )

    fun getScheduleFragment(
        toolbarSponsorLogoUrl: String? = null,
        gameSponsorName: String? = null,
        sponsorBannerLogoUrl: String? = null,
    ): Fragment

    /**
     * toolbarSponsorLogoUrl is the only parameter here without a default, so callers must always
     * supply it.
     */
    fun getTeamFragment(
        tabNameToSelect: String? = null,
        toolbarSponsorLogoUrl: String,
        rosterBannerSponsorUrl: String? = null,
        statisticsBannerSponsorUrl: String? = null,
        standingsBannerSponsorUrl: String? = null,
        staffBannerSponsorUrl: String? = null,
    ): Fragment

    /**
     * Both ids are required and non-null, unlike the optional arguments of the other factories.
     */
    fun getGameDetailsFragment(
        gameId: String,
        teamId: String,
    ): Fragment
}
