package com.dranotix.tickets.newarchitecture.assign.features.ticketspreview.data

/**
 * A ticket's assignment seen from the signed-in member: received from an owner, or sent to an
 * assignee with its status.
 */
class AssignEntity {

    enum class STATUS { AVAILABLE, PENDING, ACCEPTED, SCANNED, NOT_AVAILABLE }

    data class Person(
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val phone: String?
    )

    sealed class Type {
        data class Receiver(val owner: Person, val isDependant: Boolean) : Type()

        data class Sender(
            val status: STATUS,
            val assignee: Person,
            val isDependant: Boolean,
            val assignType: String?
        ) : Type()
    }
}
