/*
 * Maps a lazy-list index to the key computed for items[index] by key.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

internal class LoadedContentKeyLookup2<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : Function1<Int, Any> {
    public override fun invoke(p1: Int): Any {
        val item = items[p1]
        return key(item)
    }
}
