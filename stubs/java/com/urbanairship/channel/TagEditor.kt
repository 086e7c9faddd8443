// Stand-in for Airship's TagEditor (urbanairship-core, not served by Maven Central).
package com.urbanairship.channel

class TagEditor internal constructor(private val target: MutableSet<String>) {

    private val adds = LinkedHashSet<String>()

    fun addTags(tags: Set<String>): TagEditor = apply { adds.addAll(tags) }

    fun apply() {
        target.addAll(adds)
    }
}
