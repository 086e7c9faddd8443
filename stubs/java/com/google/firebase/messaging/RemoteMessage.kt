// Stand-in for firebase-messaging's RemoteMessage (not served by Maven Central): a push's data.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String> = emptyMap()) {
    override fun toString(): String = "RemoteMessage(data=$data)"
}
