/*
 * Lists the user actions the event details screen sends to its view model; ticket and parking
 * actions carry their event.
 */
package com.lanmefen.widgetFramework.ui.eventDetails

import com.lanmefen.widgetFramework.models.dataModels.event.EventDataModel

sealed interface EventDetailsAction {
    data object OnBackClicked : EventDetailsAction
    class OnTicketsClicked(val event: EventDataModel) : EventDetailsAction
    data object SponsorClicked : EventDetailsAction
    class OnBuyParkingClicked(val event: EventDataModel) : EventDetailsAction
}
