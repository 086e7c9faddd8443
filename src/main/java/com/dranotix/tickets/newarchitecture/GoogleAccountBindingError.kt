package com.dranotix.tickets.newarchitecture

/** Why the tickets server refused to bind a Google account to the member. */
sealed class GoogleAccountBindingError {
    /** The Google id is already bound to another member. */
    data object IdBoundToAnotherAccount : GoogleAccountBindingError()

    data class Other(val status: Int) : GoogleAccountBindingError()
}
