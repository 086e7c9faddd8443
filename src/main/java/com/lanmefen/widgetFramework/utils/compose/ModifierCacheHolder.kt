/*
 * Caches one Modifier per tag: the creator runs on a tag's first lookup, and later lookups return
 * the stored Modifier.
 */
package com.lanmefen.widgetFramework.utils.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierCacheHolder {

    private val map = mutableMapOf<String, Modifier>()

    @Composable
    fun getOrCreate(tag: String, creator: @Composable () -> Modifier): Modifier {
        return map[tag] ?: creator().also { map[tag] = it }
    }
}
