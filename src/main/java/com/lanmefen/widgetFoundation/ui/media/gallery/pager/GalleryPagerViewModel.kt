/*
 * Holds gallery pager state: a photo list StateFlow that starts empty, an app configuration read
 * from saved state, and mutable screen, index and first-init values.
 */
package com.lanmefen.widgetFoundation.ui.media.gallery.pager

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lanmefen.widgetFoundation.models.dataModels.story.PhotoDataModel
import com.lanmefen.widgetFoundation.models.sealed.AppConfiguration
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GalleryPagerViewModel(savedStateHandle: SavedStateHandle) : WidgetBaseViewModel() {

    val mediaFlow =
        MutableStateFlow<List<PhotoDataModel>>(value = emptyList())

    fun setData(list: List<PhotoDataModel>) {
        // Emits in viewModelScope, so collectors receive the new list asynchronously, replacing
        // the previous one.
        viewModelScope.launch {
            mediaFlow.emit(list)
        }
    }

    /**
     * Defaults to VenueApp when the handle holds nothing under this key.
     */
    val appConfiguration: AppConfiguration =
        savedStateHandle["com.lanmefen.widgetFoundation.ui.media.gallery.pager.-app_configuration_key"]
            ?: AppConfiguration.VenueApp()
    var screenConfiguration: Int = 1
    var currentIndex: Int = 0
    var firstInitDone: Boolean = false
}
