// Stand-in for Airship's OnPermissionStatusChangedListener (urbanairship-core).
package com.urbanairship.permission

fun interface OnPermissionStatusChangedListener {
    fun onPermissionStatusChanged(permission: Permission, status: PermissionStatus)
}
