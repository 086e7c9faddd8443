/*
 * Routes an NHL deep link by its host to the schedule, team or game-details screen, and returns
 * whether the host was recognized. The game-details hosts look for an id under several query
 * parameter names.
 */
package com.evdera.widgetsdkSportsNhl.configurator

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.evdera.widgetsdkSportsNhl.utils.openNhlGameDetailsFragment
import com.evdera.widgetsdkSportsNhl.utils.openNhlSchedule
import com.evdera.widgetsdkSportsNhl.utils.openNhlTeamFragment

fun FragmentActivity.handleNhlDeeplink(uri: Uri): Boolean {


    // A link with no host is rejected before any screen opens.
    when (uri.host ?: return false) {

        "schedule" -> {
            openNhlSchedule();return true
        }

        "team",
        "roster" -> {
            // Team and roster open the team screen with no argument, while standings and
            // statistics below pass a section name to the same function.
            openNhlTeamFragment();return true
        }

        "standings" -> {
            openNhlTeamFragment("standings");return true
        }

        "statistics" -> {
            openNhlTeamFragment("statistics");return true
        }
        "overview",
        "game_live_play_by_play",
        "gameDetails" -> {

            // Take the first non-blank game id among the supported query parameter names
            var id = uri.getQueryParameter("id") ?: ""
            // Each fallback runs only while the id is still blank, so "id=&gameId=42" resolves to
            // 42.
            if (id.isBlank()) id = uri.getQueryParameter("gameId") ?: ""
            if (id.isBlank()) id = uri.getQueryParameter("game_id") ?: ""
            if (id.isBlank()) id = uri.getQueryParameter("nhl_game_id") ?: ""
            if (id.isBlank()) id = uri.getQueryParameter("nba_game_id") ?: ""
            if (id.isNotBlank()) openNhlGameDetailsFragment(
                id
            )
            // Returns true even when every parameter is blank and no screen opens.
            return true
        }
    }
    // Any host not listed above falls through to false.
    return false

}
