/*
 * Gathers the event details an add-ons page needs into one value, with a mapper from each of two
 * event models so either one can open the page.
 */
package com.dranotix.tickets.event_tickets

import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.eventlist.TmxEventListModel
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.EventInfo
import com.dranotix.tickets.newarchitecture.orders.ui.viewmodel.toEventSource

/** The event whose add-ons (extras) page is shown, as the page is given it. */
internal data class AddOnsEventInfo(
	val id: String,
	val tapEventId: String?,
	val eventName: String?,
	val dateTime: String?,
	val ticketCount: Int,
	val thirdPartyResale: Boolean,
	val venueId: String?,
	val venueName: String?,
	val venuePostalCode: String?,
	val country: String?,
	val artistId: String?,
	val artistName: String?,
	val eventSource: EventSource,
)

/**
 * Missing values fall back: a null event id becomes an empty string and a null source becomes
 * EventSource.HOST, and dateTime takes the date string from mEventDate, or null when mEventDate is
 * null.
 */
internal fun TmxEventListModel.EventInfo.toAddOnsEventInfo(): AddOnsEventInfo = AddOnsEventInfo(
		id = mEventId ?: "",
		tapEventId = tapEventId,
		eventName = mEventName,
		dateTime = mEventDate?.mDate,
		ticketCount = mTicketCount,
		thirdPartyResale = mThirdPartyResale,
		venueId = mEventVenueId,
		venueName = mEventVenue,
		venuePostalCode = mEventVenuePostalCode,
		country = mCountry,
		artistId = mArtistId,
		artistName = mArtistName,
		eventSource = mSource ?: EventSource.HOST
	)

/**
 * The id comes from the outer EventInfo and the other fields from its info; if toEventSource
 * returns null, the source defaults to EventSource.HOST.
 */
internal fun EventInfo.toAddOnsEventInfo(): AddOnsEventInfo = AddOnsEventInfo(
	id = id,
	tapEventId = info.tapEventId,
	eventName = info.eventName,
	dateTime = info.eventDate,
	ticketCount = info.numberOfTickets,
	thirdPartyResale = info.isResale,
	venueId = info.venueId,
	venueName = info.venueName,
	venuePostalCode = info.venuePostalCode,
	country = info.country,
	artistId = info.artistId,
	artistName = info.primaryArtistName,
	eventSource = sourceType.toEventSource() ?: EventSource.HOST
)
