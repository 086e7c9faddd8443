// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which Maven Central
// doesn't serve and whose attestation backend can't be reached here. The installed provider
// factory issues the token; without one, getToken fails. Only the members the app calls.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseException

class FirebaseAppCheck private constructor() {

    private var factory: AppCheckProviderFactory? = null

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        this.factory = factory
    }

    fun getToken(forceRefresh: Boolean): Task<AppCheckTokenResult> {
        val provider = factory
            ?: return Tasks.forException(FirebaseException("No App Check provider installed"))
        return Tasks.forResult(provider.issueToken())
    }

    companion object {
        private val sharedInstance by lazy { FirebaseAppCheck() }

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = sharedInstance
    }
}

/** The ktx-style entry point, `Firebase.appCheck`. */
val Firebase.appCheck: FirebaseAppCheck
    get() = FirebaseAppCheck.getInstance()
