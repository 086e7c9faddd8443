package com.dranotix.tickets.newarchitecture.assign.features.sender.cache.model

import com.dranotix.tickets.newarchitecture.assign.features.sender.data.model.ContactEntity

/**
 * The recent contacts of one member, newest first.
 */
data class ContactsCache(
    val contacts: List<ContactEntity> = emptyList()
)
