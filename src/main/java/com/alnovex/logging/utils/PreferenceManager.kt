/*
 * Stores and reads one configuration JSON string in a private SharedPreferences file, opened
 * lazily and cached for later calls.
 */
package com.alnovex.logging.utils

import android.content.Context
import android.content.SharedPreferences

object PreferenceManager {
    private const val PREFERANCE_NAME = "Cloud_logging"
    private const val CONFIG_KEY = "config_json"
    /**
     * Null until the first call, after which every context reuses this handle.
     */
    private var mPreferenceManager: SharedPreferences? = null

    private fun getPreferenceManager(context: Context): SharedPreferences {
        val localPreferenceManager = mPreferenceManager
        if (localPreferenceManager != null) {
            return localPreferenceManager
        } else {
            val preferenceManager =
                context.getSharedPreferences(
                    PREFERANCE_NAME,
                    Context.MODE_PRIVATE)
            mPreferenceManager = preferenceManager
            return preferenceManager
        }
    }

    fun getConfigJSON(context: Context): String {
        // Returns an empty string when nothing has been stored yet.
        return getPreferenceManager(context).getString(CONFIG_KEY, "")!!
    }

    fun putConfigJSON(context: Context, configJSON: String) {
        getPreferenceManager(context).apply {
            // apply() writes to disk asynchronously, but the in-memory value updates at once.
            edit().putString(CONFIG_KEY, configJSON).apply()
        }
    }
}
