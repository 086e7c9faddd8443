// Stand-in for Airship's PermissionsManager (urbanairship-core, not served by Maven Central):
// statuses come from the registered delegates; a change seen by a check is told to the listeners.
package com.urbanairship.permission

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PermissionsManager internal constructor() {

    internal var context: Context? = null

    private val delegates = ConcurrentHashMap<Permission, PermissionDelegate>()
    private val lastStatus = ConcurrentHashMap<Permission, PermissionStatus>()
    private val listeners = CopyOnWriteArrayList<OnPermissionStatusChangedListener>()

    fun setPermissionDelegate(permission: Permission, delegate: PermissionDelegate?) {
        if (delegate == null) delegates.remove(permission) else delegates[permission] = delegate
    }

    fun addOnPermissionStatusChangedListener(listener: OnPermissionStatusChangedListener) {
        listeners.add(listener)
    }

    fun removeOnPermissionStatusChangedListener(listener: OnPermissionStatusChangedListener) {
        listeners.remove(listener)
    }

    fun checkPermissionStatus(permission: Permission, callback: (PermissionStatus?) -> Unit) {
        val ctx = context
        val delegate = delegates[permission]
        val status = if (ctx == null || delegate == null) PermissionStatus.NOT_DETERMINED
        else delegate.checkPermissionStatus(ctx)
        val previous = lastStatus.put(permission, status)
        callback(status)
        if (previous != null && previous != status) listeners.forEach { it.onPermissionStatusChanged(permission, status) }
    }
}
