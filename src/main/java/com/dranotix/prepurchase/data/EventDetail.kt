package com.dranotix.prepurchase.data

/** An event a discovery page opens: its id (path after "event/") and the market's country code. */
data class EventDetail(val eventID: String, val countryCode: String)
