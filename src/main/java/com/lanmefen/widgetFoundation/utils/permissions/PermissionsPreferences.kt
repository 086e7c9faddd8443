/*
 * Stores one boolean per permission in a private preferences file, keyed by the permission string;
 * initPermissionSharedPreferences must run first.
 */
package com.lanmefen.widgetFoundation.utils.permissions

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Remembers, per permission, whether its rationale has been shown. Reads before init give false.
 */
class PermissionsPreferences {
    private var preferences: SharedPreferences? = null

    fun initPermissionSharedPreferences(context: Context) {
        preferences = context.getSharedPreferences(PermissionConstants.NAME, Context.MODE_PRIVATE)
    }

    fun updatePermissionStatus(permission: String, status: Boolean) {
        // Before init this does nothing; the write is applied asynchronously.
        preferences?.edit { putBoolean(permission, status) }
    }

    fun getPermissionStatus(permission: String): Boolean =
        preferences?.getBoolean(permission, false) ?: false
}
