/*
 * Maps a list index to the key computed from its item.
 */
package com.evdera.sports.ui.home

class ItemKeyLookup(private val key: (item: Any?) -> Any?, private val items: List<Any?>): (Int)->Any? {
    override operator fun invoke(index: Int)=key(items[index])
}
