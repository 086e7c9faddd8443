/*
 * Gives an app one singleton facade over the SDK: it starts and ends the SDK session and sends
 * profile data through InitCore, calls REST endpoints for user details, messages, the inbox and
 * notification categories, and keeps the appearance config and member info in the "VenueInit"
 * SharedPreferences. Almost every network method first reads the stored emp2UserId, either through
 * InitV2Utility or straight from the "emkit_info" preferences, so sign-in through initEmkit has to
 * come first. Requests are queued with Retrofit's enqueue, and results come back later through the
 * notifier passed in, never as a return value. Notification categories use two chained calls, one
 * for the category list and one for this user's per-category states, and may retry once through
 * updateSDKSettings.
 */
package com.alnovex.initv2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.alnovex.initv2.core.InitConfig
import com.alnovex.initv2.core.InitCore
import com.alnovex.initv2.core.SignOutListener
import com.alnovex.initv2.holder.EmkitInboxNotifier
import com.alnovex.initv2.holder.EmkitInternalInitNotifier
import com.alnovex.initv2.holder.EmkitInternalSettingsNotifier
import com.alnovex.initv2.holder.EmkitMessagesNotifier
import com.alnovex.initv2.holder.EmkitProfilePictureNotifier
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.holder.NotificationCatNotifier
import com.alnovex.initv2.holder.NotificationCategoriesNotifier
import com.alnovex.initv2.holder.UserDetailsNotifier
import com.alnovex.initv2.holder.UserSignInNotifier
import com.alnovex.initv2.holder.LanmefenProxyNotifier
import com.alnovex.initv2.model.EmkitAppearanceConfig
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.model.EmkitMessageObjectData
import com.alnovex.initv2.model.EmkitProxyRequestObject
import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationCategoryObject
import com.alnovex.initv2.model.NotificationResponse
import com.alnovex.initv2.retrofit.ApiClient
import com.alnovex.initv2.retrofit.ApiInterface
import com.alnovex.initv2.retrofit.InitGeneralAPIService
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.initv2.utility.LanmefenProxyApiService
import com.lanmefen.utils.logs.Logger
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor is private, so getInstance is the only way to get an instance; the Context given
 * to the first call is the one used for preferences, resources and activity launches for the rest
 * of the process.
 */
class EmkitInitMaster private constructor(private var context: Context) {

    /**
     * Built once for each instance from the first context; every InitCore call below (init,
     * logout, user updates) goes through it.
     */
    private val initManager: InitCore = InitConfig.buildInitCore(context)

    private val TAG = EmkitInitMaster::class.java.name

    // Initialise the EMKIT SDK passing the Identity GUID and Notifier
    fun initEmkit(identityGUID: String?, notifier: EmkitInternalInitNotifier?) {
        // The notifier is wrapped together with this instance, so the init result is handled by
        // EmkitInitListener before anything reaches the caller.
        initManager.initEmKit(identityGUID, EmkitInitListener(notifier, this))
    }

    fun emKitLogOut(listener: SignOutListener?) {
        // The caller's listener is passed straight through, null included.
        initManager.emKitUserLogOut(listener)
    }

    // Sends the given profile values; skidataUserId goes into the external object references
    fun updateUserInfo(appUserId: String?, userProfileData: Map<String, String>?, notifier: EmkitUpdateUserNotifier?) {
        // A stored emp2UserId is the precondition; without one no request is made and the notifier
        // only gets onUpdateUserError.
        if (InitV2Utility.getInstance(context).getEmp2UserId() != null) {
            val userProfileMap: MutableMap<String, String> = HashMap()
            var skiDataObj = ""

            // Keys match case-insensitively: {"SkidataUserId":"42","firstName":"A"} gives
            // skiDataObj "42" and userProfileMap {"firstName":"A"}. If the key appears more than
            // once, the last value read wins.
            userProfileData?.forEach {
                // Entries whose key or value is null, which is possible when a Java caller passes
                // the map, are skipped rather than sent.
                if (it.key != null && it.value != null) {
                    when (it.key.equals("skidataUserId", true)) {
                        true -> skiDataObj = it.value
                        else -> userProfileMap[it.key] = it.value
                    }
                }
            }
            val externalObjectData: MutableMap<String, String> = HashMap()

            // The external object always carries all three keys; only skidataUserId can be
            // non-empty, and it is "" when the input had no such key.
            externalObjectData["dolphinsUserId"] = ""
            externalObjectData["skidataUserId"] = skiDataObj
            externalObjectData["gimbalUserId"] = ""

            initManager.updateUserInfo(appUserId, userProfileMap, externalObjectData, notifier)
        } else {
            notifier?.onUpdateUserError()

        }
    }

