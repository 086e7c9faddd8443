package com.dranotix.tickets.common

/**
 * An error a server answered: its HTTP status and description.
 */
data class ErrorResponse(
    val statusCode: Double? = null,
    val errorDescription: String? = null,
)
