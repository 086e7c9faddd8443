// Stand-in for Airship's AirshipChannelListener (urbanairship-core, not served by Maven Central).
package com.urbanairship.channel

fun interface AirshipChannelListener {
    fun onChannelCreated(channelId: String)
}
