/*
 * Stores one boolean per feature key in a Preferences DataStore and reads it back as a flow. A key
 * never written reads as false, and writing only ever sets true, so a feature marked once stays
 * marked.
 */
package com.dranotix.prepurchase.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import com.dranotix.discoveryapi.COUNTRY_DIALOG_DISMISSED_KEY
import com.dranotix.discoveryapi.COUNTRY_POINTER_DISMISSED_KEY
import com.dranotix.discoveryapi.PRE_PURCHASE_PREFERENCES
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate keeps a single DataStore for this file name; two live DataStores on one file would
 * clash, so it stays top-level.
 */
private val Context.prePurchaseDataStore: DataStore<Preferences> by preferencesDataStore(PRE_PURCHASE_PREFERENCES)

/**
 * Remembers which new features (the country picker's pointer and its dialog) the user has already
 * seen, so each is shown until it was interacted with once.
 */
class PrePurchaseDataStore(context: Context) {

    // Going through the application context ties the store to the app, not to the screen that
    // built this object.
    private val dataStore = context.applicationContext.prePurchaseDataStore

    // Emits again on every change to any stored preference.
    fun isNewFeatureInteracted(feature: Preferences.Key<Boolean>): Flow<Boolean> =
        dataStore.data.map { it[feature] ?: false }

    suspend fun setNewFeatureInteracted(feature: Preferences.Key<Boolean>) {
        // `edit` suspends until the write is persisted; no call here ever writes false back.
        dataStore.edit { it[feature] = true }
    }

    companion object {
        val COUNTRY_DIALOG_KEY_BOOLEAN = booleanPreferencesKey(COUNTRY_DIALOG_DISMISSED_KEY)
        val COUNTRY_POINTER_KEY_BOOLEAN = booleanPreferencesKey(COUNTRY_POINTER_DISMISSED_KEY)
    }
}
