package com.evdera.sportsCore.ui.shotChart

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Holds UI state for shot chart selectors.
  */
class ShotChartSelectorState {
  // Selected values (strings displayed to the user)
  var quarterName: String by mutableStateOf("All")
  var visitPlayerName: String by mutableStateOf("All")
  var homePlayerName: String by mutableStateOf("All")
  /**
   * Flags start true like the config's, so every shot shows at first; each is Compose state, so
   * reading composables recompose on change.
   */
  var visitTeamMade: Boolean by mutableStateOf(true)
  var visitTeamMissed: Boolean by mutableStateOf(true)
  var homeTeamMade: Boolean by mutableStateOf(true)
  var homeTeamMissed: Boolean by mutableStateOf(true)

  // Internal config
  var filterConfig = GameFlowFilterConfig()
}
