// Stand-in for Airship's SinglePermissionDelegate (urbanairship-core, not served by Maven
// Central): the status of one Android permission.
package com.urbanairship.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

open class SinglePermissionDelegate(private val permission: String) : PermissionDelegate {

    override fun checkPermissionStatus(context: Context): PermissionStatus =
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            PermissionStatus.GRANTED
        } else {
            PermissionStatus.DENIED
        }
}
