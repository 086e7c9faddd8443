// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which Maven
// Central doesn't serve and whose backend can't be reached here. The database is the JSON tree of
// stubs/data/firebase/database.json; references address its nodes by slash-separated paths.
// Only the members the app calls.
package com.google.firebase.database

import com.google.firebase.Firebase
import org.json.JSONArray
import org.json.JSONObject
import standin.StandInFiles

class FirebaseDatabase private constructor() {

    internal var persistenceEnabled = false
        private set

    /** The whole tree as maps, lists and plain values, or null when the file is missing. */
    internal val root: Any? by lazy {
        StandInFiles.read("firebase/database.json")?.let { toValue(JSONObject(it)) }
    }

    fun setPersistenceEnabled(isEnabled: Boolean) {
        persistenceEnabled = isEnabled
    }

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, path.trim('/'))

    companion object {
        private val sharedInstance by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = sharedInstance

        private fun toValue(json: Any?): Any? = when (json) {
            is JSONObject -> json.keys().asSequence().associateWith { toValue(json.get(it)) }
            is JSONArray -> (0 until json.length()).map { toValue(json.get(it)) }
            JSONObject.NULL -> null
            is Int -> json.toLong()
            else -> json
        }
    }
}

/** The ktx-style entry point, `Firebase.database`. */
val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
