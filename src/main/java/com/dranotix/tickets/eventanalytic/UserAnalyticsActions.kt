package com.dranotix.tickets.eventanalytic

/** The user actions the tickets SDK reports to the host app, and the names of their data. */
object UserAnalyticsActions {

    enum class Action(val actionName: String) {
        ACTION_RESALECANCELLED("com.dranotix.tickets.action.RESALE_CANCELLED"),
        ACTION_MY_TICKETS_HELP("com.dranotix.tickets.action.MY_TICKETS_HELP"),
    }

    enum class ActionData(val actionDataName: String) {
        CANCEL_RESALE_POSTING_ID("cancel_resale_posting_id"),
        EVENT_ID("event_id"),
        EVENT_NAME("event_name"),
        EVENT_IMAGE_URL("event_image_url"),
        EVENT_DATE("event_date"),
        EVENT_ARTIST_ID("event_artist_id"),
        EVENT_ARTIST_NAME("event_artist_name"),
    }
}