    /**
     * Reads only three exact-case keys and sends nothing else. No notifier is passed, so the
     * caller never learns whether the update worked.
     */
    fun updateExternalObject(userProfileData: Map<String, String>) {
        val userProfileMap: MutableMap<String, String> = HashMap()

        val guid = userProfileData["Identity_GUID"]
        // A missing or empty GUID leaves the profile map empty rather than sending an empty value.
        if (!guid.isNullOrEmpty()) {
            userProfileMap["Identity_GUID"] = guid
        }

        val externalObjectData: MutableMap<String, String> = HashMap()
        // Example: {"appUserId":"u1","skidataUserId":"9"} sends appUserId "u1", an empty profile
        // map and external data {dolphinsUserId:"", skidataUserId:"9", gimbalUserId:""}.
        val skiDataObj = userProfileData["skidataUserId"] ?: ""
        externalObjectData["dolphinsUserId"] = ""
        externalObjectData["skidataUserId"] = skiDataObj
        externalObjectData["gimbalUserId"] = ""
        val appUserId = userProfileData["appUserId"]
        initManager.updateUserInfo(appUserId, userProfileMap, externalObjectData, null)
    }

    /**
     * Submits the user profile picture
     */
    fun updateProfilePicture(userProfileData: Map<String, String>?, notifier: EmkitProfilePictureNotifier?) {
        // Stays "" when the input has no appUserId key, and "" is what gets sent in that case.
        var appUserId = ""
        var externalGUID: MutableMap<String, String> = HashMap()
        var profileMap: MutableMap<String, String> = HashMap()

        var skiDataObj = ""

        // Keys match case-insensitively, but each value is stored under the canonical key name;
        // any keys other than these four are dropped.
        userProfileData?.forEach {

            if (it.key != null && it.value != null) {
                when {
                    it.key.equals("appUserId", true) -> {
                        appUserId = it.value
                    }
                    it.key.equals("skidataUserId", true) -> {
                        skiDataObj = it.value
                    }
                    it.key.equals("Identity_GUID", true) -> {
                        externalGUID["Identity_GUID"] = it.value

                    }
                    it.key.equals("userProfile_Photo_Data", true) -> {
                        profileMap["userProfile_Photo_Data"] = it.value
                    }
                }
            }
        }

        val externalObjectData: MutableMap<String, String> = HashMap()
        externalObjectData["dolphinsUserId"] = ""
        externalObjectData["skidataUserId"] = skiDataObj
        externalObjectData["gimbalUserId"] = ""
        // Uses the five-argument overload, so the photo data travels in its own map, separate from
        // the GUID map, and the result goes to UpdateProfilePictureListener, which wraps the
        // notifier and this instance.
        initManager.updateUserInfo(appUserId, externalGUID, externalObjectData, profileMap, UpdateProfilePictureListener(notifier, this))

    }


