/*
 * Loads standings in the background as soon as the view model is created and exposes the outcome
 * as Compose state. The state starts at Loading and becomes Error, NoData, or Success holding the
 * configured team's division. The configured team is matched by abbreviation to find its division.
 * Teams in that division are sorted by divRank and mapped to display strings, with "-" standing in
 * for missing numbers. width is a separate Compose-backed value set from outside and not read
 * here.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.standings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel

import com.evdera.widgetsdkSportsNhl.R
import com.evdera.widgetsdkSportsNhl.useCase.teamStandings.GetNhlStandingsUseCase
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.utils.UiState

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
internal class NhlDivisionStandingsViewModel @Inject constructor(
    private val getNhlStandingsUseCase: GetNhlStandingsUseCase
) : ViewModel() {
    /**
     * state and width delegate to these holders so that assignments trigger recomposition. Until
     * loadData assigns a result, the UI sees Loading.
     */
    private val stateHolder = mutableStateOf<UiState<NhlDivisionStandingsData>>(UiState.Loading)
    private val widthHolder = mutableStateOf(0.dp)
    internal var state by stateHolder
    var width: Dp by widthHolder

    init {
        loadData()
    }

    private fun loadData() {
        // If the configuration cannot be taken as a sport, run is skipped and state stays Loading.
        WidgetFoundationManager.appConfiguration.tryTakeAsSport()?.run {
            launchOnIODispatcher {
                val nhlStandings = getNhlStandingsUseCase(
                    sportLeagueId,
                    teamId
                ).getOrNull()
                // A failed use-case result becomes null through getOrNull and is shown as an Error
                // with a string resource.
                if (nhlStandings == null) {
                    state = UiState.Error(
                        messageRes = R.string.nh_couldnt_load_division_standings
                    )
                    return@launchOnIODispatcher
                }
                // The division is taken from the first team whose abbr matches teamAbbrev,
                // ignoring case. A missing list or no match gives null.
                val division = nhlStandings.teams
                    ?.firstOrNull { it.abbr?.equals(teamAbbrev, ignoreCase = true) == true }
                    ?.division

                if (!division.isNullOrBlank()) {
                    val teams = nhlStandings.teams
                        .orEmpty()
                        .asSequence()
                        .filter { it.division == division }
                        .sortedBy { it.divRank }
                        .toList()
                    state = UiState.Success(
                        NhlDivisionStandingsData(
                            division.uppercase(),
                            teams.mapIndexed { index, teamRank ->
                                NhlDivisionStandingsData.Team(
                                    order = teamRank.divRank?.toString() ?: "-",
                                    logo = teamRank.logo ?: "",
                                    name = teamRank.city ?: "",
                                    gp = teamRank.gamePlayed?.toString() ?: "-",
                                    w = teamRank.wins?.toString() ?: "-",
                                    l = teamRank.losses?.toString() ?: "-",
                                    ot = teamRank.overTimeLosses?.toString() ?: "-",
                                    pts = teamRank.points?.toString() ?: "-",
                                    highlightedRow = index < 3,
                                    highlightedTeam = teamRank.abbr?.equals(
                                        teamAbbrev,
                                        ignoreCase = true
                                    ) == true,
                                    showSeparator = index != teams.lastIndex
                                )
                            }
                        )
                    )
                } else {
                    // Reached when no matching team was found or its division is blank.
                    state = UiState.NoData
                }
            }
        }
    }
}
