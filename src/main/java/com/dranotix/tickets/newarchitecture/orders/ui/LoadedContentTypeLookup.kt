/*
 * Maps a lazy-list index to the content type computed for items[index], possibly null.
 */
package com.dranotix.tickets.newarchitecture.orders.ui

internal class LoadedContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : Function1<Int, Any?> {
    public override fun invoke(p1: Int): Any? {
        val item = items[p1]
        return contentType(item)
    }
}
