/*
 * Maps an index to a key by calling key with that index and its item.
 */
package com.lanmefen.widgetFramework.ui.poiDetails

class CtaActionKeyFunction(private val key: (Int, Any) -> Any, private val items: List<Any>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
