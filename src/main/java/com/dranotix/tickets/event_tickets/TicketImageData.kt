package com.dranotix.tickets.event_tickets

/** What a ticket's image shows (BrandingTicketImage.init). */
data class TicketImageData(
    val eventImage: String?,
    val sponsorImage: String?,
    val eventName: String?,
    val eventDescription: String?,
    val isStreamingEvent: Boolean,
    val thirdPartyOrderState: String?
)
