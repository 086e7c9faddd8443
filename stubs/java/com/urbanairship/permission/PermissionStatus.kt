// Stand-in for Airship's PermissionStatus (urbanairship-core, not served by Maven Central).
package com.urbanairship.permission

enum class PermissionStatus(val value: String) {
    GRANTED("granted"),
    DENIED("denied"),
    NOT_DETERMINED("not_determined")
}