    /**
     * Builds the device profile sent to InitCore: the optional GUID, the app version and the
     * advertising values. No notifier is involved, so the result is not reported.
     */
    fun updateUserInfo(appUserId: String?, guid: String?) {
        val userProfileData: MutableMap<String, String> = HashMap()
        if (guid != null && guid.isNotEmpty()) {
            userProfileData["Identity_GUID"] = guid
        }
        // Becomes "" when the package lookup fails, and "" is still sent as CurrentAppVersion.
        val appVersion = getAppVersion()
        userProfileData["CurrentAppVersion"] = appVersion

        val advertisementID = InitV2Utility.getInstance(context).getAdId()
        // A missing advertising ID is sent as "", so the ad_id key is always present.
        userProfileData["ad_id"] = advertisementID ?: ""
        // Joining with "" turns whatever getAdOptIn returns into its string form.
        userProfileData["ad_optin"] = "" + InitV2Utility.getInstance(context).getAdOptIn()

        val externalObjectReferenceID: MutableMap<String, String> = HashMap()

        externalObjectReferenceID["dolphinsUserId"] = ""
        externalObjectReferenceID["skidataUserId"] = ""
        externalObjectReferenceID["gimbalUserId"] = ""

        initManager.updateUserInfo(appUserId, userProfileData, externalObjectReferenceID, null)
    }

