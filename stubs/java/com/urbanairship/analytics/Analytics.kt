// Stand-in for Airship's Analytics (urbanairship-core, not served by Maven Central): the session id.
package com.urbanairship.analytics

import java.util.UUID

class Analytics internal constructor() {
    val sessionId: String = UUID.randomUUID().toString()
}
