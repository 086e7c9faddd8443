/*
 * Implements the sports-core NhlSportWidgetProvider as a singleton, so callers that hold only the
 * interface can get NHL composables and fragments. Each composable member calls the matching NHL
 * widget directly. Each fragment getter forwards its arguments to that fragment's newInstance
 * factory.
 */
package com.evdera.widgetsdkSportsNhl.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evdera.sportsCore.utils.module.widgets.nhl.NhlSportWidgetProvider
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsFragment
import com.evdera.widgetsdkSportsNhl.ui.schedule.NhlScheduleFragment
import com.evdera.widgetsdkSportsNhl.ui.team.NhlTeamFragment
import com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner.NhlLiveGameBanner
import com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance.NhlScheduleAtGlance
import com.evdera.widgetsdkSportsNhl.ui.widgets.standings.NhlDivisionStandings
import com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders.NhlTeamLeaders

object SportNhlWidgets : NhlSportWidgetProvider {
    @Composable
    override fun WidgetQuickSchedule(modifier: Modifier, activity: FragmentActivity, refreshTimestamp: Long?) {
        NhlScheduleAtGlance(modifier, activity, refreshTimestamp)
    }

    @Composable
    override fun WidgetGameDayBanner(modifier: Modifier, gameSponsorName: String, activity: FragmentActivity) {
        NhlLiveGameBanner(
            modifier = modifier,
            gameSponsorName = gameSponsorName,
            activity = activity
        )
    }

    override fun getScheduleFragment(
        toolbarSponsorLogoUrl: String?,
        gameSponsorName: String?,
        sponsorBannerLogoUrl: String?
    ): Fragment {
        // The factory's order differs from this method's parameters. sponsorBannerLogoUrl goes
        // before gameSponsorName, so matching the parameter order here would swap the two strings.
        return NhlScheduleFragment.newInstance(
            toolbarSponsorLogoUrl,
            sponsorBannerLogoUrl,
            gameSponsorName
        )
    }

    override fun getTeamFragment(
        tabNameToSelect: String?,
        toolbarSponsorLogoUrl: String,
        rosterBannerSponsorUrl: String?,
        statisticsBannerSponsorUrl: String?,
        standingsBannerSponsorUrl: String?,
        staffBannerSponsorUrl: String?,
    ): Fragment {
        return NhlTeamFragment.newInstance(
            tabNameToSelect,
            toolbarSponsorLogoUrl,
            rosterBannerSponsorUrl,
            statisticsBannerSponsorUrl,
            standingsBannerSponsorUrl,
        )
    }

    /**
     * Unlike openNhlGameDetailsFragment, this has no teamId default, so the caller must always
     * supply it, even if it is empty.
     */
    override fun getGameDetailsFragment(
        gameId: String,
        teamId: String
    ): Fragment {
        return NhlGameDetailsFragment.newInstance(
            gameId,
            teamId
        )
    }

    /**
     * Neither of these widgets receives sponsor data, only the modifier and the activity.
     */
    @Composable
    override fun TeamLeaders(modifier: Modifier, activity: FragmentActivity) {
        NhlTeamLeaders(modifier, activity)
    }

    @Composable
    override fun DivisionStandings(modifier: Modifier, activity: FragmentActivity) {
        NhlDivisionStandings(modifier, activity)
    }
}
