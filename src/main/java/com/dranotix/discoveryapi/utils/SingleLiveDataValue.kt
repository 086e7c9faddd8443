package com.dranotix.discoveryapi.utils

/**
 * A LiveData value meant to be handled once (a navigation or a dialog): the first read of
 * contentIfNotConsumed gets it, later reads get null; peekContent always gets it.
 */
class SingleLiveDataValue<out T>(private val content: T) {

    private var consumed = false

    val contentIfNotConsumed: T?
        get() = if (consumed) {
            null
        } else {
            consumed = true
            content
        }

    fun peekContent(): T = content
}
