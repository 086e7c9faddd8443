// Stand-in for Airship's PermissionDelegate (urbanairship-core, not served by Maven Central).
package com.urbanairship.permission

import android.content.Context

interface PermissionDelegate {
    fun checkPermissionStatus(context: Context): PermissionStatus
}
