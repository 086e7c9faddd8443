// Stand-in for Airship's NotificationChannelCompat (urbanairship-core, not served by Maven Central).
package com.urbanairship.push.notifications

class NotificationChannelCompat(val id: String, val name: CharSequence, val importance: Int)
