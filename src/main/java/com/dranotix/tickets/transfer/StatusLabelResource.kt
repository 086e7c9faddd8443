package com.dranotix.tickets.transfer

/** An event's status label: its text and background colour; a cancelled event's card is also greyed. */
data class StatusLabelResource(val textRes: Int, val colorRes: Int, val isCancelled: Boolean = false)
