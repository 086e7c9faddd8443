/*
 * Coordinates initialization and user and device sync by combining a persistence store, a network
 * layer and a device source. Cached values such as the user id, init info, ad id, opt-in flag,
 * application data and last uploaded device info are read from and written to the persistence
 * object, while network work reports back through listener callbacks. initEmKit stores the init
 * response and then starts sendDeviceInfo, which asks the device source for ad info and uploads it
 * only when it differs from the last saved DeviceInfo. getApplicationInfo and sendDeviceInfo
 * depend on a stored user id, so setVzUserId has to run first for them to do real work.
 */
package com.alnovex.initv2.core

import android.content.Context

import com.google.gson.Gson
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.network.InitNetworkCore
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit
import com.alnovex.initv2.persistence.InitPersistence
import com.alnovex.initv2.utility.InitV2Utility
import com.lanmefen.utils.android.AndroidUtils
import com.lanmefen.utils.logs.Logger
import com.lanmefen.utils.network.BaseResponseLessListener
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkResponse
import com.lanmefen.utils.utils.VzCalendar

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class InitManager(private val network: InitNetworkCore,
                  private val persistence: InitPersistence, private val device: DeviceCore) : InitCore {

    private val TAG = "InitManager"

    override val vzUserId: String?
        get() {
            return persistence.loadVzUserId()
        }

    /**
     * Saving the user id also stamps the init-received time with the current calendar millis, so
     * that timestamp moves forward whenever an id is set, not only when init completes.
     */
    override fun setVzUserId(VzUserId: String) {
        persistence.saveVzUserId(VzUserId)
        persistence.saveInitReceivedTime(VzCalendar().timeInMillis)
    }

    override val emkitInfo: String?
        get() {
            return persistence.emKitInitInfo
        }

    override val initReceivedTime: Long?
        get() {
            return persistence.loadInitReceivedTime()
        }

    override val adId: String?
        get() {
            return persistence.loadAdId()
        }

    override fun setAdId(adId: String) {
        persistence.saveAdId(adId)
    }


    override var adOptIn: Boolean
        get() {
            return persistence.loadAdOptIn()
        }
        set(adOptIn) {
            persistence.saveAdOptIn(adOptIn)
        }

    override fun clearVzUserId() {
        persistence.deleteVzUserId()
    }

    override fun clearEmkitInfo() {
        persistence.deleteEmKitInitInfo()
    }

    /**
     * Three outcomes are possible: with no stored user id the listener gets onSuccess(null) rather
     * than a failure; with cached application data that data is returned without any network call;
     * otherwise the data is fetched, persisted and then returned.
     */
    override fun getApplicationInfo(listener: ApplicationDataListener?) {
        val vzUserId = vzUserId
        if ( vzUserId.isNullOrEmpty() ) {
            listener?.onSuccess(null)
        } else {
            val appData = persistence.loadApplicationData()
            if ( appData == null) {
                network.getApplicationInfo(object : NetworkListener<ApplicationData> {
                    override fun onResponse(request: Request, response: NetworkResponse<ApplicationData>) {
                        // The body is saved before the listener runs, so later calls take the
                        // cached branch instead of fetching again.
                        persistence.saveApplicationData(response.body())
                        val context = AndroidUtils.mainContext
                        // Both branches push the identity domain into InitV2Utility, but only when
                        // a main context is available and the domain is non-null; otherwise it is
                        // silently skipped.
                        if ( context != null ) {
                            val identityDomain = response.body()?.identityDomain
                            if ( identityDomain != null ) {
                                InitV2Utility.getInstance(context).setIdentityDomain(identityDomain)
                            }
                        }
                        listener?.onSuccess(response.body())
                    }

                    override fun onFailure(request: Request?, t: Throwable) {
                        listener?.onFailure(t.message)
                    }
                })
            } else {

                val context = AndroidUtils.mainContext
                if ( context != null ) {
                    val identityDomain = appData.identityDomain
                    if ( identityDomain != null ) {
                        InitV2Utility.getInstance(context).setIdentityDomain(identityDomain)
                    }
                }

                listener?.onSuccess(appData)
            }
        }

    }

    override fun getSightingURL(): String? {
        return persistence.loadSightingURL()
    }

    override fun getBeaconsURL(): String? {
        return persistence.loadBeaconsURL()
    }

    override fun updateUserInfo(appUserId: String?, profileProperties: Map<String, String>?,
                                externalIds: Map<String, String>?,
                                notifier: EmkitUpdateUserNotifier?) {
        // Delegates to the full overload with no extra top-level fields.
        updateUserInfo(appUserId, profileProperties, externalIds, null, notifier)
    }

    override fun updateUserInfo(appUserId: String?, profileProperties: Map<String, String>?,
                                externalIds: Map<String, String>?,
                                extraData: Map<String, String>?,
                                notifier: EmkitUpdateUserNotifier?) {

        // Builds the request body, for example appUserId "u1", profile {"age":"30"} and external
        // ids {"crm":"9"} give
        // {"appUserId":"u1","device":{...},"userProfile":[{"propertyName":"age","propertyValue":"30"}],"externalUserIds":{"crm":"9"}}.
        val json = JSONObject()
        try {
            if (appUserId != null) {
                json.put("appUserId", appUserId)
            }
            val device = JSONObject()
            if (this.device.deviceKey != null) {
                device.put("deviceKey", this.device.deviceKey)
            }
            if (this.device.androidId != null) {
                device.put("androidId", this.device.androidId)
            }
            // The device object is attached only when at least one of the two identifiers is
            // present, so a device with neither sends no empty "device" entry.
            if (this.device.deviceKey != null || this.device.androidId != null) {
                json.put("device", device)
            }


            val extIds = JSONObject()

            val userProfileJSONArray = JSONArray()
            if (profileProperties != null) {
                val keys = profileProperties.keys
                for (key in keys) {
                    val property = JSONObject()
                    property.put("propertyName", key)
                    property.put("propertyValue", profileProperties[key])
                    userProfileJSONArray.put(property)
                }
                // A non-null but empty profile map still adds an empty "userProfile" array; only a
                // null map leaves the key out.
                json.put("userProfile", userProfileJSONArray)
            }

            if (externalIds != null) {
                val keys = externalIds.keys
                for (key in keys) {
                    extIds.put(key, externalIds[key])
                }
                json.put("externalUserIds", extIds)
            }

            // Extra entries are written last at the top level, so a key such as "appUserId" or
            // "device" replaces the value set above.
            if ( extraData != null ) {
                for ( key in extraData.keys ) {
                    json.put(key, extraData[key])
                }
            }

        } catch (e: JSONException) {

        }

        // Whatever JSON was built before an exception is still sent, since the catch leaves the
        // partial object in place.
        val contentType = "application/json; charset=utf-8"
        val requestBody = json.toString()
                .toRequestBody(contentType.toMediaTypeOrNull())


        // The user id is read from persistence at call time and is passed even when it is null.
        network.updateUserData(vzUserId, requestBody, object : NetworkListener<UserAppData> {
            override fun onResponse(request: Request, response: NetworkResponse<UserAppData>) {
                Logger.i(TAG, response.toString())
                if (notifier != null) {
                    // The typed response body is serialized back to a JSON string with Gson before
                    // being handed to the notifier.
                    notifier.onUpdateUserSuccess(Gson().toJson(response.body()))
                }

            }

            override fun onFailure(request: Request?, t: Throwable) {
                Logger.i(TAG, "error")
                if (notifier != null) {
                    notifier.onUpdateUserError()
                }
            }
        })
    }

    override fun emKitUserLogOut(listener: SignOutListener?) {
        network.emKitUserLogOut(vzUserId, object : NetworkListener<Any> {
            override fun onResponse(request: Request, response: NetworkResponse<Any>) {
                listener?.onSuccess()
            }

            override fun onFailure(request: Request?, t: Throwable) {
                listener?.onFailure(t.message)
            }
        })
    }

    /**
     * On success the init info and receipt time are saved before the listener is told, then device
     * info is sent with a listener that ignores the result; on failure the time is still saved, so
     * it records the last attempt whatever the outcome.
     */
    override fun initEmKit(identityGuid: String?, listener: EmKitInitListener?) {
        network.initEmKit(identityGuid, object : NetworkListener<EmKitInit> {
            override fun onResponse(request: Request, response: NetworkResponse<EmKitInit>) {

                persistence.saveEmKitInitInfo(response.body())
                persistence.saveInitReceivedTime(VzCalendar().timeInMillis)

                listener?.onSuccess()
                sendDeviceInfo(object : DeviceInfoListener {
                    override fun onFailure(errorMessage: String?) {
                    }

                    override fun onSuccess(response: DeviceData) {
                    }
                })

            }

            override fun onFailure(request: Request?, t: Throwable) {
                persistence.saveInitReceivedTime(VzCalendar().timeInMillis)
                listener?.onFailure(t.message)
            }
        })
    }

    override fun sendDeviceInfo(listener: DeviceInfoListener?) {
        // The last uploaded snapshot is loaded before the ad-info request so the comparison below
        // is against what the server already has.
        val deviceInfo = persistence.loadDeviceInfo()
        device.loadDeviceAdInfo(object : DeviceInfoListener {
            override fun onFailure(failureMessage: String?) {
                listener?.onFailure(failureMessage)
            }

            override fun onSuccess(response: DeviceData) {
                val vzUserId = vzUserId
                // The user id is checked before the device key, so a missing id is reported even
                // when the key is also absent.
                if (vzUserId.isNullOrEmpty()) {
                    listener?.onFailure("Examplecorp User ID not found")
                } else if (response.deviceKey.isNullOrEmpty()) {
                    listener?.onFailure("Firebase Token ID not found")
                } else {
                    val newDeviceInfo = DeviceInfo(vzUserId, response)
                    // Equal DeviceInfo values skip the network call and report success straight
                    // away with the fresh device data.
                    if ( newDeviceInfo != deviceInfo ) {
                        network.setDeviceInfo(vzUserId, response, object : BaseResponseLessListener() {
                            override fun onResponse(request: Request) {
                                // The snapshot is saved only after the server accepts it, so a
                                // failed upload leaves the old value in place and the next call
                                // tries again.
                                persistence.saveDeviceInfo(newDeviceInfo)
                                listener?.onSuccess(response)
                            }

                            override fun onFailure(request: Request?, t: Throwable) {
                                listener?.onFailure(t.message)
                            }
                        })
                    } else {
                        listener?.onSuccess(response)
                    }
                }
            }
        })
    }


}
