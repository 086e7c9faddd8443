// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (firebase-config, not served by Maven Central).
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

class FirebaseRemoteConfigException(message: String, cause: Throwable? = null) : FirebaseException(message, cause ?: Exception(message))
