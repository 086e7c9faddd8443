package com.dranotix.tickets.newarchitecture.ticketdetails.ui.models

/**
 * The device tilt handed to the ticket overlays; a level device by default.
 */
data class SensorDataUI(
    val roll: Float = 0f,
    val pitch: Float = 0f
)
