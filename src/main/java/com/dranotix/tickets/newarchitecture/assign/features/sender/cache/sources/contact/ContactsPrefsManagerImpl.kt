/*
 * Keeps a contacts cache for each user in private shared preferences, stored as Gson JSON under
 * the current user's mailOrPhone. getContactsJson reads the raw string and getContactsFromJson
 * turns it into a ContactsCache. storeContact writes it back. The key is looked up on every call,
 * so a change of current user changes which entry is read and written.
 */
package com.dranotix.tickets.newarchitecture.assign.features.sender.cache.sources.contact

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dranotix.tickets.newarchitecture.assign.common.psdkbridge.CurrentUserRepository
import com.dranotix.tickets.newarchitecture.assign.features.sender.cache.model.ContactsCache
import org.koin.core.annotation.Factory

@Factory
internal class ContactsPrefsManagerImpl(
    context: Context,
    private val currentUserRepository: CurrentUserRepository
) : ContactsPrefsManager {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("ContactsPrefs", Context.MODE_PRIVATE)

    /**
     * Returns null when nothing has yet been stored for the current user.
     */
    override fun getContactsJson(): String? =
        sharedPreferences.getString(currentUserRepository.getCurrentUser().mailOrPhone, null)

    override fun getContactsFromJson(jsonStr: String): ContactsCache {
        val gson = Gson()
        val contactsCacheType = object : TypeToken<ContactsCache>() {}.type
        return gson.fromJson<ContactsCache>(jsonStr, contactsCacheType)
    }

    /**
     * Replaces any cache already stored for the same user instead of merging with it.
     */
    override fun storeContact(contacts: ContactsCache) {
        sharedPreferences.edit().apply {
            putString(
                currentUserRepository.getCurrentUser().mailOrPhone,
                Gson().toJson(contacts)
            )
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            apply()
        }
    }
}
