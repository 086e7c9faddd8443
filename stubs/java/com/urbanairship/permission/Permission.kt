// Stand-in for Airship's Permission (urbanairship-core, not served by Maven Central).
package com.urbanairship.permission

enum class Permission(val value: String) {
    DISPLAY_NOTIFICATIONS("display_notifications"),
    LOCATION("location")
}
