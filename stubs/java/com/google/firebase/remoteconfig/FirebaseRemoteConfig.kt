// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which Maven Central
// doesn't serve and whose backend can't be reached here. Fetching reads the key/value pairs of
// stubs/data/firebase/remote_config.json (a flat JSON object); activation makes them the values the
// getters return. Only the members the app calls.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import standin.StandInFiles

class FirebaseRemoteConfig private constructor() {

    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()
    private val updateListeners = mutableListOf<ConfigUpdateListener>()

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener) {
        synchronized(updateListeners) { updateListeners.add(listener) }
    }

    /** Reads the stand-in file; fails when it is missing or not a JSON object. */
    fun fetch(): Task<Void?> = try {
        val text = StandInFiles.read(FILE)
            ?: throw FirebaseRemoteConfigException("No remote config data in stubs/data/$FILE")
        val json = JSONObject(text)
        fetched = json.keys().asSequence().associateWith { json.get(it).toString() }
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e as? FirebaseRemoteConfigException ?: FirebaseRemoteConfigException(e.message ?: "fetch failed", e))
    }

    /** True when fetched values replaced the active ones. */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        val changed = values != active
        active = values
        fetched = null
        return Tasks.forResult(changed)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val fetch = fetch()
        return if (fetch.isSuccessful) activate() else Tasks.forException(fetch.exception!!)
    }

    fun getString(key: String): String = active[key] ?: ""

    fun getBoolean(key: String): Boolean = active[key]?.lowercase() in setOf("true", "1", "yes", "on")

    fun getLong(key: String): Long = active[key]?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = active[key]?.toDoubleOrNull() ?: 0.0

    companion object {
        private const val FILE = "firebase/remote_config.json"
        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}
