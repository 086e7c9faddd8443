/*
 * Holds Compose-observable state for the player-details screen, starting in loading mode with the
 * shared app configuration.
 */
package com.evdera.widgetsdkSportsNhl.ui.playerDetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder

class NhlPlayerDetailsViewStateHolder(val selectedId: String) :
    WidgetBaseStateHolder(
        isLoading = true,
        appConfiguration = WidgetFoundationManager.appConfiguration
    )
{
    /* holds the index on the screen of the player that was selected, -1 until set */
    var startIndex: Int by mutableIntStateOf(-1)

    /**
     * Being a snapshot state list, adding, removing or replacing an entry makes composables that
     * read it recompose.
     */
    val playerScreenStateList = mutableStateListOf<NhlPlayerScreenState>()

}
