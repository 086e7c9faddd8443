// Stand-in for Airship's UAirship entry point (urbanairship-core, not served by Maven Central):
// the same state as the Airship object.
package com.urbanairship

import com.urbanairship.channel.AirshipChannel
import com.urbanairship.push.PushManager

class UAirship private constructor() {

    val channel: AirshipChannel
        get() = Airship.channel

    val pushManager: PushManager
        get() = Airship.push

    companion object {
        private val sharedInstance = UAirship()

        @JvmStatic
        fun shared(): UAirship = sharedInstance

        /** Runs [callback] once Airship has taken off. */
        @JvmStatic
        fun shared(callback: (UAirship) -> Unit) {
            Airship.onReady { callback(sharedInstance) }
        }
    }
}
