/*
 * Process-wide singleton that exposes a shared holder's loading flag and cached key config, and
 * copies that config into and out of a Bundle so it survives saved instance state. Callers set
 * cachedData after loading, call onSaveInstanceState when state is saved and onRestoreState on
 * recreation; both use one bundle key.
 */
package com.lanmefen.widgetFoundation.appcheck

import android.os.Build
import android.os.Bundle
import com.lanmefen.widgetFoundation.appcheck.config.AppKeysConfig

object FirebaseDataManager {
    private const val keysSaveInstanceKey = "com.lanmefen.widgetFoundation.-keys"
    private val firebaseDataHolder = FirebaseDataHolder()

    var isLoading: Boolean
        get() {
            return firebaseDataHolder.isLoading
        }
        set(value) {
            // The holder backs isLoading with Compose state, so writing here notifies Compose
            // readers.
            firebaseDataHolder.isLoading = value
        }

    var cachedData: AppKeysConfig?
        get() {
            return firebaseDataHolder.keys
        }
        set(value) {
            firebaseDataHolder.keys = value
        }

    fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when no config is cached.
        cachedData?.let { outState.putParcelable(keysSaveInstanceKey, it) }
    }

    fun onRestoreState(outState: Bundle?) {
        // A null bundle leaves cachedData untouched, but a bundle without the entry sets
        // cachedData to null.
        outState?.let {
            // The typed getParcelable overload only exists from Android 13, so older versions use
            // the untyped call.
            cachedData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                outState.getParcelable(keysSaveInstanceKey, AppKeysConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                outState.getParcelable(keysSaveInstanceKey)
            }
        }
    }
}
