package com.dranotix.tickets.newarchitecture.ticketdetails.data.models

/**
 * One reading of the device's tilt, in degrees, that moves the ticket's foil and frame effects.
 */
data class SensorData(
    val roll: Float,
    val pitch: Float
)
