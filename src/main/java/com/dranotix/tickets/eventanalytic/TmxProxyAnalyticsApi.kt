/*
 * Sends SDK analytics through a lazily built AnalyticsQueue. Each tracking method with a body puts
 * its data in a JSON object, turns it into an event with AnalyticsQueue.makeAnalyticsEvent and
 * hands it to queue.putEvent. setApiKey, clearCache, setBatchSize and forceSend go straight to the
 * queue. The queue is created on first use together with a device-info object built from the token
 * manager's HMAC id, so the first queue call fixes that device info for the life of this
 * singleton.
 */
package com.dranotix.tickets.eventanalytic

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import com.dranotix.tickets.di.TicketsSdkKoinContext
import com.dranotix.tickets.eventanalytic.AnalyticsConstants.AccountDetails
import com.dranotix.tickets.eventanalytic.AnalyticsConstants.EventDetails
import com.dranotix.tickets.eventanalytic.AnalyticsConstants.PostingDetails
import com.dranotix.tickets.eventanalytic.AnalyticsQueue.AnalyticsEventType
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.TokenManager
import com.dranotix.tickets.newarchitecture.util.text.isNfcSupported
import com.dranotix.tickets.util.CommonUtils
import com.dranotix.tickets.util.Log
import org.json.JSONObject
import org.koin.core.annotation.Single

/**
 * This class provides an API for event analytics.
 */
@Single
class TmxProxyAnalyticsApi(context: Context) : AnalyticsApi {

    private val context: Context
    private val tokenManager by lazy { TokenManager.getInstance() }
    /**
     * This is read once, on first access. If hmacId is null at that moment, the value stays null
     * for good because lazy caches its result, and the queue and DEVICE_INFO events then carry
     * null device data.
     */
    private val deviceInfo by lazy { tokenManager.hmacId?.let { prepareDeviceInfo(it) } }
    /**
     * Creating the queue forces deviceInfo, so the first call to any queue-backed method also
     * reads the HMAC id.
     */
    private val queue by lazy { AnalyticsQueue(context, deviceInfo) }

    init {
        this.context = context
    }

    override fun setApiKey(consumerKey: String) {
        queue.setApiKey(consumerKey)
    }

    /**
     * Builds the device snapshot field by field. If a step throws, for example getPackageInfo, the
     * fields added before it are kept and the partial object is still returned after logging.
     */
    private fun prepareDeviceInfo(hmacId: String): JSONObject {
        val deviceInfo = JSONObject()

        try {
            deviceInfo.put("did", AnalyticsUtils.getUniqueDeviceId(context))
            deviceInfo.put("db", Build.BRAND)
            deviceInfo.put("dm", Build.MODEL)
            deviceInfo.put("ot", "Android")
            deviceInfo.put("ov", Build.VERSION.RELEASE)
            deviceInfo.put("apn", context.applicationInfo.name)
            deviceInfo.put("apid", context.packageName)
            deviceInfo.put("hhmac", hmacId)
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            deviceInfo.put("apv", packageInfo.versionName)
            deviceInfo.put("sv", CommonUtils.getPsdkVersionString())


            // Uses the system display metrics, not the app's. For example, 2340 by 1080 pixels at
            // density 2.75 gives rpx "2340x1080" and rdp "850x392", because 2340/2.75 and
            // 1080/2.75 are truncated to whole numbers. Height always comes first.
            val metrics = Resources.getSystem().displayMetrics
            val height = metrics.heightPixels
            val width = metrics.widthPixels
            val heightDp = (height / metrics.density).toInt()
            val widthDp = (width / metrics.density).toInt()
            deviceInfo.put("rpx", "" + height + "x" + width)
            deviceInfo.put("rdp", "" + heightDp + "x" + widthDp)
            deviceInfo.put(
                "nfc",
                context.isNfcSupported
            )

        } catch (e: Exception) {
            Log.e(TAG, "Error building analytics Event for DEVICE_INFO type")
        }
        return deviceInfo
    }

