/*
 * Fills every member of NhlSportWidgetProvider with empty output. Each composable emits an empty
 * Box whatever its arguments are. Each fragment getter returns a new plain Fragment and ignores
 * its parameters. Being an object, it is one shared instance with no state.
 */
package com.evdera.sportsCore.utils.module.widgets.nhl

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Default no-op implementation that shows nothing.
 */
object DefaultNhlWidgetProvider : NhlSportWidgetProvider {
    @Composable
    override fun WidgetQuickSchedule(modifier: Modifier, activity: FragmentActivity, refreshTimestamp: Long?) {
        // The Box takes no modifier, so any size or padding the caller passes has no effect.
        Box { }
    }

    @Composable
    override fun WidgetGameDayBanner(modifier: Modifier, gameSponsorName: String, activity: FragmentActivity) {
        Box { }
    }

    @Composable
    override fun TeamLeaders(modifier: Modifier, activity: FragmentActivity) {
        Box { }
    }

    @Composable
    override fun DivisionStandings(modifier: Modifier, activity: FragmentActivity) {
        Box { }
    }

    /**
     * Each call builds a new, blank Fragment, and the sponsor arguments are dropped.
     */
    override fun getScheduleFragment(
        toolbarSponsorLogoUrl: String?,
        gameSponsorName: String?,
        sponsorBannerLogoUrl: String?
    ): Fragment = Fragment()

    override fun getTeamFragment(
        tabNameToSelect: String?,
        toolbarSponsorLogoUrl: String,
        rosterBannerSponsorUrl: String?,
        statisticsBannerSponsorUrl: String?,
        standingsBannerSponsorUrl: String?,
        staffBannerSponsorUrl: String?,
    ): Fragment = Fragment()

    /**
     * gameId and teamId are ignored, and the returned Fragment gets no arguments bundle.
     */
    override fun getGameDetailsFragment(gameId: String, teamId: String): Fragment = Fragment()
}
