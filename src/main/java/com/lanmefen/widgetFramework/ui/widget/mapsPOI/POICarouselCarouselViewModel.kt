package com.lanmefen.widgetFramework.ui.widget.mapsPOI

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.mapsmanager.model.MapPoi
import com.lanmefen.widgetFoundation.utils.BaseUiState
import com.lanmefen.widgetFramework.extensions.getMapPoiSuspend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * POIs of one category of a map location for the home carousel. The state stays Loading until the
 * first answer; a location without POIs of the category gives NoData.
 */
class POICarouselCarouselViewModel : ViewModel() {

    var state by mutableStateOf<BaseUiState<List<MapPoi>>>(BaseUiState.Loading)
        private set

    fun loadData(locationId: String, categoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            EmkitMaster.getInstance().getMapPoiSuspend(locationId)
                .onSuccess { maps ->
                    // Only the first map is read, as on the POI list screen.
                    val pois = maps?.maps?.firstOrNull()?.poiList.orEmpty().filter { poi ->
                        poi.multiCategories.any { it.id == categoryId }
                    }.map { poi -> poi.apply { mapPoiActions = mapPoiActions.sortedBy { it.ordinal } } }
                    state = if (pois.isEmpty()) BaseUiState.NoData else BaseUiState.Success(pois)
                }
                .onFailure { state = BaseUiState.Error(it.localizedMessage.orEmpty()) }
        }
    }
}
