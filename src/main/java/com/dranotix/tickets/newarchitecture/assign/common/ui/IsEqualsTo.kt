package com.dranotix.tickets.newarchitecture.assign.common.ui

/**
 * Compares two contact values (email or phone) ignoring case; a missing or blank value matches
 * nothing.
 */
fun String?.isEqualsTo(other: String?): Boolean =
    !isNullOrBlank() && !other.isNullOrBlank() && equals(other, ignoreCase = true)
