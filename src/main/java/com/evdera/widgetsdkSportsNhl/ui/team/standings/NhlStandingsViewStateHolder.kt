/*
 * Keeps the standings screen state as Compose snapshot state, so UI that reads these fields
 * recomposes when they change.
 */
package com.evdera.widgetsdkSportsNhl.ui.team.standings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFoundation.utils.moduleConnector.MenuItem

class NhlStandingsViewStateHolder : WidgetBaseStateHolder(true, WidgetFoundationManager.appConfiguration, true) {

    var sponsor by mutableStateOf<MenuItem?>(null)
    /**
     * Starts on Division with index 0, and the fragment reads this type's analytics name when the
     * page is selected.
     */
    var currentSegmentType by mutableStateOf(NhlStandingsType.Division)
    var currentSegmentIndex by mutableIntStateOf(0)

    /**
     * Both lists start empty.
     */
    var tabs by mutableStateOf(listOf<NhlStandingsType>())
    var standingsTableDataList by mutableStateOf(listOf<NhlStandingsTableData>())
}
