/*
 * A singleton object holding process-wide mutable state that is shared between components.
 */
package com.evdera.sports.utils

import java.util.concurrent.atomic.AtomicReference

object AppUtils {
    // App Synchronization Data
    var isHomeReady = false
    var pendingDeepLink = AtomicReference<String?>(null)
}
