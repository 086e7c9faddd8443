package com.evdera.widgetsdkSportsNhl.ui.team

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.evdera.sportsCore.utils.extensions.tryGetCurrentSportApp
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.ui.team.roster.NhlRosterFragment
import com.evdera.widgetsdkSportsNhl.ui.team.standings.NhlStandingsFragment
import com.evdera.widgetsdkSportsNhl.ui.team.stats.NhlTeamStatsFragment
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import dagger.hilt.android.AndroidEntryPoint
import com.evdera.sportsCore.ui.team.CoreTeamFragment

/**
 * A sub-fragment used to host the various fragments for the NHL App
 */
@AndroidEntryPoint(CoreTeamFragment::class)
class NhlTeamFragment : Hilt_NhlTeamFragment() {

    companion object {

        /**
         * Creates a new instance of the NhlTeamFragment.
         *
         * @param tabNameToSelect (optional) - Indicates the specific tab to select when the fragment opens
         * @param toolbarSponsorUrl (optional) - Indicates the sponsor image to display for the toolbar
         * @param rosterBannerSponsorUrl (optional) - Indicates the sponsor image to display for the roster
         * @param statisticsBannerSponsorUrl (optional) - Indicates the sponsor image to display for the statistics
         * @param standingsBannerSponsorUrl (optional) - Indicates the sponsor image to display for the standings
         *
         * @return The newly created NhlTeamFragment.
         */
        fun newInstance(
            tabNameToSelect: String? = null,
            toolbarSponsorUrl: String? = null,
            rosterBannerSponsorUrl: String? = null,
            statisticsBannerSponsorUrl: String? = null,
            standingsBannerSponsorUrl: String? = null
        ): Fragment {
            val instance = NhlTeamFragment()

            instance.arguments = bundleOf().apply {

                // Only non-empty values are stored, so an empty string is treated like null and
                // leaves the key absent.
                if (tabNameToSelect.isNullOrEmpty().not()) {
                    putString("com.evdera.sportsCore.utils.teamName", tabNameToSelect)
                }

                if (toolbarSponsorUrl.isNullOrEmpty().not()) {
                    // Keys are looked up by exact string, so these literals must stay
                    // character-for-character as written.
                    putString("com.evdera.sportsCore.utils.teamToolbarSponsorUrl", toolbarSponsorUrl)
                }

                if (rosterBannerSponsorUrl.isNullOrEmpty().not()) {
                    putString("com.evdera.widgetsdkSportsNhl.nhlTeamRosterBannerSponsorUr", rosterBannerSponsorUrl)
                }

                if (standingsBannerSponsorUrl.isNullOrEmpty().not()) {
                    putString("com.evdera.widgetsdkSportsNhl.nhlTeamStandingsBannerSponsorUr", standingsBannerSponsorUrl)
                }

                if (statisticsBannerSponsorUrl.isNullOrEmpty().not()) {
                    putString("com.evdera.widgetsdkSportsNhl.nhlTeamStatisticsBannerSponsorUr", statisticsBannerSponsorUrl)
                }
            }
            return instance
        }
    }

    /**
     * Built once when the fragment is constructed. Roster is always the first tab, and the other
     * tabs need their flag to be true, so a null app yields roster only.
     */
    override fun getAvailableTabs(): List<Int> = availableTabs
    private val availableTabs: List<Int> = buildList {
        val currentApp = this@NhlTeamFragment.tryGetCurrentSportApp(WidgetFoundationManager.appConfiguration)

        add(R.string.nhl_roster)

        if (currentApp?.isStatisticsEnabled == true) {
            add(R.string.nhl_statistics)
        }
        if (currentApp?.isStandingsEnabled == true) {
            add(R.string.nhl_standings)
        }
    }

    /**
     * Unknown names give -1. "staff" maps to nhl_staff, but nhl_staff is never added to
     * availableTabs and loadFragmentForTabId returns null for it.
     */
    override fun mapTabNameToId(tabName: String): Int {
        return when (tabName) {
            "roster" -> R.string.nhl_roster
            "statistics" -> R.string.nhl_statistics
            "staff" -> R.string.nhl_staff
            "standings" -> R.string.nhl_standings
            else -> -1
        }
    }

    override fun loadFragmentForTabId(tabId: Int): Fragment? {
        // Each call creates a new fragment. Any id without a fragment here, including nhl_staff,
        // returns null.
        return when {
            tabId == R.string.nhl_roster -> NhlRosterFragment()
            tabId == R.string.nhl_statistics -> NhlTeamStatsFragment()
            tabId == R.string.nhl_standings -> NhlStandingsFragment()
            else -> null
        }
    }
}
