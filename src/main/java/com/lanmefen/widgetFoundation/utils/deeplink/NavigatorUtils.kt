package com.lanmefen.widgetFoundation.utils.deeplink

import android.app.Activity
import android.net.Uri
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Process-wide state shared by every activity.
 */
object NavigatorUtils {
    /** Action held back until an [Activity] is available to run it. */
    var delayedAction = AtomicReference<(suspend (activity: Activity) -> Unit)?>(null)
    /**
     * Atomic and mutable so any thread can toggle it.
     */
    var disableFragmentAnimations: AtomicBoolean = AtomicBoolean(false)

    /** Emits to request clearing the remaining activities. */
    val clearRestActivitiesFlow = MutableSharedFlow<Long>()
    /**
     * No replay and no buffer: emits made with no subscriber are lost.
     */
    val deeplinkFlow = MutableSharedFlow<Uri>()
}
