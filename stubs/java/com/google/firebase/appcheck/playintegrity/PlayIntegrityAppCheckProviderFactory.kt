// Stand-in for Firebase App Check's Play Integrity provider (firebase-appcheck-playintegrity, not
// served by Maven Central; Play Integrity can't be reached here). The token is the one the
// stand-in backend issues: "token" of stubs/data/firebase/app_check.json; without that file the
// result carries an empty token and an error.
package com.google.firebase.appcheck.playintegrity

import com.google.firebase.FirebaseException
import com.google.firebase.appcheck.AppCheckProviderFactory
import com.google.firebase.appcheck.AppCheckTokenResult
import org.json.JSONObject
import standin.StandInFiles

class PlayIntegrityAppCheckProviderFactory private constructor() : AppCheckProviderFactory {

    override fun issueToken(): AppCheckTokenResult {
        val token = StandInFiles.read("firebase/app_check.json")?.let { JSONObject(it).optString("token") }
        return if (token.isNullOrEmpty()) {
            AppCheckTokenResult("", FirebaseException("Play Integrity attestation unavailable"))
        } else {
            AppCheckTokenResult(token)
        }
    }

    companion object {
        private val sharedInstance by lazy { PlayIntegrityAppCheckProviderFactory() }

        @JvmStatic
        fun getInstance(): PlayIntegrityAppCheckProviderFactory = sharedInstance
    }
}
