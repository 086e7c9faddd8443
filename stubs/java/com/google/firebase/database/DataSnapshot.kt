// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database, not served by Maven Central).
package com.google.firebase.database

class DataSnapshot internal constructor(val key: String?, val value: Any?) {
    fun exists(): Boolean = value != null
}
