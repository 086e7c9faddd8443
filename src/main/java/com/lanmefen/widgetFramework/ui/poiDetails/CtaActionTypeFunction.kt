package com.lanmefen.widgetFramework.ui.poiDetails

class CtaActionTypeFunction(private val items: List<Any>) : (Int) -> Any? {
    // Items share no content type
    override fun invoke(index: Int): Any? {
        // Indexing still throws on an out-of-range index, even though the result is always null.
        items[index]
        return null
    }
}
