/*
 * A function that ignores its argument and always returns null.
 */
package com.lanmefen.widgetFramework.ui.widgets.story

internal object MainCarouselItemsDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
