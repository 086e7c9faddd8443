/*
 * Fans each analytics event out to the listeners held by the single shared handler in the
 * companion; delivery is synchronous on the caller's thread, in the order the listeners were
 * added.
 */
package com.dranotix.tickets.eventanalytic

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the user actions of the tickets SDK ([UserAnalyticsActions]) to the host app's listeners. */
class UserAnalyticsDelegate {

    data class AnalyticsData(val actionName: String, val data: Bundle? = null)

    fun interface Listener {
        fun onAnalyticsEvent(event: AnalyticsData)
    }

    class Handler {
        /**
         * Copy-on-write, so a listener added during a send is not called until the next send.
         */
        private val listeners = CopyOnWriteArrayList<Listener>()

        fun addListener(listener: Listener) {
            listeners.add(listener)
        }

        fun sendAnalyticsEvent(event: AnalyticsData) {
            listeners.forEach { it.onAnalyticsEvent(event) }
        }
    }

    companion object {
        val handler = Handler()
    }
}
