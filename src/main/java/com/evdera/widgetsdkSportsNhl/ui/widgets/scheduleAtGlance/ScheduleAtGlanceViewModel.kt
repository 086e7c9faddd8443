/*
 * Loads the team's game schedule and exposes it as observable Compose state for the widget.
 * Creating the view model starts a first load, and later forced refreshes reset the state to
 * Loading first. Each load runs on the IO dispatcher, reads the current app configuration, calls
 * the schedule use case and turns the result into Success, NoData or Error.
 */
package com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evdera.sportsCore.ui.scheduleAtGlance.ScheduleAtGlanceData
import com.evdera.widgetsdkSportsNhl.useCase.LoadScheduleListUseCase
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.UiState
import javax.inject.Inject
import kotlin.math.max
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class ScheduleAtGlanceViewModel @Inject constructor(
    private val loadScheduleListUseCase: LoadScheduleListUseCase
) : ViewModel() {

    /**
     * Backed by mutableStateOf, so composables that read it recompose on each assignment; it
     * starts as Loading.
     */
    var state: UiState<ScheduleAtGlanceData> by mutableStateOf(UiState.Loading)

    init {
        loadData()
    }

    fun loadData(refresh: Boolean = false) {
        // Without refresh, the previous state stays shown until the new result replaces it.
        if (refresh) {
            state = UiState.Loading
        }
        viewModelScope.launchOnIODispatcher {
            // Only a SportApp configuration carries the teamId the use case needs; any other
            // configuration ends in Error.
            val appConfig = (WidgetFoundationManager.appConfiguration as? AppConfiguration.SportApp)
            if (appConfig == null) {
                state = UiState.Error("App Config Data is inconsistent ")
                return@launchOnIODispatcher
            }
            val teamId = appConfig.teamId
            loadScheduleListUseCase(appConfig, teamId).onSuccess {
                if (it.isNotEmpty()) {
                    // Select the game before the first unfinished one, or the last game if all are final
                    val pos = it.indexOfFirst { !it.isFinal }
                    // Finals [true, true, false] give pos 2 and select index 1, the last finished
                    // game. If every game is final, the last index is used. If the first game is
                    // unfinished, pos 0 is clamped to 0.
                    val selectedPos: Int = if (pos < 0) {
                        it.size - 1
                    } else {
                        max(pos - 1, 0)
                    }
                    state = UiState.Success(
                        ScheduleAtGlanceData(
                            games = it, nextGameIndex = selectedPos
                        )
                    )
                } else {
                    state = UiState.NoData
                }
            }.onFailure { cause ->
                cause.printStackTrace()
                // A failure prints its stack trace and sets Error with an empty message.
                state = UiState.Error("")
            }
        }
    }
}
