package com.lanmefen.widgetFoundation.appcheck

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lanmefen.widgetFoundation.appcheck.config.AppKeysConfig

/**
 * Data holder to store firebase response data and loading state.
 * Single source of truth for both in-memory caching and configuration changes.
 */
class FirebaseDataHolder {
    /**
     * Only isLoading is Compose state. Assigning keys triggers no recomposition.
     */
    var keys: AppKeysConfig? = null
    var isLoading by mutableStateOf(false)
}
