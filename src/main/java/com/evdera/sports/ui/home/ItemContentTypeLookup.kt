/*
 * Maps a list index to the content type of the item there.
 */
package com.evdera.sports.ui.home

class ItemContentTypeLookup(private val contentType: (item: Any?) -> Any?, private val items: List<Any?>):
    (Int)->Any? {
    override operator fun invoke(index: Int)=contentType(items[index])
}
