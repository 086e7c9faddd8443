package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

/**
 * A recipient: info is the email or the phone number, as type says.
 */
data class Contact(
    val firstName: String,
    val lastName: String,
    val info: String,
    val type: Type,
) {
    enum class Type { PHONE, MAIL }
}
