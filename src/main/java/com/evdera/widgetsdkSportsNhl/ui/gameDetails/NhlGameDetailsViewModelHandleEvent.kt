/*
 * Dispatches each game-details UI event to one reaction: emitting a one-shot effect on
 * _effectFlow, logging an analytics event through logMParticleEvent, updating view-model state, or
 * a mix of these. Analytics is logged only when gameData.value is already loaded; otherwise that
 * step is skipped silently and the rest still runs. For the shot chart selectors, an OpenSelector
 * effect carries a callback that, once a row is picked, writes the new name and filterConfig into
 * state.recapState.shotChartSelectorState and then calls prepareShotChartData so the chart is
 * rebuilt from the updated filter.
 */
package com.evdera.widgetsdkSportsNhl.ui.gameDetails

import com.evdera.sportsCore.data.enums.ShotChartSelectorType
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import com.evdera.widgetsdkSportsNhl.utils.logMParticleEvent
import com.lanmefen.widgetFoundation.extensions.toOrdinal

/**
 * A suspend extension because emitting on the effect flow is a suspending call.
 */
suspend fun NhlGameDetailsViewModel.handleEventInternal(event: NhlGameDetailsEvent) {
    when (event) {
        is NhlGameDetailsEvent.ShareStoryClicked -> {
            _effectFlow.emit(NhlGameDetailsEffect.ShareStory(event.story))
        }

        is NhlGameDetailsEvent.StoryClicked -> {
            // The story is opened before analytics is logged; isLiveGame == true counts a null
            // value as not live.
            _effectFlow.emit(NhlGameDetailsEffect.OpenStory(event.story))
            gameData.value?.let { gameDataModel ->
                logMParticleEvent(
                    CoreSportMParticleManager.AnalyticsEvent.NhlStatsMediaSelect(
                        null,
                        gameDataModel,
                        isLive = isLiveGame == true,
                        hasGameStarted.value,
                        event.story,
                    )
                )
            }
        }


        is NhlGameDetailsEvent.OnSelectorClicked -> {
            // Every mode builds its options with "All" at index 0, followed by the names, and
            // preselects the stored name; indexOf returns -1 for a name not in the list, and
            // coerceAtLeast(0) turns that into "All".
            when (event.mode) {
                ShotChartSelectorType.Quarter -> {
                    val quarters = mutableListOf("All").also { it.addAll(periodNames) }
                    _effectFlow.emit(
                        NhlGameDetailsEffect.OpenSelector(
                            quarters, quarters.indexOf(state.recapState.shotChartSelectorState.quarterName).coerceAtLeast(
                                0
                            )
                        ) {
                            // An index outside the options yields an empty value instead of
                            // throwing.
                            val value = if (it in quarters.indices) quarters[it] else ""
                            state.recapState.shotChartSelectorState.quarterName = if (it == 0) "All" else value
                            // quarter is the 1-based position in periodNames: with periodNames
                            // ["1st", "2nd", "3rd"], picking row 2 gives "2nd", indexOf 1, quarter
                            // 2; "All" or an empty value is not found, so quarter becomes -1 + 1 =
                            // 0.
                            state.recapState.shotChartSelectorState.filterConfig =
                                state.recapState.shotChartSelectorState.filterConfig.copy(quarter = periodNames.indexOf(value) + 1)
                            gameData.value?.let { gameDataModel ->
                                logMParticleEvent(
                                    CoreSportMParticleManager.AnalyticsEvent.NhlStatsRecapPeriodToggle(
                                        null,
                                        gameDataModel,
                                        state.recapState.shotChartSelectorState.quarterName
                                    )
                                )
                            }
                            // Runs after the state writes so the chart is rebuilt with the new
                            // filterConfig.
                            prepareShotChartData()
                        }
                    )
                }

                ShotChartSelectorType.HomePlayer -> {
                    // Options come from the home players map keys in that map's iteration order; a
                    // null map leaves only "All".
                    val quarters = mutableListOf("All").also { it.addAll(homePlayersMap?.keys?.toList() ?: listOf()) }
                    _effectFlow.emit(
                        NhlGameDetailsEffect.OpenSelector(
                            quarters, quarters.indexOf(state.recapState.shotChartSelectorState.homePlayerName).coerceAtLeast(
                                0
                            )
                        ) {
                            val value = if (it in quarters.indices) quarters[it] else ""
                            state.recapState.shotChartSelectorState.homePlayerName = if (it == 0) "All" else value
                            // getOrDefault maps "All", an empty value or an unknown name to an
                            // empty homePlayerId.
                            state.recapState.shotChartSelectorState.filterConfig = state.recapState.shotChartSelectorState.filterConfig.copy(
                                homePlayerId = homePlayersMap?.getOrDefault(value, "") ?: ""
                            )
                            gameData.value?.let { gameDataModel ->
                                logMParticleEvent(
                                    CoreSportMParticleManager.AnalyticsEvent.NhlStatsRecapHomePeriodToggle(
                                        null,
                                        gameDataModel,
                                        state.recapState.shotChartSelectorState.homePlayerName
                                    )
                                )
                            }
                            // Called last so the rebuilt chart sees the updated homePlayerId.
                            prepareShotChartData()
                        }
                    )
                }

                ShotChartSelectorType.VisitPlayer -> {
                    // Same as the home selector, but for the visiting side, using visitPlayersMap
                    // and visitPlayerName.
                    val quarters = mutableListOf("All").also { it.addAll(visitPlayersMap?.keys?.toList() ?: listOf()) }
                    _effectFlow.emit(
                        NhlGameDetailsEffect.OpenSelector(
                            quarters, quarters.indexOf(state.recapState.shotChartSelectorState.visitPlayerName).coerceAtLeast(
                                0
                            )
                        ) {
                            val value = if (it in quarters.indices) quarters[it] else ""
                            state.recapState.shotChartSelectorState.visitPlayerName = if (it == 0) "All" else value
                            // An unmatched name, including "All", stores an empty visitPlayerId.
                            state.recapState.shotChartSelectorState.filterConfig = state.recapState.shotChartSelectorState.filterConfig.copy(
                                visitPlayerId = visitPlayersMap?.getOrDefault(value, "") ?: ""
                            )
                            gameData.value?.let { gameDataModel ->
                                logMParticleEvent(
                                    CoreSportMParticleManager.AnalyticsEvent.NhlStatsRecapAwayPeriodToggle(
                                        null,
                                        gameDataModel,
                                        state.recapState.shotChartSelectorState.visitPlayerName
                                    )
                                )
                            }
                            prepareShotChartData()
                        }
                    )
                }
            }
        }

        is NhlGameDetailsEvent.ShotChartCheckBoxChanged -> {
            // Checkbox changes are handled entirely by shotChartOptionChanged.
            shotChartOptionChanged(event)
        }

        // Matched by equality rather than a type check, since this event carries no data.
        NhlGameDetailsEvent.OpenPlayByPlayScreenClicked -> {
            _effectFlow.emit(NhlGameDetailsEffect.OpenPlayByPlayScreen)
        }

        is NhlGameDetailsEvent.StoryMediaClicked -> {
            // Unlike StoryClicked, this opens the story without logging analytics.
            _effectFlow.emit(NhlGameDetailsEffect.OpenStory(event.story))
        }

        is NhlGameDetailsEvent.StoryRecapClicked -> {
            // Here analytics is logged before the story is opened, the reverse of the StoryClicked
            // branch.
            gameData.value?.let { gameDataModel ->
                logMParticleEvent(
                    CoreSportMParticleManager.AnalyticsEvent.NhlStatsRecapSelect(
                        null,
                        gameDataModel,
                        isLive = isLiveGame == true,
                        hasGameStarted.value,
                        event.story
                    )
                )
            }
            _effectFlow.emit(NhlGameDetailsEffect.OpenStory(event.story))
        }

        is NhlGameDetailsEvent.LeadersModeChanged -> {
            gameData.value?.let { gameDataModel ->
                logMParticleEvent(
                    CoreSportMParticleManager.AnalyticsEvent.NhlStatsMatchupChartToggle(
                        null,
                        gameDataModel,
                        event.teamName,
                        isLive = isLiveGame == true,
                        hasGameStarted.value
                    )
                )
            }
            // The segment switch runs after logging, and runs even when gameData is not loaded.
            changePreGameLeadersSegment(event.index)
        }


        is NhlGameDetailsEvent.ChangePlayByPlayPeriod -> {
            // event.index is zero-based, so index 2 is reported as the 3rd period in ordinal form.
            gameData.value?.let { gameDataModel ->
                logMParticleEvent(
                    CoreSportMParticleManager.AnalyticsEvent.StatsPlayByPlayQuarterChange(
                        null,
                        gameDataModel,
                        hasGameStarted.value,
                        (event.index + 1).toOrdinal()
                    )
                )
            }
            // A second analytics event is logged for the same period change, also carrying the
            // live flag.
            gameData.value?.let { gameDataModel ->
                logMParticleEvent(
                    CoreSportMParticleManager.AnalyticsEvent.NhlStatsPlayByPlayChartToggle(
                        null,
                        gameDataModel,
                        isLive = isLiveGame == true,
                        hasGameStarted.value,
                        (event.index + 1).toOrdinal()
                    )
                )
            }
            // hasShootout is passed so the events are prepared with the shootout taken into
            // account.
            preparePlayByPlayEventsForQuarter(event.index, hasShootout = hasShootout)
        }

        is NhlGameDetailsEvent.BoxScoreModeChanged -> {
            // The box score is prepared before logging, so the team name read below uses
            // segmentsSelectionIndex as it stands after this call.
            prepareBoxScoreForTeam(event.index)
            gameData.value?.let { gameDataModel ->
                logMParticleEvent(
                    CoreSportMParticleManager.AnalyticsEvent.NhlStatsBoxScoreChartToggle(
                        null,
                        gameDataModel,
                        isLiveGame == true,
                        state.teamNameSegments.getOrNull(state.boxScoreState.segmentsSelectionIndex) ?: ""
                    )
                )
            }
        }
    }
}
