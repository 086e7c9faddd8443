// Stand-in for Airship's AttributeEditor (urbanairship-core, not served by Maven Central): edits
// are collected and written to the owner's attributes on apply.
package com.urbanairship.channel

import java.util.Date

class AttributeEditor internal constructor(private val target: MutableMap<String, Any>) {

    private val sets = LinkedHashMap<String, Any>()
    private val removes = LinkedHashSet<String>()

    fun setAttribute(key: String, value: String) = put(key, value)
    fun setAttribute(key: String, value: Int) = put(key, value)
    fun setAttribute(key: String, value: Long) = put(key, value)
    fun setAttribute(key: String, value: Float) = put(key, value)
    fun setAttribute(key: String, value: Double) = put(key, value)
    fun setAttribute(key: String, value: Date) = put(key, value)

    fun removeAttribute(key: String): AttributeEditor = apply {
        sets.remove(key)
        removes.add(key)
    }

    fun apply() {
        removes.forEach { target.remove(it) }
        target.putAll(sets)
    }

    private fun put(key: String, value: Any): AttributeEditor = apply {
        removes.remove(key)
        sets[key] = value
    }
}
