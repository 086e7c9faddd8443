/*
 * Takes a one-shot tab id from the saved navigation arguments and, on creation, loads the toolbar
 * sponsor into a shared state holder on the IO dispatcher.
 */
package com.evdera.sportsCore.ui.team

import androidx.lifecycle.SavedStateHandle
import com.evdera.sportsCore.usecCase.LoadToolbarSponsorUseCase
import com.lanmefen.widgetFoundation.extensions.launchOnIODispatcher
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

@HiltViewModel
class CoreTeamViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val loadToolbarSponsorUseCase: LoadToolbarSponsorUseCase,
) : WidgetBaseViewModel() {

    private var tabIdToSelect: String = savedStateHandle["com.evdera.sportsCore.utils.teamName"] ?: ""

    val state = CoreTeamStateHolder()

    init {
        launchOnIODispatcher {
            // A failed load prints its stack trace and leaves the banner null.
            state.toolBarSponsorBanner =
                loadToolbarSponsorUseCase().onFailure { it.printStackTrace() }.getOrNull()
        }
    }

    /**
     * Returns the stored id and then clears it, so only the first call gets it and later calls get
     * an empty string.
     */
    fun getTabToSelect(): String = tabIdToSelect.also {
        tabIdToSelect = ""
    }
}