    /**
     * Sends the cached device snapshot, so the same object is reused on every call.
     */
    override fun trackDevice() {
        val eventObj =
            AnalyticsQueue.makeAnalyticsEvent(AnalyticsEventType.DEVICE_INFO, deviceInfo)

        queue.putEvent(eventObj)
    }

    override fun trackWallet(eventId: String) {
    }

    override fun trackEventDetails(eventDetails: EventDetails) {
    }

    override fun trackDatetimeChanged() {
        val eventObj = AnalyticsQueue.makeAnalyticsEvent(AnalyticsEventType.DATETIME_CHANGED)

        queue.putEvent(eventObj)
    }


    override fun trackNtpTimeSync(
        serverPool: String,
        syncSucceeded: Boolean,
        hasNetworkAccess: Boolean,
        offset: Long
    ) {
        val eventData = JSONObject()

        try {
            // Packs all four values into one pipe-separated label, such as "pool|true|false|-120".
            eventData.put("el", serverPool + "|" + syncSucceeded + "|" + hasNetworkAccess + "|" + offset)
        } catch (e: Exception) {
            Log.e(TAG, "Error building analytics Event for DEVICE_INFO type")
        }

        val eventObj = AnalyticsQueue.makeAnalyticsEvent(AnalyticsEventType.NTP_SYNC, eventData)

        queue.putEvent(eventObj)
    }


    override fun trackSecureViewNotRefreshed() {
        val eventObj =
            AnalyticsQueue.makeAnalyticsEvent(AnalyticsEventType.SECURE_VIEW_NOT_REFRESHED)


        queue.putEvent(eventObj)
    }

    override fun trackEntryMethod(eventId: String, entryType: AnalyticsConstants.EntryType) {
    }

    override fun trackAccountDetails(accountDetails: AccountDetails) {
    }

    /**
     * Only the team client id goes into the label, so type and success are not part of the event.
     */
    override fun trackLogin(type: TMLoginApi.BackendName, teamClientId: String, success: Boolean) {
        val eventData = JSONObject()

        try {
            eventData.put("el", teamClientId)
        } catch (e: Exception) {
            Log.e(TAG, "Error building analytics Event")
        }

        val eventObj = AnalyticsQueue.makeAnalyticsEvent(AnalyticsEventType.LOGIN, eventData)

        queue.putEvent(eventObj)
    }

    override fun trackLogout(email: String, backendName: TMLoginApi.BackendName) {
    }


    override fun renderBarcode(isFirstTime: Boolean, ticketId: String?, eventId: String?) {
        val eventData = JSONObject()

        try {
            // Null ids become "-1", so a first render with no ids gives "true|-1|-1".
            eventData.put(
                "el",
                isFirstTime.toString() + "|" + (ticketId ?: "-1") + "|" + (eventId ?: "-1")
            )
        } catch (e: Exception) {
            Log.e(TAG, "Error building analytics Event")
        }

        val eventObj = AnalyticsQueue.makeAnalyticsEvent(AnalyticsEventType.RENDER_BARCODE, eventData)

        queue.putEvent(eventObj)
    }

    override fun trackTicketDetails(eventId: String) {
    }


    override fun trackPostingInitiated(postingDetails: PostingDetails) {
    }

    override fun trackPostingEdit(postingDetails: PostingDetails) {
    }

    override fun trackPostingCancelled(ticketsNumber: Int, postingId: String) {
    }

    override fun trackTransferInit(ticketsNumber: Int) {
    }

    override fun trackTransferCancel(ticketsNumber: Int) {
    }

    override fun screenshotTaken() {
        val eventObj = AnalyticsQueue.makeAnalyticsEvent(AnalyticsEventType.RET_SCREENSHOT)

        queue.putEvent(eventObj)
    }

    override fun clearCache() {
        queue.clearCache()
    }

    override fun setBatchSize(batchSize: Int) {
        queue.setBatchSize(batchSize)
    }

    override fun forceSend() {
        // Delegates to queue.send to push queued events on demand.
        queue.send()
    }

    companion object {
        private val TAG = "AnalyticsQueue"

        /**
         * @return Current client API instance.
         */
        val instance: TmxProxyAnalyticsApi
            @Synchronized get() = TicketsSdkKoinContext.koin.get()
    }
}
