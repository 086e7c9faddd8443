/*
 * Process-wide wrapper around the AppsFlyer SDK. initAppsFlyer must first succeed with a non-blank
 * key; start then begins session tracking for an activity. Two volatile flags gate repeats:
 * isInitCalled is set once init returns, and isSdkStarted is set only by the start success
 * callback. Deep-link callbacks turn the deep link value into a Uri and emit it on a replay-1
 * shared flow from an IO scope, so a late collector still receives the latest link. shutdown
 * cancels that scope, and no link is emitted after it.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.lanmefen.widgetFramework.models.VzMenuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

object VstAppsflyerManager {

    private const val TAG = "VstAppsflyerManager"

    /* ---------- SDK refs ---------- */
    private val appsflyer: AppsFlyerLib? = AppsFlyerLib.getInstance()
    /**
     * Assigned before the blank check, so a blank key stays stored and start then refuses to run.
     */
    var appsFlyerKey: String? = null
    var fragmentActivity: FragmentActivity? = null

    /* ---------- Gate flags ---------- */
    @Volatile private var isInitCalled = false
    /**
     * Set only in StartListener.onSuccess, so start calls made before that callback, or after a
     * failed start, call the SDK again.
     */
    @Volatile private var isSdkStarted = false

    // ---- Deep-link SharedFlow ----
    private val _deepLinkValueFlow = MutableSharedFlow<Uri>(replay = 1)
    val deepLinkValueFlow: SharedFlow<Uri> = _deepLinkValueFlow.asSharedFlow()

    /**
     * SupervisorJob keeps one failed emission from cancelling the scope and the emissions launched
     * after it.
     */
    private val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Initialize SDK & register deep-link cb; safe to call multiple times */
    fun initAppsFlyer(
        isProduction: Boolean,
        application: Context,
        key: String?,
    ) {
        // Once init has completed, later calls are ignored even with a different key or
        // isProduction; a call rejected for a blank key leaves the flag unset, so it can be
        // retried.
        if (isInitCalled) {
            Timber.tag(TAG).d("Init already called. Skipping.")
            return
        }
        appsFlyerKey = key
        if (key.isNullOrBlank()) {
            Timber.tag(TAG).w("initAppsFlyer called with blank key")
            return
        }
        // Outside production, debug logging is on and the minimum time between sessions is zero.
        if (!isProduction) {
            appsflyer?.setDebugLog(true)
            appsflyer?.setMinTimeBetweenSessions(0)
        }

        appsflyer?.subscribeForDeepLink(OnDeeplinkReceived)
        AppsFlyerLib.getInstance().init(key, null, application)
        isInitCalled = true
        Timber.tag(TAG).d("initAppsFlyer invoked (init only)")
    }

    fun start(activity: FragmentActivity) {
        // Both the init flag and a stored non-blank key are required before the SDK is started.
        if (!isInitCalled || appsFlyerKey.isNullOrBlank()) {
            Timber.tag(TAG).e("Cannot start: SDK not initialized with a key first.")
            return
        }

        if(isSdkStarted) {
            Timber.tag(TAG).d("SDK already started. Ignoring redundant start call.")
            return
        }

        Timber.tag(TAG).d("Starting AppsFlyer SDK session tracking.")
        // If the SDK reference is null, nothing is started and isSdkStarted stays false.
        appsflyer?.start(activity, appsFlyerKey, StartListener)
    }

    /* ---------- Lifecycle cleanup ---------- */

    fun shutdown() {
        Timber.tag(TAG).d("Shutting down manager scope.")
        // Cancelling is one-way: coroutines launched later by the deep-link callback never run, so
        // the flow receives no further Uris.
        managerScope.cancel()
    }

    /* ---------- Callbacks ---------- */
    private object OnDeeplinkReceived : DeepLinkListener {
        override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
            try {
                val status = deepLinkResult.status
                Timber.tag(TAG).d("OnDeeplinkReceived status -> $status")

                when (status) {
                    DeepLinkResult.Status.FOUND -> {
                        // A FOUND result without a deep link object is dropped with no emission.
                        val deepLink = deepLinkResult.deepLink ?: return

                        val isDeferred = deepLink.isDeferred

                        // A missing deep link value or sub1 becomes an empty string instead of
                        // null.
                        val raw = deepLink.deepLinkValue.orEmpty()
                        val sub1 = deepLink.getStringValue("deep_link_sub1").orEmpty()

                        val menuItem =
                            VzMenuItem(
                                deepLink = raw,
                                title = raw,
                                description = sub1,
                            )

                        val uri = Uri.parse(raw)
                        // emit suspends, while the SDK callback does not, so the emission runs in
                        // a coroutine on managerScope.
                        managerScope.launch {

                            _deepLinkValueFlow.emit(uri)
                        }
                        Timber.tag(TAG).d("DeepLink FOUND, enqueuing for processing: $uri")
                    }
                    DeepLinkResult.Status.NOT_FOUND -> {
                        Timber.tag(TAG).d("AppsFlyer deep link NOT_FOUND")
                    }
                    DeepLinkResult.Status.ERROR -> {
                        val err = deepLinkResult.error
                        Timber.tag(TAG).w("AppsFlyer deep link ERROR -> ${deepLinkResult.status}")
                    }
                }
            } catch (e: Throwable) {
                // Any throwable raised while handling the result is logged and kept from reaching
                // the SDK's callback caller.
                Timber.tag(TAG).e(e, "OnDeeplinkReceived.onDeepLinking failed")
            }
        }
    }

    private object StartListener : AppsFlyerRequestListener {
        override fun onSuccess() {
            isSdkStarted = true
            Timber.tag(TAG).d("AppsFlyer started successfully - draining queue")
        }

        override fun onError(errorCode: Int, errorMessage: String) {
            // A failed start leaves isSdkStarted false, so a later start call tries again.
            Timber.tag(TAG).w("AppsFlyer start error: $errorCode / $errorMessage")
        }
    }
}
