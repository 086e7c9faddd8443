/*
 * Loads one configuration object from Firebase Realtime Database into
 * FirebaseDataManager.cachedData and reports the outcome through a callback or a suspend wrapper.
 * fetchDataAndSave turns on disk persistence once and picks the database path. It then launches a
 * coroutine on a shared background scope. That coroutine returns early when data is already
 * cached; otherwise it verifies App Check on production release builds or signs in anonymously,
 * reads one snapshot, and converts it with Gson. FirebaseDataManager.isLoading is set true at
 * launch and back to false before each callback, and each callback runs on the main dispatcher.
 */
package com.lanmefen.widgetFoundation.appcheck

import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.appCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.database
import com.google.gson.Gson
import com.lanmefen.widgetFoundation.appcheck.config.AppKeysConfig
import com.lanmefen.widgetFoundation.extensions.printToLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object FirebaseDataFetcher {

    private val firebaseAppCheck: FirebaseAppCheck = Firebase.appCheck
    private val firebaseDatabase = Firebase.database
    private val firebaseAuth = Firebase.auth
    /**
     * A SupervisorJob keeps one failed fetch coroutine from cancelling the scope that later
     * fetches share.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Firebase accepts setPersistenceEnabled only before other use of the database instance, so
     * this flag makes sure it is attempted just once per process.
     */
    private var persistenceEnabled = false

    /**
     * Suspends until the callback fires; a result arriving after the caller was cancelled is
     * dropped because of the isActive check.
     */
    suspend fun fetchDataAndSaveAsync(
        buildConfigFlavor: String,
        buildConfigBuildType: String,
        path: String? = null
    ): Result<Boolean> = suspendCancellableCoroutine { continuation ->
        fetchDataAndSave(buildConfigFlavor, buildConfigBuildType, path) { result ->
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    fun fetchDataAndSave(
        buildConfigFlavor: String,
        buildConfigBuildType: String,
        path: String? = null, dataFetchCallback: (Result<Boolean>) -> Unit
    ) {
        // Synchronized so that two concurrent first calls cannot both try to enable persistence.
        synchronized(this) {
            if (!persistenceEnabled) {
                firebaseDatabase.setPersistenceEnabled(true)
                persistenceEnabled = true
            }
        }
        val database = FirebaseDatabase.getInstance()
        // A null, empty or whitespace-only path falls back to "config_keys"; for example, path "
        // " reads config_keys.
        val databaseReference: DatabaseReference = if(path.isNullOrBlank()) {
            database.getReference("config_keys")
        } else database.getReference(path)
        // Keeps this location mirrored in the local cache, so later reads can be served offline.
        databaseReference.keepSynced(true)

        coroutineScope.launch {
            FirebaseDataManager.isLoading = true

            try {
                // Check if the data is already cached
                FirebaseDataManager.cachedData?.let {
                    FirebaseDataManager.isLoading = false
                    withContext(Dispatchers.Main) { dataFetchCallback(Result.success(true)) }
                    return@launch
                }

                // Production release builds verify App Check; other builds sign in anonymously
                if (buildConfigFlavor.contains("production", ignoreCase = true)
                    && buildConfigBuildType == "release") {
                    Firebase.appCheck.installAppCheckProviderFactory(
                        PlayIntegrityAppCheckProviderFactory.getInstance()
                    )
                    val appCheckTokensResult: AppCheckTokenResult? =
                        Tasks.await(firebaseAppCheck.getToken(false))
                    when {
                        // A missing or empty token is checked before the error message, so it
                        // yields FB-ACT-01 even when an error is also present.
                        appCheckTokensResult == null || appCheckTokensResult.token.isEmpty() -> {
                            FirebaseDataManager.isLoading = false
                            withContext(Dispatchers.Main) { dataFetchCallback(Result.failure(Exception("FB-ACT-01"))) }
                            return@launch
                        }
                        !appCheckTokensResult.error?.message.isNullOrEmpty() -> {
                            FirebaseDataManager.isLoading = false
                            withContext(Dispatchers.Main) { dataFetchCallback(Result.failure(Exception("FB-ACT-02"))) }
                            return@launch
                        }
                        else -> Unit
                    }
                }else{
                    try {
                        // Sign-in failures are reported as FB-AUT-01 rather than as the original
                        // exception, which is only printed.
                        Tasks.await(firebaseAuth.signInAnonymously())
                    }catch (e:Exception){
                        e.printStackTrace()
                        FirebaseDataManager.isLoading = false
                        withContext(Dispatchers.Main) { dataFetchCallback(Result.failure(Exception("FB-AUT-01"))) }
                        return@launch
                    }
                }


                // Fetch data from the database
                val configKeys = getConfigKeysFromDatabase(databaseReference)
                // Null covers three cases: a missing node, a cancelled read, and a failed
                // conversion. All three are reported as FB-RDB-01.
                if(configKeys != null){
                    FirebaseDataManager.cachedData = configKeys
                    FirebaseDataManager.isLoading = false
                    withContext(Dispatchers.Main) { dataFetchCallback(Result.success(true)) }

                }else{
                    FirebaseDataManager.isLoading = false
                    withContext(Dispatchers.Main) { dataFetchCallback(Result.failure(Exception("FB-RDB-01"))) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseDataManager.isLoading = false
                withContext(Dispatchers.Main) { dataFetchCallback(Result.failure(e)) }
            }
        }

    }


    /**
     * Uses a single-value listener so exactly one callback resumes the continuation; read errors
     * resume with null instead of throwing.
     */
    private suspend fun getConfigKeysFromDatabase(databaseReference: DatabaseReference): AppKeysConfig? =
        suspendCoroutine { continuation ->
            databaseReference.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {
                        val appKeysConfig = convertDataSnapshotToObject(dataSnapshot)
                        continuation.resume(appKeysConfig)
                    } else {
                        continuation.resume(null)
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    println("Database Error: ${databaseError.message}")
                    continuation.resume(null)
                }
            })
        }

    /**
     * Round-trips the snapshot's maps, lists and primitives through JSON so Gson can map them onto
     * AppKeysConfig; any parse exception is printed and turned into null.
     */
    private fun convertDataSnapshotToObject(dataSnapshot: DataSnapshot): AppKeysConfig? {
        val dataEncoded = dataSnapshot.value
        dataSnapshot.key.printToLog("#Firebase keys")
        return kotlin.runCatching {
            val gson = Gson()
            val dataJson = gson.toJson(dataSnapshot.value)
            gson.fromJson(dataJson, AppKeysConfig::class.java)
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
    }

    /**
     * Cancel all coroutines when no longer needed
     */
    fun cancel() {
        // The scope is never recreated, so coroutines launched by later fetchDataAndSave calls do
        // not run.
        coroutineScope.cancel()
    }
}
