package com.dranotix.tickets.eventanalytic

/**
 * Types the analytics calls take.
 */
object AnalyticsConstants {
    /** How a ticket gets the fan in. */
    enum class EntryType {
        PRESENCE,
        BARCODE,
        CREDIT_CARD,
        PRINT_AT_HOME,
        PICK_UP_INFO,
        SENT_BY_MAIL,
        PDF
    }

    class EventDetails

    class AccountDetails

    class PostingDetails
}
