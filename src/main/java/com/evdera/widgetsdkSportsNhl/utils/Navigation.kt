/*
 * Activity extensions that open the NHL screens. Each one records a Breadcrumbs entry, builds its
 * fragment, and then replaces the contents of R.id.container with the base animation under the tag
 * "nhl". All four use that same container, so each call swaps out whichever NHL screen is showing.
 * The hosting activity's layout needs a view with that id.
 */
package com.evdera.widgetsdkSportsNhl.utils

import androidx.fragment.app.FragmentActivity
import com.evdera.sportsCore.utils.analytics.Breadcrumbs
import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsFragment
import com.evdera.widgetsdkSportsNhl.ui.playerDetails.NhlPlayerDetailsFragment
import com.evdera.widgetsdkSportsNhl.ui.schedule.NhlScheduleFragment
import com.evdera.widgetsdkSportsNhl.ui.team.NhlTeamFragment
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.replaceFragmentWithBaseAnimation

fun FragmentActivity.openNhlGameDetailsFragment(
    gameId: String,
    teamId: String = WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.teamId.orEmpty(),
) {
    // The breadcrumb is recorded before the transaction, so it stays logged even if creating or
    // showing the fragment throws.
    Breadcrumbs.record("Open NHL game details") {
        put("gameId", gameId)
    }

    val fragment = NhlGameDetailsFragment.newInstance(gameId, teamId)
    supportFragmentManager.replaceFragmentWithBaseAnimation(R.id.container, fragment, tag = "nhl")
}

fun FragmentActivity.openNhlTeamFragment(tabNameToSelect: String? = null) {
    Breadcrumbs.record("Open NHL team screen")
    val fragment = NhlTeamFragment.newInstance(tabNameToSelect)
    supportFragmentManager.replaceFragmentWithBaseAnimation(R.id.container, fragment, tag = "nhl")
}

fun FragmentActivity.openNhlPLayerDetails(playerId: String) {
    Breadcrumbs.record("Open NHL player Details") {
        put("playerId", playerId)
    }
    val fragment = NhlPlayerDetailsFragment.newInstance(playerId)
    supportFragmentManager.replaceFragmentWithBaseAnimation(R.id.container, fragment, tag = "nhl")
}

fun FragmentActivity.openNhlSchedule() {
    Breadcrumbs.record("Open NHL player schedule")
    // Built with the no-argument constructor, so none of the sponsor values that SportNhlWidgets
    // passes through NhlScheduleFragment.newInstance are set.
    val fragment = NhlScheduleFragment()
    supportFragmentManager.replaceFragmentWithBaseAnimation(R.id.container, fragment, tag = "nhl")
}
