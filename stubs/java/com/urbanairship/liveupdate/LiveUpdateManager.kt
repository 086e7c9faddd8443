// Stand-in for Airship's LiveUpdateManager (urbanairship-live-update, not served by Maven Central):
// keeps the handler of each live update type.
package com.urbanairship.liveupdate

import java.util.concurrent.ConcurrentHashMap

class LiveUpdateManager private constructor() {

    val handlers: MutableMap<String, LiveUpdateHandler<*>> = ConcurrentHashMap()

    fun register(type: String, handler: LiveUpdateHandler<*>) {
        handlers[type] = handler
    }

    companion object {
        private val sharedInstance = LiveUpdateManager()

        @JvmStatic
        fun shared(): LiveUpdateManager = sharedInstance
    }
}
