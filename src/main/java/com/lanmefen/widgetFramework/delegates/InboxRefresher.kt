package com.lanmefen.widgetFramework.delegates

import com.urbanairship.messagecenter.MessageCenter
import kotlinx.coroutines.delay
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

// Fetches the Message Center inbox right away, then again every 15 seconds.
suspend fun refreshInbox() {
    // Loops until the calling coroutine is cancelled; delay is where cancellation can happen
    // between fetches.
    while (true) {
        Timber.tag("#ActivityDelegate").d("Fetching inbox data")
        MessageCenter.shared().inbox.fetchMessages()
        delay(15.seconds)
    }
}
