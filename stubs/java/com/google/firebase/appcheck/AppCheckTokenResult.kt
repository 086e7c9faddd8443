// Stand-in for Firebase App Check's AppCheckTokenResult (firebase-appcheck, not served by Maven Central).
package com.google.firebase.appcheck

import com.google.firebase.FirebaseException

class AppCheckTokenResult(val token: String, val error: FirebaseException? = null)
