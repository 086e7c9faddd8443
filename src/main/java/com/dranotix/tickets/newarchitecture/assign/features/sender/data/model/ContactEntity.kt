package com.dranotix.tickets.newarchitecture.assign.features.sender.data.model

/**
 * A recipient as the assign cache and the recent contacts store keep it.
 */
data class ContactEntity(
    val firstName: String,
    val lastName: String,
    val info: String,
    val type: Type,
) {
    enum class Type { MAIL, PHONE }
}
