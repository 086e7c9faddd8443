/*
 * Gives the host app one entry point to the live-game logic. Game-day checks go to the injected
 * LiveGameManager, which also supplies the status flow and does the cleanup. Live-update handlers
 * are registered with LiveUpdateManager, and instance state is saved and restored through
 * CoreSportConfigurator.
 */
package com.evdera.sportsCore.utils

import android.content.Context
import android.os.Bundle

import com.evdera.sportsCore.configurator.CoreSportConfigurator
import com.evdera.sportsCore.utils.liveActivity.CoreSportsLiveActivityHandler
import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager
import com.evdera.sportsCore.utils.liveGameManager.LiveGameStatus
import com.urbanairship.liveupdate.LiveUpdateManager
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager

import kotlinx.coroutines.flow.Flow

class CoreSportManager(private val liveGameManager: LiveGameManager) {

    suspend fun checkGameDayForTeamId(
        teamId: String = WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.teamId ?: "",
        refresh: Boolean = false
    ) {
        // Any Throwable from the check is printed and not rethrown, so a failed check ends quietly
        // for the caller.
        try {
            liveGameManager.checkGameDayAndRunSocket(
                teamId = teamId,
                refresh = refresh
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun getStateUpdateFlow(): Flow<LiveGameStatus> {
        return liveGameManager.liveGameStatusFlow
    }

    fun cleanSportFwk() {
        liveGameManager.cleanUp()
    }

    fun setupLiveActivities(type: String = "notification", channelId: String) {
        // Registers a new handler, built with channelId, for the given type.
        LiveUpdateManager
            .shared()
            .register(type, CoreSportsLiveActivityHandler(channelId))
    }

    fun onSaveInstanceState(outState: Bundle) {
        CoreSportConfigurator.onSaveInstanceState(outState)
    }

    /**
     * The bundle may be null and is passed on unchanged.
     */
    fun onRestoreState(context: Context, outState: Bundle?) {
        CoreSportConfigurator.onRestoreState(outState)
    }
}
