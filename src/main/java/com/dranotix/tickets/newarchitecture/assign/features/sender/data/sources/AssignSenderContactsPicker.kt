package com.dranotix.tickets.newarchitecture.assign.features.sender.data.sources

import android.net.Uri
import com.dranotix.tickets.newarchitecture.assign.features.sender.domain.model.ContactDetails

/**
 * Reads a contact the member picked from the address book.
 */
interface AssignSenderContactsPicker {
    suspend fun getContactDetails(contactUri: Uri): ContactDetails
}
