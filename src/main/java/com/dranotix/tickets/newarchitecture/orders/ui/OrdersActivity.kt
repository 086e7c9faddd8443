package com.dranotix.tickets.newarchitecture.orders.ui

/**
 * The HTTP status code for Too Many Requests.
 */
private const val TOO_MANY_REQUEST = 429
