package com.lanmefen.widgetFramework.ui.eventDetails

/**
 * One-shot effects of the event details screen, sent through the view model's shared flow.
 */
sealed interface EventDetailsEffect {
    data object GoBack : EventDetailsEffect
    data class OpenLink(val url: String) : EventDetailsEffect
}
