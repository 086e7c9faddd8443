// Stand-in for Airship's JsonMap / JsonValue (urbanairship-core, not served by Maven Central).
package com.urbanairship.json

class JsonMap(private val map: Map<String, Any?>) {
    fun opt(key: String): JsonValue = JsonValue(map[key])
}

class JsonValue(private val value: Any?) {
    fun getString(defaultValue: String): String = (value as? String) ?: value?.toString() ?: defaultValue
}
