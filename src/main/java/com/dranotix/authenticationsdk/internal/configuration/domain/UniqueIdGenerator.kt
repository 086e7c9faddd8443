/*
 * Keeps an installation id in private shared preferences. Reading uniqueId returns the stored
 * value, or creates and stores a random UUID. clearUniqueId removes the value, so the next read
 * makes a new one.
 */
package com.dranotix.authenticationsdk.internal.configuration.domain

import android.content.Context
import java.util.UUID

/**
 * An id of this installation, made once and kept in the SDK's preferences until cleared.
 */
class UniqueIdGenerator(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val uniqueId: String
        /**
         * Synchronized so that two threads reading at the same time cannot each create a different
         * id. apply writes to disk later, but the preferences object holds the new value at once.
         */
        @Synchronized get() = preferences.getString(KEY_UNIQUE_ID, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY_UNIQUE_ID, it).apply()
        }

    @Synchronized
    fun clearUniqueId() {
        preferences.edit().remove(KEY_UNIQUE_ID).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "tm_auth_sdk_unique_id"
        const val KEY_UNIQUE_ID = "unique_id"
    }
}