    /*User Detail*/
    fun getUserDetails(notifier: UserDetailsNotifier) {

        // Creates its own ApiInterface from ApiClient.client instead of using the apiService
        // field.
        val apiSerF = ApiClient.client.create(ApiInterface::class.java)

        // With no stored user id the request still goes out, using an empty id.
        val userIdTemp: String = InitV2Utility.getInstance(context).getEmp2UserId() ?: ""

        val call = apiSerF.getAppUsers(userIdTemp)

        call.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Logger.e(TAG, "UserDetails Result Success" + response.body())
                val initGeneralAPIService = InitGeneralAPIService(context)
                // The response is passed to getHeaders before the status check, so this happens on
                // error codes as well as on 200.
                initGeneralAPIService.getHeaders(response)

                // Only a 200 counts as success; any other code, 204 included, ends in
                // onTraceMessageId("") followed by onUserDetailsFailure.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            response.body()?.let {
                                // The body can be read only once, so it is read here and nowhere
                                // else. If reading throws, the notifier is told of a failure.
                                notifier.onUserDetailsSuccess(it.string())
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            // In every failure path onTraceMessageId("") is called before
                            // onUserDetailsFailure, so callers see both calls in that order.
                            notifier.onTraceMessageId("")
                            notifier.onUserDetailsFailure()
                        }

                    } else {
                        notifier.onTraceMessageId("")
                        notifier.onUserDetailsFailure()
                    }
                } else {
                    notifier.onTraceMessageId("")
                    notifier.onUserDetailsFailure()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Logger.e(TAG, "Unable to submit Get to API.")
                notifier.onTraceMessageId("")
                notifier.onUserDetailsFailure()
            }

        })
    }

    // Opens the hash key screen in a new task
    val hashkey: Unit
        get() {
            // Every read of the hashkey property starts the activity again; it returns no value.
            val intent = Intent(context, HashKeyActivity::class.java)
            // NEW_TASK lets the activity start from a non-Activity context such as the application
            // context, and CLEAR_TASK clears any task it already had.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

    /**
     * Returns the versionName from the app's own package info, or "" if the package cannot be
     * found.
     */
    private fun getAppVersion(): String {
        var version = ""
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            version = pInfo.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return version
    }

    /**
     * Stores the config as Gson JSON under "walletConfig". A null config is written as the JSON
     * text "null", which getAppearanceConfig turns back into null.
     */
    fun saveEMWalletAppearenceConfig(walletAppearenceConfig: EmkitAppearanceConfig?) {
        val gson = Gson()
        val json = gson.toJson(walletAppearenceConfig)
        val prefs = context.getSharedPreferences(INIT_PREFERENCES_KEY, Context.MODE_PRIVATE)
        val prefsEditor = prefs.edit()
        prefsEditor.putString("walletConfig", json)
        // apply writes to disk in the background, but the value can be read from these preferences
        // at once.
        prefsEditor.apply()
    }

    /**
     * Returns null when "walletConfig" has never been saved; otherwise the stored JSON is parsed
     * back into an EmkitAppearanceConfig with Gson.
     */
    fun getAppearanceConfig(): EmkitAppearanceConfig? {
        val prefs = context.getSharedPreferences(INIT_PREFERENCES_KEY, Context.MODE_PRIVATE)
        var modelObj: EmkitAppearanceConfig? = null
        if (prefs.getString("walletConfig", null) != null) {
            prefs.getString("walletConfig", null)
            val gson = Gson()
            val json = prefs.getString("walletConfig", "")
            modelObj = gson.fromJson(json, EmkitAppearanceConfig::class.java)
        }
        return modelObj
    }

    /**
     * Stores the string as given; per the SharedPreferences editor contract, a null value removes
     * the key instead.
     */
    fun saveTMMemberInfo(tmMemberInfoString: String?) {
        val prefs = context.getSharedPreferences(INIT_PREFERENCES_KEY, Context.MODE_PRIVATE)
        val prefsEditor = prefs.edit()
        prefsEditor.putString("tmMemberInfoString", tmMemberInfoString)
        prefsEditor.apply()
    }

    /**
     * Returns null when nothing has been stored, including after clearTMMemberInfo.
     */
    fun getTMMemberInfo(): String? {
        val prefs = context.getSharedPreferences(INIT_PREFERENCES_KEY, Context.MODE_PRIVATE)
        var tmMemberInfoString: String? = null
        if (prefs.getString("tmMemberInfoString", null) != null) {
            tmMemberInfoString = prefs.getString("tmMemberInfoString", null)
        }
        return tmMemberInfoString
    }

    /**
     * Putting null removes "tmMemberInfoString", so the next getTMMemberInfo returns null.
     */
    fun clearTMMemberInfo() {
        val prefs = context.getSharedPreferences(INIT_PREFERENCES_KEY, Context.MODE_PRIVATE)
        val prefsEditor = prefs.edit()
        prefsEditor.putString("tmMemberInfoString", null)
        prefsEditor.apply()
    }

    /**
     * A fixed value returned as it is written; it is not read from build data.
     */
    fun getSDKVersion(): String {
        return "2.2"
    }

    /*Emkit message details*/
    fun getMessagesDetails(notifier: EmkitMessagesNotifier) {

        // Reads the user id from the "emkit_info" file, not from "VenueInit" and not through
        // InitV2Utility.
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val userIdTemp = prefs.getString("emp2UserId", null)

        // With no stored user id, no request is made and the notifier is not called.
        if (userIdTemp != null) {

            // Sends empty strings for the three values that getInboxMessagesDetails fills from its
            // own arguments.
            val call: Call<ResponseBody> = apiService.getMessagesDetails(userIdTemp, "", "", "")

            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Logger.e(TAG, "UserDetails Result Success" + response.body())
                    val initGeneralAPIService = InitGeneralAPIService(context)
                    initGeneralAPIService.getHeaders(response)

                    // Success needs a 200 and a readable body; the raw body text is handed to the
                    // notifier unparsed.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                response.body()?.let {
                                    val responseData: String = it.string()
                                    notifier.onEmkitMessagesListSuccess(responseData)
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                                notifier.onEmkitMessagesListFailure()
                            }

                        } else {
                            notifier.onEmkitMessagesListFailure()
                        }
                    } else {
                        notifier.onEmkitMessagesListFailure()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    notifier.onEmkitMessagesListFailure()
                }

            })
        }
    }

    /**
     * Works like getMessagesDetails, including doing nothing when no user id is stored, but it
     * asks for the unread list and does not pass the response to getHeaders.
     */
    fun getUnReadMessagesDetails(notifier: EmkitMessagesNotifier) {

        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val userIdTemp = prefs.getString("emp2UserId", null)

        if (userIdTemp != null) {

            val call: Call<ResponseBody> = apiService.getUnreadMessagesList(userIdTemp)

            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Logger.e(TAG, "UserDetails Result Success" + response.body())


                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                // The body is read only once. An IOException from reading becomes
                                // onEmkitMessagesListFailure.
                                val responseData: String = response.body()!!.string()
                                notifier.onEmkitMessagesListSuccess(responseData)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                notifier.onEmkitMessagesListFailure()
                            }

                        } else {
                            notifier.onEmkitMessagesListFailure()
                        }
                    } else {
                        notifier.onEmkitMessagesListFailure()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    notifier.onEmkitMessagesListFailure()
                }
            })
        }
    }

    /**
     * Both ids are required: if either is null or empty the failure callback fires at once and no
     * request is made.
     */
    fun getDeleteMessagesDetails(msgID: String?, notifier: EmkitMessagesNotifier) {

        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val userIdTemp = prefs.getString("emp2UserId", null)

        if (userIdTemp.isNullOrEmpty() || msgID.isNullOrEmpty()) {
            notifier.onEmkitMessagesListFailure()
        } else {
            val call: Call<ResponseBody> = apiService.deleteMessage(userIdTemp, msgID)

            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Logger.e(TAG, "UserDetails Result Success" + response.body())

                    // This older delete path expects a 200 with a body, while
                    // getDeleteInboxDetails counts only a 204 as success.
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                val responseData: String = response.body()!!.string()
                                notifier.onEmkitMessagesListSuccess(responseData)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                notifier.onEmkitMessagesListFailure()
                            }

                        } else {
                            notifier.onEmkitMessagesListFailure()
                        }
                    } else {
                        notifier.onEmkitMessagesListFailure()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    notifier.onEmkitMessagesListFailure()
                }

            })
        }
    }

    /**
     * Each call makes a new LanmefenProxyApiService on the stored context, and that service
     * reports to the notifier.
     */
    fun invokeProxyAPI(appid: String?, method: String?, requestObject: EmkitProxyRequestObject, notifier: LanmefenProxyNotifier?) {
        Logger.d("Log Event", "invokeProxyAPI")
        LanmefenProxyApiService(context).getResponseFromProxy(appid, method, requestObject, notifier)
    }

    companion object {

        private var emkitInitMaster: EmkitInitMaster? = null

        private const val INIT_PREFERENCES_KEY = "VenueInit"

        @JvmStatic
        fun getInstance(context: Context): EmkitInitMaster {
            if (emkitInitMaster == null) {
                emkitInitMaster = EmkitInitMaster(context)
            }
            return emkitInitMaster!!
        }
    }


    /**
     * DIRECT IN BOX API
     */

    fun getInboxMessagesDetails(notifier: EmkitInboxNotifier, recvAfterTime: String?, page: String?, size: String?) {
        // Unlike the older message methods, a missing user id is reported as
        // EmkitErrorCode.Unauthorized rather than ignored.
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val userIdTemp = prefs.getString("emp2UserId", null)
        if (userIdTemp == null) {
            notifier.failure(EmkitErrorCode.Unauthorized)
        } else {
            // recvAfterTime, page and size must be non-null: the !! operator throws before any
            // request is queued.
            apiService.getMessagesDetails(userIdTemp, recvAfterTime!!, page!!, size!!).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Logger.e(TAG, "UserDetails Result Success" + response.body())
                    val initGeneralAPIService = InitGeneralAPIService(context)
                    initGeneralAPIService.getHeaders(response)
                    if (response.code() == 200) {
                        if (response.body() == null) {
                            notifier.onTraceMessageId("")
                            notifier.failure(EmkitErrorCode.No_Content)
                        } else {
                            try {
                                response.body()?.let {
                                    // The raw bytes are decoded as UTF-8 whatever charset the
                                    // response declares.
                                    val responseData: String = String(bytes = it.bytes(), charset = Charsets.UTF_8)
                                    val model = Gson().fromJson(responseData, EmkitMessageObjectData::class.java)
                                    // A 200 whose content list is missing or empty counts as
                                    // No_Content. Parse errors also map to No_Content, non-200
                                    // codes to Bad_Gateway and transport failures to No_Network.
                                    if (model == null || model.content == null || model.content!!.size <= 0) {
                                        notifier.onTraceMessageId("")
                                        notifier.failure(EmkitErrorCode.No_Content)
                                    } else {
                                        notifier.success(data = model)
                                    }
                                }
                            } catch (e: Exception) {
                                notifier.onTraceMessageId("")
                                notifier.failure(EmkitErrorCode.No_Content)
                            }
                        }
                    } else {
                        notifier.onTraceMessageId("")
                        notifier.failure(EmkitErrorCode.Bad_Gateway)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    notifier.onTraceMessageId("")
                    notifier.failure(EmkitErrorCode.No_Network)
                }
            })
        }
    }

    /**
     * Reports a missing user id as Unauthorized. msgID must be non-null, because !! throws before
     * the request is queued.
     */
    fun getDeleteInboxDetails(msgID: String?, notifier: EmkitInboxNotifier) {
        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val userIdTemp = prefs.getString("emp2UserId", null)
        if (userIdTemp == null) {
            notifier.failure(EmkitErrorCode.Unauthorized)
        } else {
            apiService.deleteMessage(userIdTemp, msgID!!).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Logger.e(TAG, "UserDetails Result Success" + response.body())
                    // Only a 204 counts as success; a 200 here is reported as Bad_Gateway.
                    if (response.code() == 204) {
                        notifier.success()
                    } else {
                        notifier.failure(EmkitErrorCode.Bad_Gateway)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    notifier.failure(EmkitErrorCode.No_Network)
                }
            })
        }
    }

    /**
     * Fetches the unread count and hands the caller a number rather than raw JSON.
     */
    fun getUnReadInboxDetails(notifier: EmkitInboxNotifier) {

        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val userIdTemp = prefs.getString("emp2UserId", null)
        if (userIdTemp == null) {
            notifier.failure(EmkitErrorCode.Unauthorized)
        } else {
            apiService.getUnreadMessagesList(userIdTemp).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Logger.e(TAG, "UserDetails Result Success" + response.body())
                    // Only 200 is parsed; any other code is reported as Bad_Gateway.
                    if (response.code() == 200) {
                        try {
                            // A null body makes !! throw, and the catch below turns that into
                            // No_Content.
                            val responseData: String = String(bytes = response.body()!!.bytes(), charset = Charsets.UTF_8)
                            val json = JSONObject(responseData)
                            if (json.has("unread")) {
                                // getString also turns a JSON number into text, so {"unread":3}
                                // and {"unread":"3"} both give 3. A value that is not a number
                                // throws during toInt and ends as No_Content.
                                notifier.success(json.getString("unread")!!.toInt())
                            } else {
                                notifier.failure(EmkitErrorCode.No_Content)
                            }
                        } catch (e: Exception) {
                            notifier.failure(EmkitErrorCode.No_Content)
                        }
                    } else {
                        notifier.failure(EmkitErrorCode.Bad_Gateway)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    notifier.failure(EmkitErrorCode.No_Network)
                }
            })
        }
    }

    /**
     * Deletes several messages in one request. A null or empty array still sends the request, with
     * an empty id list.
     */
    fun deleteMessages(msgID: Array<String>?, notifier: EmkitInboxNotifier) {

        val prefs = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val userIdTemp = prefs.getString("emp2UserId", null)
        if (userIdTemp == null) {
            notifier.failure(EmkitErrorCode.Unauthorized)
        } else {
            var messageIds = ""
            if (msgID != null && msgID.isNotEmpty()) {
                for (index in msgID.indices) {
                    // Joins ids with commas: ["a","b","c"] gives "a,b,c". Because the check is
                    // whether the text so far is empty, a leading "" is dropped: ["", "b"] gives
                    // "b".
                    messageIds = if (messageIds.isEmpty()) {
                        msgID[index]
                    } else {
                        "$messageIds,${msgID[index]}"
                    }
                }
            }
            // This endpoint also needs the API key from the emkitAPIKey string resource.
            apiService.deleteMessages(context.resources.getString(R.string.emkitAPIKey), userIdTemp, messageIds).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    Logger.e(TAG, "UserDetails Result Success" + response.body())
                    // Success is a 204 only, as in getDeleteInboxDetails.
                    if (response.code() == 204) {
                        notifier.success()
                    } else {
                        notifier.failure(EmkitErrorCode.Bad_Gateway)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Logger.e(TAG, "Unable to submit Get to API.")
                    notifier.failure(EmkitErrorCode.No_Network)
                }
            })
        }
    }


    /**
     *
     * END OF DIRECT IN BOX API
     *
     */

    private val apiService: ApiInterface = ApiClient.client.create(ApiInterface::class.java)

    /**
     * Needs a stored user id, because !! throws otherwise. It first sends status "1" and, once a
     * body comes back, fetches the categories and passes them to
     * UpdateSdkSettingsCategoriesCallback along with the notifier.
     */
    fun updateSDKSettings(deviceToken: String?, notifier: EmkitInternalSettingsNotifier?) {
        val userId = InitV2Utility.getInstance(context).getEmp2UserId()!!
        apiService.getNotificationStatus(userId, "1").enqueue(object : Callback<NotificationResponse> {
            override fun onResponse(call: Call<NotificationResponse>, response: Response<NotificationResponse>) {
                Logger.i(TAG, response.toString())
                val loginResponse = response.body()
                if (loginResponse != null) {
                    Logger.i(TAG, loginResponse.status!!)
                    // The category request starts only after the status call returns a body, so
                    // the two always run in this order.
                    apiService.getNotificationCategories(context.resources.getString(R.string.emkitAPIKey)).enqueue(UpdateSdkSettingsCategoriesCallback(this@EmkitInitMaster, notifier))
                }
            }

            override fun onFailure(call: Call<NotificationResponse>, t: Throwable) {
                Logger.i(TAG, "error")
                // A transport failure on the status call reports sdkInitSettingsFailure, if a
                // notifier was given.
                notifier?.sdkInitSettingsFailure()
            }
        })
    }

    var userSignInNotifier: UserSignInNotifier? = null

    // Number of retries made while the category states come back empty
    private var notificationIndex: Int = 0

    /**
     * Needs a stored user id and a non-null status, both checked with !! before the request. The
     * reply is handled only by SetNotificationFlagCallback.
     */
    fun setNotificationFlag(status: String?) {
        apiService.getNotificationStatus(InitV2Utility.getInstance(context).getEmp2UserId()!!, status!!).enqueue(SetNotificationFlagCallback())
    }

    /**
     * Builds the category list in two steps: the global key/value list from the first call, then
     * this user's state object from the second, joined on the category key.
     */
    fun getNotificationCategories(notifier: NotificationCategoriesNotifier) {
        apiService.getNotificationCategories(context.resources.getString(R.string.emkitAPIKey)).enqueue(object : Callback<List<NotificationCategory>> {
            override fun onResponse(call: Call<List<NotificationCategory>>, response: Response<List<NotificationCategory>>) {
                if (response.body() != null) {
                    Logger.i(TAG, response.body().toString())
                }
                val notificationResponse = response.body()
                val notificationCategoryObjList: MutableList<NotificationCategoryObject> = mutableListOf()
                // The state request is queued from inside the first call's callback, so it always
                // starts after the category list has arrived.
                apiService.getNotificationCatDetails(InitV2Utility.getInstance(context).getEmp2UserId()!!).enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        try {
                            val emkitNotificationResponse = JSONObject(response.body()?.string())
                            // An empty state object is retried once through updateSDKSettings;
                            // notificationIndex caps this at one retry, and the success and failure
                            // branches reset it to 0 so a later call gets its own retry.
                            if (emkitNotificationResponse.length() > 0) {
                                notificationResponse!!.forEach { notificationCategory ->
                                    val notificationCategoryObject = NotificationCategoryObject()
                                    notificationCategoryObject.key = notificationCategory.notificationCategoryKey
                                    notificationCategoryObject.value = notificationCategory.notificationCategoryValue
                                    // Example: with states {"sports":1,"news":0}, "sports" is
                                    // enabled, while "news" and any key missing from the states
                                    // are disabled, because optInt returns 0 for a missing key.
                                    notificationCategoryObject.isEnabled = emkitNotificationResponse.optInt(notificationCategoryObject.key) == 1
                                    notificationCategoryObjList.add(notificationCategoryObject)
                                }
                                notificationIndex = 0
                                notifier.onSuccess(notificationCategoryObjList)
                            } else if (notificationIndex < 1) {
                                // At this point the list is still empty; the retry hands it and
                                // the notifier to UpdateSdkSettingsStateCallback, using the device
                                // id from EmkitInstance.
                                notificationIndex++
                                updateSDKSettings(EmkitInstance.getInstance(context).getDeviceId(), UpdateSdkSettingsStateCallback(this@EmkitInitMaster, notifier, notificationCategoryObjList))
                            } else {
                                notificationIndex = 0
                                notifier.onFailure("Error in getting notification categories")
                            }
                        } catch (e: Exception) {
                            // Every way out of this flow (success, second empty result, exception
                            // or transport failure) sets notificationIndex back to 0.
                            notificationIndex = 0
                            e.printStackTrace()
                            notifier.onTraceMessageId("")
                            notifier.onFailure("Error in processing states for each category")
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        notificationIndex = 0
                        notifier.onTraceMessageId("")
                        notifier.onFailure("Error in fetching states for each category")
                    }

                })
            }

            override fun onFailure(call: Call<List<NotificationCategory>>, t: Throwable) {
                notificationIndex = 0
                notifier.onTraceMessageId("")
                notifier.onFailure("Error in getting notification categories")
            }
        })
    }

    /**
     * Hand-builds a flat JSON object from category key to an integer state and sends it for the
     * stored user; a stored user id is required because !! throws otherwise.
     */
    fun setNotificationCategories(notificationResponse: List<NotificationCategory>, notify: NotificationCatNotifier) {
        var itemString = ""
        val tmpMap: MutableMap<String, String> = HashMap()
        val tmpMapSize = notificationResponse.size
        for (i in 0 until tmpMapSize) {
            // Goes into a HashMap, so a repeated key keeps its last value, and the order in the
            // JSON follows HashMap iteration, not the input list.
            tmpMap[notificationResponse[i].notificationCategoryKey] = notificationResponse[i].notificationCategoryValue
        }
        val builder = StringBuffer()
        var tempIndex = 1
        for (key in tmpMap.keys) {
            val enabled = tmpMap[key]
            // Each value must parse as an Int; "true" or "" would throw NumberFormatException
            // before any request. Example: news→"1" and sports→"0" give { "news":1 , "sports":0 }.
            builder.append(" \"").append(key).append("\"").append(":").append(enabled!!.toInt()).append(" ")
            // tempIndex counts entries so that no comma follows the last pair; an empty list gives
            // "{}".
            if (tempIndex != tmpMap.size) {
                builder.append(",")
            }
            tempIndex++
        }
        itemString = "{".plus(builder).plus("}")
        val body = itemString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        apiService.setNotificationDetails(InitV2Utility.getInstance(context).getEmp2UserId()!!, body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                Logger.i(TAG, "mmm")
                try {
                    // Success needs a body that parses as a JSON object; a null body or text that
                    // is not JSON ends in the parsing-failure message.
                    val emkitNotificationResponse = JSONObject(response.body()!!.string())
                    notify.onSuccess(emkitNotificationResponse)
                } catch (e: Exception) {
                    notify.onFailure("Error during parsing of data from server.")
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                Logger.i(TAG, "mmm")
                notify.onFailure("Error during saving details in server.")
            }
        })
    }
}
