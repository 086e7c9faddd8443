// Stand-in for Airship's Contact (urbanairship-core, not served by Maven Central): the named user
// and its attributes, kept in memory.
package com.urbanairship.contacts

import com.urbanairship.channel.AttributeEditor

class Contact internal constructor() {

    @Volatile
    var namedUserId: String? = null
        private set

    val attributes: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()

    fun identify(externalId: String) {
        namedUserId = externalId
    }

    fun reset() {
        namedUserId = null
        attributes.clear()
    }

    fun editAttributes(): AttributeEditor = AttributeEditor(attributes)
}
