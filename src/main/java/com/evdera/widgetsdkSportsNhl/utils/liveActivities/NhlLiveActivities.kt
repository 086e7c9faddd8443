/*
 * Turns a live-update payload for an NHL game into an ongoing notification. crateLiveActivity
 * reads team, score, logo, period, clock, status and deeplink fields from the update's JSON
 * content and decides whether the game is over. It asks prepareGameStatusUpdate for a single
 * status line, then passes everything to the shared core notification builder.
 */
package com.evdera.widgetsdkSportsNhl.utils.liveActivities

import android.content.Context
import androidx.core.app.NotificationCompat
import com.evdera.sportsCore.utils.liveActivities.CoreSportsLiveActivityUtils
import com.evdera.sportscore.R
import com.urbanairship.liveupdate.LiveUpdate
import com.urbanairship.liveupdate.LiveUpdateResult
import com.lanmefen.widgetFoundation.extensions.capitalizeWords
import com.lanmefen.widgetFoundation.extensions.toUriSafe

object NhlLiveActivities {

    /**
     * Always returns an ok result. Missing or non-string fields become empty strings instead of
     * failing.
     */
    internal fun crateLiveActivity(context: Context, update: LiveUpdate, channelId: String): LiveUpdateResult<NotificationCompat.Builder> {
        val homeTeamScore = update.content.opt("home_team_score").getString("")
        val awayTeamScore = update.content.opt("away_team_score").getString("")
        val homeTeamLogoUrl = update.content.opt("home_team_logoUrl").getString("")
        val awayTeamLogoUrl = update.content.opt("away_team_logoUrl").getString("")
        val homeTeamName = update.content.opt("home_team_abbr").getString("")
        val awayTeamName = update.content.opt("away_team_abbr").getString("")
        val quarterInfo = update.content.opt("quarter_number").getString("")
        val timeRemaining = update.content.opt("status_update").getString("")
        val gameStatus = update.content.opt("game_status_text").getString("")

        // The status is compared ignoring case, so "Final" or "CLOSED" end the game. A period
        // field equal to GameEnded, in any case, also ends it.
        val isEndGame = arrayListOf("closed", "complete", "cancelled", "unnecessary", "final").contains(gameStatus.lowercase())
            || quarterInfo.equals("GameEnded", true)

        val gameStateForLiveUpdate = prepareGameStatusUpdate(
            context,
            isEndGame,
            gameStatus.equals("shootout", true),
            timeRemaining,
            gameStatus
        )

        val deeplink = update.content.opt("game_details_deeplink").getString("")

        val smallCollapsedViewLayoutNoName = R.layout.core_airship_live_update_small_no_name

        val expandedLayoutNoNameListId = R.layout.core_airship_live_update_big_no_name
        val fixedSubtitleStringValue = R.string.core_gametracker
        // Both the raw deeplink string and its URI form are passed to the builder.
        val fixedDeepLink =  deeplink.toUriSafe()

        return LiveUpdateResult.ok(CoreSportsLiveActivityUtils.createNotification(context, expandedLayoutNoNameListId, smallCollapsedViewLayoutNoName, channelId,
            awayTeamName, awayTeamScore, awayTeamLogoUrl, homeTeamName, homeTeamScore, homeTeamLogoUrl, gameStateForLiveUpdate,
            fixedSubtitleStringValue, null, deeplink, deepLink = fixedDeepLink))
    }

    fun prepareGameStatusUpdate(context: Context?, isEndGame: Boolean, isShootout: Boolean, statusUpdate: String, gameStatusText: String): String {
        return when {
            // With a null context, the raw status text is shown instead of the localized final
            // label.
            isEndGame -> context?.getString(com.evdera.widgetsdkSportsNhl.R.string.nhl_final)?.capitalizeWords() ?: gameStatusText
            // A shootout or a clock at zero shows only the status text
            isShootout || statusUpdate.replace(":", "").replace(".", "").toIntOrNull() ?: -1 == 0 -> gameStatusText
            else -> {
                // Only non-blank parts are kept. Clock "12:34" with status "2nd" gives "12:34 |
                // 2nd", a blank clock gives just "2nd", and two blank parts give an empty string.
                // A clock like "12:34" strips to 1234 and a non-numeric clock maps to -1, so
                // neither is treated as zero and both land here.
                arrayOfNulls<CharSequence>(2).also {
                    it[0] = if (statusUpdate.isNotBlank()) statusUpdate else null
                    it[1] = if (gameStatusText.isNotBlank()) gameStatusText else null
                }.filterNotNull().joinToString(" | ")
            }
        }
    }
}
