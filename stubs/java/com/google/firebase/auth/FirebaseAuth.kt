// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which Maven Central
// doesn't serve and whose backend can't be reached here: anonymous sign-in gives a local user id.
// Only the members the app calls.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import java.util.UUID

class FirebaseAuth private constructor() {

    var currentUserId: String? = null
        private set

    fun signInAnonymously(): Task<AuthResult> {
        val uid = currentUserId ?: UUID.randomUUID().toString().also { currentUserId = it }
        return Tasks.forResult(AuthResult(uid))
    }

    companion object {
        private val sharedInstance by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = sharedInstance
    }
}

/** Stand-in for firebase-auth's AuthResult: the signed-in user's id. */
class AuthResult(val uid: String)

/** The ktx-style entry point, `Firebase.auth`. */
val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
