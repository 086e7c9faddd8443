/*
 * Logging helpers write messages to Timber and standard output, and analytics helpers forward
 * events to CoreSportMParticleManager, printing any thrown error instead of passing it on.
 */
package com.evdera.sportsCore.utils.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.evdera.sportsCore.utils.analytics.CoreSportMParticleManager
import timber.log.Timber

fun Any?.printToLog(tag: String = "#DEBUG_LOG", message: String? = "") {
    // The message is logged at debug level under the given tag, then printed to stdout as well.
    Timber.tag(tag).d(message).also {
        println(message)
    }
}

fun Any?.printErrorToLog(message: String? = "") {
    Timber.tag("#Error").d(message).also {
        println(message)
    }
}

fun Throwable.printErrorToLog() {
    printStackTrace()
    Timber.tag("#Error").d(localizedMessage.orEmpty())
}

fun Fragment.logMParticleEvent(event: CoreSportMParticleManager.AnalyticsEvent) {
    // Any exception from logEvent is caught and printed, so the calling Fragment or ViewModel
    // keeps running.
    runCatching {
        CoreSportMParticleManager.logEvent(event)
    }.onFailure { it.printStackTrace() }
}

fun ViewModel.logMParticleEvent(event: CoreSportMParticleManager.AnalyticsEvent) {
    runCatching {
        CoreSportMParticleManager.logEvent(event)
    }.onFailure { it.printStackTrace() }
}
