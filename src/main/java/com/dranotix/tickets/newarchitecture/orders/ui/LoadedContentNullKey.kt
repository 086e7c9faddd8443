package com.dranotix.tickets.newarchitecture.orders.ui

// Default content type of a lazy list item: none.
internal object LoadedContentNullKey : Function1<Any?, Nothing?> {
    /**
     * Ignores its argument and returns null for every item.
     */
    public override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
