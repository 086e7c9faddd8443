/*
 * Provides a property delegate that holds its value only through a WeakReference.
 */
package com.lanmefen.widgetFoundation.extensions

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> weakReference(initialValue: T? = null): ReadWriteProperty<Any?, T?> = object : ReadWriteProperty<Any?, T?> {
    var reference = WeakReference(initialValue)
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference.get()
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Each assignment wraps the new value afresh; reads return null once it is garbage
        // collected.
        reference = WeakReference(value)
    }
}
