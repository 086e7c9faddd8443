/*
 * Exposes the injected LiveGameManager's status flow to CoreSportMatchUtilities unchanged.
 */
package com.evdera.sportsCore.ui.gameUtilities

import androidx.lifecycle.ViewModel

import com.evdera.sportsCore.utils.liveGameManager.LiveGameManager
import com.evdera.sportsCore.utils.liveGameManager.LiveGameStatus

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class CoreSportMatchUtilitiesViewModel @Inject constructor(
    liveGameManager: LiveGameManager
) : ViewModel() {
    /**
     * Hands back the manager's own StateFlow, so every collector sees the manager's current
     * status.
     */
    val updateFlow: StateFlow<LiveGameStatus> =
        liveGameManager.liveGameStatusFlow

}
