/*
 * Wraps an InitCore in one shared instance. It exposes the stored user and ad ids, signs strings
 * with HMAC-SHA512 as hex, and reads and writes the VenueIdentity preferences. It also runs a
 * non-cancelable progress dialog and posts venue events. showProgress records the activity that
 * hideProgress, or a dismiss or cancel of the dialog, later finishes, so both act on the same
 * activity. logEvent assembles an event from preferences and hands its JSON to logVenueEvent,
 * which sends it asynchronously through ApiClient.venueClient.
 */
package com.alnovex.initv2.utility

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.alnovex.initv2.R
import com.alnovex.initv2.core.InitConfig
import com.alnovex.initv2.core.InitCore
import com.alnovex.initv2.holder.EmkitGeofenceNotifier
import com.alnovex.initv2.model.LogVenueEvent
import com.alnovex.initv2.retrofit.ApiClient
import com.alnovex.initv2.retrofit.ApiInterface
import com.lanmefen.utils.logs.Logger
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Formatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor is private, so getInstance is the only way to get an instance, and the InitCore
 * is built once from the context given to the first call.
 */
class InitV2Utility private constructor(private val context: Context) {

    private var prg: ProgressDialog? = null
    private var progressContext: Context? = null
    private val TAG = InitV2Utility::class.java.name
    private val initManager: InitCore
    init {
        initManager = InitConfig.buildInitCore(context)
    }

    companion object {
        private var initInstance: InitV2Utility? = null
        private const val HMAC_SHA512_ALGORITHM = "HmacSHA512"
        var geofenceNotifier: EmkitGeofenceNotifier? = null

        /**
         * The context from the first call is kept for the life of the process; later calls return
         * that same instance and ignore their argument.
         */
        @JvmStatic
        fun getInstance(context: Context): InitV2Utility {
            if (null == initInstance) {
                initInstance = InitV2Utility(context)
            }
            return initInstance!!
        }
    }

    /**
     * Returns the vz user id, falls back to emkitInfo only when that id is null, and returns null
     * when both are null.
     */
    fun getEmp2UserId(): String? {
        return initManager.vzUserId ?: initManager.emkitInfo
    }

    fun getAdId(): String? {
        return initManager.adId
    }

    fun getAdOptIn(): Boolean {
        return initManager.adOptIn
    }

    /**
     * Clears both values that getEmp2UserId reads from.
     */
    fun clearEmp2UserId()
    {
        initManager.clearVzUserId()
        initManager.clearEmkitInfo()
    }


    /**
     * Each byte becomes two lowercase hex digits, and Formatter treats a negative Byte as
     * unsigned, so -1 gives "ff" and 10 gives "0a".
     */
    private fun toHexString(bytes: ByteArray): String {
        val formatter = Formatter()
        for (b in bytes) {
            formatter.format("%02x", b)
        }
        return formatter.toString()
    }

    /**
     * Keys the MAC with the UTF-8 bytes of key and returns the 64-byte digest as 128 hex
     * characters. A null key makes SecretKeySpec throw IllegalArgumentException.
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeyException::class)
    fun calculateHMACSHA512(data: String?, key: String?): String {
        val signingKey = SecretKeySpec(key?.toByteArray(Charsets.UTF_8), HMAC_SHA512_ALGORITHM)
        val sha512_HMAC = Mac.getInstance(HMAC_SHA512_ALGORITHM)
        sha512_HMAC.init(signingKey)
        val macData: ByteArray = sha512_HMAC.doFinal(data?.toByteArray(Charsets.UTF_8))

        return toHexString(macData)
    }

    /**
     * Only the presence of AccessToken in VenueIdentity counts; its value is not checked.
     */
    fun isUserSignedIn(): Boolean {
        val settings: SharedPreferences =
            context.getSharedPreferences("VenueIdentity", Context.MODE_PRIVATE)
        return settings.getString("AccessToken", null) != null
    }

