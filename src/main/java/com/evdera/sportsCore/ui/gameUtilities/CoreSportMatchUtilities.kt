/*
 * Watches the live game status held by CoreSportMatchUtilitiesViewModel. When that status is a
 * LiveGameDataUpdate, it calls ctaContent with one of four caller-supplied content ids, chosen by
 * game status and by home or away side. Any other status renders nothing.
 */
package com.evdera.sportsCore.ui.gameUtilities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.evdera.sportsCore.data.enums.GameStatus
import com.evdera.sportsCore.utils.liveGameManager.LiveGameStatus

@Composable
fun CoreSportMatchUtilities(
    modifier: Modifier=Modifier,
    matchCountdownUtilities:Int,
    matchAwayCountdownUtilities:Int,
    matchLiveUtilities:Int,
    matchAwayLiveUtilities:Int,
    ctaContent:@Composable (modifier: Modifier, contentId:Int)->Unit={_,_->}

) {
    val viewModel: CoreSportMatchUtilitiesViewModel = viewModel()
    // Each new status emitted by the flow recomposes this function, and collection pauses while
    // the lifecycle is below started.
    val update by viewModel.updateFlow.collectAsStateWithLifecycle()
    (update as? LiveGameStatus.LiveGameDataUpdate)?.also { data ->
        val isHome= data.score.isHomeGame()
        // Only NotStarted selects a countdown id, and every other status selects a live id. For
        // example, an away game in progress passes matchAwayLiveUtilities.
        ctaContent(modifier,when (data.score.gameStatus()) {
            GameStatus.NotStarted->{
                if(isHome) matchCountdownUtilities else matchAwayCountdownUtilities
            }
            else->{
                if(isHome) matchLiveUtilities else matchAwayLiveUtilities
            }
        }

        )


    }


}
