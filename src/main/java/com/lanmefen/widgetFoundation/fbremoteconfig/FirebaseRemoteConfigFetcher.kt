/*
 * Wraps the Firebase Remote Config singleton in a process-wide object that fetches config on
 * demand, keeps it current through real-time updates and offers typed getters.
 * initFirebaseRemoteConfigSync registers the update listener on its first run, then turns the
 * fetchAndActivate task into a suspend call that returns a Result. Each failure stage logs to
 * breadcrumbs and Timber under its own FB-RCF code. Every stage except the initial fetch also
 * reports that code through FirebaseFlowManager.showError, launched on the shared scope. cancel
 * stops that scope, so coroutines this object launches afterwards do not run.
 */
package com.lanmefen.widgetFoundation.fbremoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.lanmefen.widgetFoundation.appcheck.FirebaseFlowManager
import com.lanmefen.widgetFoundation.utils.WidgetBreadcrumbLoggingUtil
import com.lanmefen.widgetFoundation.utils.loggingEvent.models.LogLevel
import com.lanmefen.widgetFoundation.utils.loggingEvent.models.LogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import timber.log.Timber
import kotlin.coroutines.resume

object FirebaseRemoteConfigFetcher {

    val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * SupervisorJob keeps one failed child from cancelling the scope or its siblings.
     * Dispatchers.Default runs every launched block off the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Read and set only inside init's launched coroutine, which runs on Default pool threads;
     * Volatile makes the write seen by later calls on other threads.
     */
    @Volatile
    private var isListenerSetup = false

    private fun setupConfigUpdateListener() {
        Timber.tag("FirebaseRemoteConfig").d("Setting up ConfigUpdateListener...")
        // Real-time updates arrive fetched but not active, so onUpdate must call activate before
        // getters see the new values.
        firebaseRemoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                Timber.tag("FirebaseRemoteConfig")
                    .d("Config update detected. Activating...")
                firebaseRemoteConfig.activate().addOnCompleteListener { task ->
                    coroutineScope.launch {
                        if (task.isSuccessful) {
                            Timber.tag("FirebaseRemoteConfig")
                                .d("Config update activation - success")
                        } else {
                            val logData = HashMap<String, String>()
                            logData["logTag"] = "FirebaseRemoteConfig"
                            logData["logValue"] =
                                "FB-RCF-03 Firebase Remote Config Activation failed after updation. Error : ${task.exception}"
                            WidgetBreadcrumbLoggingUtil.loggingEvent(logData, LogLevel.Level2, LogType.Error)
                            Timber.tag("FirebaseRemoteConfig").e("FB-RCF-03 Firebase Remote Config Activation failed after updation. Error : ${task.exception}")
                            FirebaseFlowManager.showError("FB-RCF-03")
                        }
                    }
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                val logData = HashMap<String, String>()
                logData["logTag"] = "FirebaseRemoteConfig"
                logData["logValue"] = "FB-RCF-02 Firebase Remote Config Update failed. error: ${error.localizedMessage}"
                WidgetBreadcrumbLoggingUtil.loggingEvent(logData, LogLevel.Level2, LogType.Error)
                Timber.tag("FirebaseRemoteConfig").e("FB-RCF-02 Firebase Remote Config Update failed. error: ${error.localizedMessage}")
                // Logging happens synchronously on the callback; only the error display is
                // launched.
                coroutineScope.launch {
                    FirebaseFlowManager.showError("FB-RCF-02")
                }
            }
        })
    }

    /**
     * Suspends until fetchAndActivate completes and returns success(true) whenever the task
     * succeeds, ignoring the task's own Boolean result. A failed task returns a failure holding
     * only the code FB-RCF-01. A synchronous exception while registering returns a failure holding
     * that exception.
     */
    suspend fun initFirebaseRemoteConfigSync(): Result<Boolean> =
        suspendCancellableCoroutine { continuation ->
            coroutineScope.launch {
                try {
                    // The update listener is registered only once per process
                    if (!isListenerSetup) {
                        setupConfigUpdateListener()
                        isListenerSetup = true
                    }
                    firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Timber.tag("FirebaseRemoteConfig").d("fetchAndActivate - success (initial fetch)")
                            // The isActive guard skips resuming when the caller was cancelled or
                            // the continuation already resumed; resuming twice would throw.
                            if (continuation.isActive) continuation.resume(Result.success(true))
                        } else {
                            val logData = HashMap<String, String>()
                            logData["logTag"] = "FirebaseRemoteConfig"
                            logData["logValue"] = "FB-RCF-01 Firebase Remote Config Fetch failed."
                            WidgetBreadcrumbLoggingUtil.loggingEvent(logData, LogLevel.Level2, LogType.Error)
                            Timber.tag("FirebaseRemoteConfig").e("Firebase Remote Config Fetch failed.")
                            // The task's exception is dropped here; callers only see the code
                            // string.
                            if (continuation.isActive) continuation.resume(Result.failure(Exception("FB-RCF-01")))
                        }
                    }
                } catch (e: Exception) {
                    val logData = HashMap<String, String>()
                    logData["logTag"] = "FirebaseRemoteConfig"
                    logData["logValue"] = "FB-RCF-01 Firebase Remote Config Fetch failed. ${e.localizedMessage}"
                    WidgetBreadcrumbLoggingUtil.loggingEvent(logData, LogLevel.Level2, LogType.Error)
                    Timber.tag("FirebaseRemoteConfig").e("FB-RCF-01 Firebase Remote Config Fetch failed. ${e.localizedMessage}")
                    if (continuation.isActive) continuation.resume(Result.failure(e))
                }
            }
        }

    /**
     * A missing key yields an empty string, which JSONObject rejects. Valid JSON that is not an
     * object, such as "[1,2]", is also rejected. In both cases the catch returns an empty
     * JSONObject, so callers must treat missing fields as absent config.
     */
    fun getJSONValueFromFRCFG(key: String): JSONObject {
        return try {
            JSONObject(firebaseRemoteConfig.getString(key))
        } catch (e: Exception) {
            val logData = HashMap<String, String>()
            logData["logTag"] = "FirebaseRemoteConfig"
            logData["logValue"] = "FB-RCF-04 Firebase Remote Config Invalid Key / No data for given key '$key': ${e.localizedMessage}"
            WidgetBreadcrumbLoggingUtil.loggingEvent(logData, LogLevel.Level2, LogType.Error)
            Timber.tag("FirebaseRemoteConfig").e("FB-RCF-04 Firebase Remote Config Invalid Key / No data for given key '$key': ${e.localizedMessage}")
            // The error display is launched asynchronously, so the empty object is returned
            // without waiting for it.
            coroutineScope.launch {
                FirebaseFlowManager.showError("FB-RCF-04")
            }
            JSONObject()
        }
    }

    /**
     * This and the following getters return Firebase's static defaults ("", false, 0, 0.0) for
     * keys with no value. No error is logged for them.
     */
    fun getStringValueFromFRCFG(key: String): String {
        return firebaseRemoteConfig.getString(key)
    }

    fun getBooleanValueFromFRCFG(key: String): Boolean {
        return firebaseRemoteConfig.getBoolean(key)
    }

    fun getLongValueFromFRCG(key: String): Long {
        return firebaseRemoteConfig.getLong(key)
    }

    fun getDoubleValueFromFRCG(key: String): Double {
        return firebaseRemoteConfig.getDouble(key)
    }

    /**
     * The scope cannot be restarted after cancel, because the object holds it as a val.
     */
    fun cancel() {
        coroutineScope.cancel()
    }
}
