// Stand-in for Airship (com.urbanairship.android:urbanairship-core), which Maven Central doesn't
// serve and whose backend can't be reached here: takeOff makes a local channel; push, contact,
// attributes and tags are kept in memory. Only the members the app calls; both the property and
// the getter/function spellings the callers use are offered.
package com.urbanairship

import android.app.Application
import com.urbanairship.analytics.Analytics
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contacts.Contact
import com.urbanairship.permission.PermissionsManager
import com.urbanairship.push.PushManager

object Airship {

    private var app: Application? = null
    private val readyCallbacks = mutableListOf<(Airship) -> Unit>()

    @get:JvmName("flying")
    val isFlying: Boolean
        get() = app != null

    fun isFlying(): Boolean = isFlying

    val application: Application
        get() = app ?: throw IllegalStateException("Airship has not taken off")

    @get:JvmName("channel")
    val channel = AirshipChannel()
    fun getChannel(): AirshipChannel = channel

    @get:JvmName("contact")
    val contact = Contact()
    fun getContact(): Contact = contact

    val push = PushManager()
    val analytics = Analytics()
    val permissionsManager = PermissionsManager()

    /** Takes off once: creates the channel and runs the ready callbacks. */
    fun takeOff(application: Application, options: AirshipConfigOptions? = null, callback: ((Airship) -> Unit)? = null) {
        val pending = synchronized(this) {
            if (app != null) return
            app = application
            permissionsManager.context = application
            push.context = application
            readyCallbacks.toList().also { readyCallbacks.clear() }
        }
        channel.enableChannelCreation()
        callback?.invoke(this)
        pending.forEach { it(this) }
    }

    /** Runs [callback] now when Airship has taken off, else right after takeOff. */
    fun onReady(callback: (Airship) -> Unit) {
        synchronized(this) {
            if (app == null) {
                readyCallbacks.add(callback)
                return
            }
        }
        callback(this)
    }
}
