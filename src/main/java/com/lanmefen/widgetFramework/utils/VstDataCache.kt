/*
 * Process-wide cache of menu item lists, keyed by int in a SparseArray.
 */
package com.lanmefen.widgetFramework.utils

import android.util.SparseArray

import com.lanmefen.widgetFramework.models.VzMenuItem

object VstDataCache {
    val menuDataCacheArray: SparseArray<List<VzMenuItem>> = SparseArray()
}
