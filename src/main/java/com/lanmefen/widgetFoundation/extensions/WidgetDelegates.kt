package com.lanmefen.widgetFoundation.extensions

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Only a weak reference is held, so the getter can return null after a non-null set once the value
 * is collected.
 */
fun <T> weakReference(tIn: T? = null): ReadWriteProperty<Any?, T?> = object : ReadWriteProperty<Any?, T?> {
    var t = WeakReference(tIn)
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = t.get()
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        t = WeakReference(value)
    }
}
