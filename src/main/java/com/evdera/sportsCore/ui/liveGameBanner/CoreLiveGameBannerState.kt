/*
 * Holds the live game banner's observable UI state for Compose.
 */
package com.evdera.sportsCore.ui.liveGameBanner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.lanmefen.widgetFoundation.utils.UiState

class CoreLiveGameBannerState {
    /**
     * Starts as Loading; setting its value recomposes readers.
     */
    var uiState: MutableState<UiState<LiveGameBannerData>> = mutableStateOf(UiState.Loading)
}
