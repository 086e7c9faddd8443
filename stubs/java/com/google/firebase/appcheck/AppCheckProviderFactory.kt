// Stand-in for Firebase App Check's AppCheckProviderFactory (firebase-appcheck, not served by Maven Central).
package com.google.firebase.appcheck

interface AppCheckProviderFactory {
    fun issueToken(): AppCheckTokenResult
}
