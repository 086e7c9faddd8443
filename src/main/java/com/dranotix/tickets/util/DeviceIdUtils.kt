package com.dranotix.tickets.util

import android.content.Context
import java.util.UUID

/**
 * An id of this installation for the tickets servers, made once and kept in preferences.
 */
object DeviceIdUtils {
    private const val PREFERENCES_NAME = "tmx_device_id"
    private const val KEY_UNIQUE_USER_ID = "unique_user_id"

    @Synchronized
    fun getUniqueUserId(context: Context): String {
        val preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        return preferences.getString(KEY_UNIQUE_USER_ID, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY_UNIQUE_USER_ID, it).apply()
        }
    }
}
