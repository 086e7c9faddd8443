/*
 * Keeps one Modifier per tag so each is built once and then reused.
 */
package com.lanmefen.widgetFoundation.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ModifierCacheHolder {

    private val map = mutableMapOf<String, Modifier>()

    @Composable
    fun getOrCreate(tag: String, creator: @Composable () -> Modifier): Modifier {
        // Once a tag is cached, creator is never called again, so later changes to creator have no
        // effect.
        return map[tag]
            ?: creator().also {
                map[tag] = it
            }
    }
}
