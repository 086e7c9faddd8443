/*
 * Holds one page of events, whether it is last, and the total count.
 */
package com.lanmefen.widgetFramework.models.dataModels.event

data class EventResponseDataModel(
    val events: List<EventDataModel>,
    val lastPage: Boolean = true,
    val totalElements: Int = 0
)
