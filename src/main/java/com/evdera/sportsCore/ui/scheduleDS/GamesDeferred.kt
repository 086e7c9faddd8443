/*
 * Loads games for the current sport app; on failure it shows the error state, prints the stack
 * trace and returns an empty list.
 */
package com.evdera.sportsCore.ui.scheduleDS

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager

private class GamesDeferred(private val viewModel: CoreDsScheduleViewModel) {
  suspend operator fun invoke() = viewModel
    .tryGetCurrentSportApp(appConfiguration = WidgetFoundationManager.appConfiguration)
    .let { viewModel.loadGames(it) }
    .onFailure {
      viewModel.viewStateHolder.errorState.show = true
      it.printStackTrace()
    }
    .getOrDefault(emptyList())
}
