/*
 * Returns its argument unchanged, so passThrough(false) yields false.
 */
package com.lanmefen.widgetFramework.delegates

internal suspend fun passThrough(
    value: Boolean
): Boolean {
    return value
}
