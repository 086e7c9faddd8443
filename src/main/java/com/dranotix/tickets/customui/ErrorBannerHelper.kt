package com.dranotix.tickets.customui

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.annotation.Factory

@Factory
internal class ErrorBannerHelper(private val context: Context) {

    companion object {
        /**
         * Name of the shared preferences file holding the update timestamps
         */
        private const val BANNER_PREFS = "ErrorBannerPrefStorage"

        /**
         * Pref tag for when events were last updated
         */
        const val PREF_LAST_EVENTS_UPDATED = "events_last_updated"

        /**
         * Pref tag for when prefetch was last updated
         */
        const val PREF_LAST_PREFETCH_UPDATED = "prefetch_last_updated"
    }

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(BANNER_PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Stores the current time under the given pref name
     */
    fun logLastUpdate(prefName: String) {
        // apply() writes to disk asynchronously; the new value is readable at once from this same
        // prefs instance.
        with(sharedPreferences.edit()) {
            putLong(prefName, System.currentTimeMillis())
            apply()
        }
    }

    /**
     * Returns the time stored under the given pref name or 0 if none
     */
    fun getLastUpdate(prefName: String): Long {
        // 0 stands for "never logged", since any real timestamp is far above it.
        return sharedPreferences.getLong(prefName, 0L)
    }
}
