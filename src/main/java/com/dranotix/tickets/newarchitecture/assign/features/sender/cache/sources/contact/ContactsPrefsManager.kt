package com.dranotix.tickets.newarchitecture.assign.features.sender.cache.sources.contact

import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.model.ContactsCache

/**
 * Keeps the member's recent contacts as JSON, one entry per signed-in user.
 */
interface ContactsPrefsManager {
    fun getContactsJson(): String?
    fun getContactsFromJson(jsonStr: String): ContactsCache
    fun storeContact(contacts: ContactsCache)
}