    /**
     * Returns "" until setIdentityDomain has stored a value.
     */
    fun getGetIdentityDomain(): String {
        val settings: SharedPreferences =
            context.getSharedPreferences("VenueIdentity", Context.MODE_PRIVATE)
        return settings.getString("identityDomain", "").toString()
    }

    fun setIdentityDomain(value: String) {
        val settings: SharedPreferences =
            context.getSharedPreferences("VenueIdentity", Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putString("identityDomain", value)
        // apply writes to disk in the background, but a later getGetIdentityDomain in the same
        // process already sees the new value.
        editor.apply()
    }

    /*Show Progress Bar*/
    fun showProgress(mcontext: Context) {
        // mcontext must be an Activity, because both cancel and dismiss of the dialog finish it. A
        // dialog already showing is dismissed first, without finishing its activity. Errors while
        // creating the dialog are swallowed.
        progressContext = mcontext

        try {
            // A previous dialog that is no longer showing is replaced without being dismissed.
            if (prg != null) {
                if (prg!!.isShowing) {
                    prg!!.setOnDismissListener(null)
                    prg!!.dismiss()
                    prg = null
                }
            }
            prg = ProgressDialog(progressContext, R.style.venueprogressdialog)
            prg!!.setCancelable(false)
            // setCancelable(false) keeps the back key from canceling, so this listener runs only
            // on an explicit cancel().
            prg!!.setOnCancelListener { dialog -> (mcontext as Activity?)!!.finish() }
            prg!!.setOnDismissListener { dialog -> (mcontext as Activity?)!!.finish() }
            prg!!.show()
        } catch (e: Exception) {
        }

    }

    /*Hide Progress Bar*/
    fun hideProgress() {
        // The dialog itself is not dismissed here; instead the activity recorded by showProgress
        // is finished, and only while the dialog is showing. Before the first showProgress,
        // nothing happens.
        if (prg != null) {
            if (prg!!.isShowing) {
                (progressContext as Activity?)!!.finish()
            }
        }
    }

    /*Log Events*/
    fun logEvent(event: String?, category: String?, label: String?) {
        // AppUserId is read from the EmvenueMaster preferences and is "" when it is absent.
        val settings = context.getSharedPreferences("EmvenueMaster", Context.MODE_PRIVATE)

        val appUserId: String? = settings.getString("AppUserId", "")
        val venueEvent: LogVenueEvent = LogVenueEvent()
        venueEvent.setAppUserId(appUserId)
        venueEvent.setEventCategory(category)
        venueEvent.setEventType(event)
        venueEvent.setEventValue(label)
        // Whatever the device state, the screen reference and session are sent blank, the position
        // as "0.0" and "0.0", and places as an empty list.
        venueEvent.setScreenReference("")
        venueEvent.setSessionId("")
        venueEvent.setLatitude("0.0")
        venueEvent.setLongitude("0.0")
        venueEvent.setPlaces(ArrayList())
        val gson = Gson()
        val jsonString = gson.toJson(venueEvent)
        logVenueEvent(jsonString)

    }

    /*Send Log Event*/
    fun logVenueEvent(jsonString: String) {
        val finalBody: RequestBody = jsonString.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        // venueClient builds a new Retrofit and OkHttpClient on every read, so each event pays
        // that setup cost.
        val apiInterface: ApiInterface = ApiClient.venueClient.create(
            ApiInterface::class.java
        )
        val responseCall: Call<ResponseBody> = apiInterface.logEventService(finalBody)
        // enqueue returns at once; the outcome is only logged, and no result or error ever reaches
        // the caller.
        responseCall.enqueue(object : Callback<ResponseBody> {


            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Logger.e(TAG, "LogEventService Success" + response.body())
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Logger.e(TAG, "response code is" + response.code())
                    } else {
                        Logger.e(TAG, "response code is" + response.code())
                    }
                } else {
                    Logger.e(TAG, "response code is" + response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Log error here since request failed
                Logger.e(TAG, "Unable to submit Get to API.")
            }
        })
    }

}
