/*
 * Drives the team screen through one CoreDsTeamStateHolder. The fragment fills its tabs, TeamEvent
 * handling sets the selected index, and a background load started at construction sets the sponsor
 * banner. An optional team id read from the saved state is handed out once through tabToSelect.
 */
package com.evdera.sportsCore.ui.teamDS

import androidx.lifecycle.SavedStateHandle
import com.evdera.sportsCore.usecCase.LoadToolbarSponsorUseCase
import com.evdera.sportsCore.utils.designSystem.components.navigationTabs.Tab
import com.evdera.sportsCore.utils.immutableList.ImmutableList
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.extensions.launchOnMainDispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class CoreDsTeamViewModel @Inject constructor(
        savedStateHandle: SavedStateHandle,
        private val loadToolbarSponsorUseCase: LoadToolbarSponsorUseCase
) :
        WidgetBaseViewModel() {

    // ********************************* STATE ***************************************************
    private var tabIdToSelect: String
    /**
     * One-shot read that returns the stored id and then clears it, so a second read returns "".
     */
    val tabToSelect: String get(){
        val tabToSelect = tabIdToSelect
        tabIdToSelect = ""
        return tabToSelect
    }

    val state = CoreDsTeamStateHolder()

    // ********************************* LIFECYCLE ***********************************************
    init {
        tabIdToSelect = savedStateHandle.get<String>("com.evdera.sportsCore.utils.teamName") ?: ""
        launchOnIODispatcher {
            // If the load fails, its stack trace is printed and getOrNull sets the banner to null.
            state.toolBarSponsorBanner = loadToolbarSponsorUseCase().onFailure {
                it.printStackTrace()
            }.getOrNull()
        }
}

    fun setTabs(tabs: ImmutableList<Tab>) {
        state.tabs = tabs
    }

    // ********************************* EVENTS **************************************************
    fun handleEvent(event: TeamEvent) {
        // The state change is launched on the main dispatcher, so currentTabIndex may not have
        // changed yet when this returns.
        launchOnMainDispatcher {
            when (event) {
                is TeamEvent.OnTabChanged -> state.currentTabIndex = event.index
            }
        }
    }
}
