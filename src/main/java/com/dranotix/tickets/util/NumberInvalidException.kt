package com.dranotix.tickets.util

/** A phone number that can't be sent: not a possible number of its country. */
class NumberInvalidException(message: String) : Exception(message)
