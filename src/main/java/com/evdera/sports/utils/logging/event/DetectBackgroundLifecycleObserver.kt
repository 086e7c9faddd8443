/*
 * Logs foreground and background transitions from a lifecycle owner's start and stop callbacks.
 * Each onStart sends a state event with isForeground true, and each onStop sends one with false.
 * Both pass this observer's qualified class name so that logStateEvent can pick a matching stack
 * frame. The create, resume, pause and destroy callbacks only delegate to their defaults.
 */
package com.evdera.sports.utils.logging.event

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DetectBackgroundLifecycleObserver(
    private val context: Context
): DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        context.logStateEvent(this::class.qualifiedName, true)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        context.logStateEvent(this::class.qualifiedName, false)

    }
}
