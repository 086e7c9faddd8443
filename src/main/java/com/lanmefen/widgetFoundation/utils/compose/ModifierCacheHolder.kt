/*
 * Caches one Modifier per tag; creator runs only on a tag's first request, and later calls return
 * the stored Modifier.
 */
package com.lanmefen.widgetFoundation.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierCacheHolder {
    private val map = mutableMapOf<String, Modifier>()

    @Composable
    fun getOrCreate(tag: String, creator: @Composable () -> Modifier): Modifier {
        return map.getOrPut(tag) { creator() }
    }
}
