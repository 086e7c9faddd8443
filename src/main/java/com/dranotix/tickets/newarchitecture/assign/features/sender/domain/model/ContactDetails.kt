package com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model

/**
 * A contact picked from the phone's address book, with all of its numbers and emails.
 */
data class ContactDetails(
    val contactId: String,
    val contactName: String,
    val phoneNumbers: List<String>,
    val emails: List<String>,
)
