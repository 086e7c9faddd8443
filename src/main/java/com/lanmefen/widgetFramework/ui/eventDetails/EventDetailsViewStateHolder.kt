/*
 * Holds the event details screen's state: the base holder's loading flags, which start in the
 * loading state, plus the loaded event.
 */
package com.lanmefen.widgetFramework.ui.eventDetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.lanmefen.widgetFoundation.config.WidgetFoundationManager
import com.lanmefen.widgetFoundation.utils.base.WidgetBaseStateHolder
import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

class EventDetailsViewStateHolder : WidgetBaseStateHolder(isLoading = true, appConfiguration = WidgetFoundationManager.appConfiguration) {

    /**
     * Backed by Compose state, so setting eventData through the property recomposes its readers;
     * it stays null until a load succeeds.
     */
    private val eventDataState: MutableState<EventDataModel?> = mutableStateOf(null)
    var eventData: EventDataModel?
        get() = eventDataState.value
        set(value) {
            eventDataState.value = value
        }
}
