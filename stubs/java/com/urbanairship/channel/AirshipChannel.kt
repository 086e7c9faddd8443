// Stand-in for Airship's AirshipChannel (urbanairship-core, not served by Maven Central): a local
// channel id, made when channel creation is enabled; tags and attributes are kept in memory.
package com.urbanairship.channel

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class AirshipChannel internal constructor() {

    @Volatile
    var id: String? = null
        private set

    val tags: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())
    val attributes: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
    val subscriptions: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    private val listeners = CopyOnWriteArrayList<AirshipChannelListener>()

    fun addChannelListener(listener: AirshipChannelListener) {
        listeners.add(listener)
    }

    fun removeChannelListener(listener: AirshipChannelListener) {
        listeners.remove(listener)
    }

    fun enableChannelCreation() {
        val created = synchronized(this) {
            if (id != null) null else UUID.randomUUID().toString().also { id = it }
        }
        created?.let { channelId -> listeners.forEach { it.onChannelCreated(channelId) } }
    }

    fun editAttributes(): AttributeEditor = AttributeEditor(attributes)

    fun editTags(): TagEditor = TagEditor(tags)
}
