/*
 * Persists init results in the shared "emkit_info" preference file. This covers user ids,
 * application data, advertising id and opt-in, device info as JSON, and the init received time.
 * saveEmKitInitInfo writes the user ids and then hands the application data to
 * saveApplicationData. That method stamps a save time and stores the data both as JSON and as two
 * separate URL keys. loadApplicationData honours a 24-hour limit from that stamp, but the URL
 * loaders do not. Every write uses apply(), so values are visible in memory at once and are
 * written to disk in the background.
 */
package com.alnovex.initv2.persistence

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit

import java.util.Calendar

class InitPersistenceManager(context: Context) : InitPersistence {

    companion object {
        private const val EM_KIT_SHARED_PREFS = "emkit_info"
        private const val EM_KIT_USER_ID_PREF = "emp2UserId"
        private const val EM_KIT_VZ_USER_ID_PREF = "vzUserId"
        private const val EM_KIT_INIT_APP_SAVED_AT_PREF = "em_kit_app_data_saved_time"
        private const val EM_KIT_INIT_DATA_PREF = "emkit_init_details"
        private const val EM_KIT_INIT_RECEIVED_TIME = "initReceivedTime"
        private const val EM_KIT_URL_SIGHTING_PREF = "sightingURL"
        private const val EM_KIT_URL_BEACON_PREF = "beaconsURL"
        private const val EM_KIT_AD_ID = "advertisingId"
        private const val EM_KIT_AD_ID_OPT_IN = "advertisingIdOptIn"
        private const val EM_KIT_DEVICE_DATA_PREF = "em_kit_device_data"
    }

    /**
     * This is the same file that DevicePersistenceManager uses, so its advertising keys hold the
     * same values as the ones here.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
            EM_KIT_SHARED_PREFS,
            Context.MODE_PRIVATE
    )

    /**
     * Reads "emp2UserId", not "vzUserId". saveEmKitInitInfo writes both keys, but the save and
     * delete methods here touch only this one.
     */
    override fun loadVzUserId(): String? {
        return sharedPreferences.getString(EM_KIT_USER_ID_PREF, null)
    }

    override fun saveVzUserId(VzUserId: String) {
        sharedPreferences.edit().run {
            putString(EM_KIT_USER_ID_PREF, VzUserId)
            apply()
        }
    }

    /**
     * Putting null removes the key, so loadVzUserId then returns null.
     */
    override fun deleteVzUserId() {
        sharedPreferences.edit().run {
            putString(EM_KIT_USER_ID_PREF, null)
            apply()
        }
    }

    /**
     * A null emKitInit removes both user-id keys, and saveApplicationData(null) then writes
     * nothing.
     */
    override fun saveEmKitInitInfo(emKitInit: EmKitInit?) {
        sharedPreferences.edit().run {
            val application = emKitInit?.application
            putString(EM_KIT_USER_ID_PREF, emKitInit?.vzUserId)
            putString(EM_KIT_VZ_USER_ID_PREF, emKitInit?.vzUserId)
            apply()
            // This call resolves to this class's method, which opens its own editor, not the
            // editor of the enclosing run block.
            saveApplicationData(application)
        }
    }

    /**
     * Returns only the stored "vzUserId" value, not the application data.
     */
    override val emKitInitInfo: String?
        get() = sharedPreferences.getString(EM_KIT_VZ_USER_ID_PREF, null)

    override fun deleteEmKitInitInfo() {
        sharedPreferences.edit().run {
            putString(EM_KIT_VZ_USER_ID_PREF, null)
            apply()
        }
    }

    /**
     * The timestamp is written only for non-null data. A null call therefore leaves earlier data
     * and its 24-hour window unchanged.
     */
    override fun saveApplicationData(applicationData: ApplicationData?) {
        sharedPreferences.edit().run {
            if (applicationData != null) {
                putLong(EM_KIT_INIT_APP_SAVED_AT_PREF, Calendar.getInstance().timeInMillis)
                putString(EM_KIT_URL_SIGHTING_PREF, applicationData.sightingURL)
                putString(EM_KIT_URL_BEACON_PREF, applicationData.beaconsURL)
                putString(EM_KIT_INIT_DATA_PREF, Gson().toJson(applicationData))
            }
            apply()
        }
    }

    override fun loadApplicationData(): ApplicationData? {
        val lastSaved = sharedPreferences.getLong(EM_KIT_INIT_APP_SAVED_AT_PREF, 0)
        // Stored application data is only used for 24 hours after it was saved
        if (Calendar.getInstance().timeInMillis - lastSaved < (24 * 60 * 60 * 1000)) {
            val applicationDataString = sharedPreferences.getString(EM_KIT_INIT_DATA_PREF, null)
            if (applicationDataString != null) {
                // Gson fills fields by reflection, so fields missing from the JSON can come back
                // null even when the Kotlin type is non-null.
                return Gson().fromJson(applicationDataString, ApplicationData::class.java)
            }
        }
        return null
    }

    override fun loadAdId(): String? {
        return sharedPreferences.getString(EM_KIT_AD_ID, null)
    }

    /**
     * Stores the value as given, without the empty-string substitution that
     * DevicePersistenceManager.saveAdId applies.
     */
    override fun saveAdId(adId: String) {
        sharedPreferences.edit().run {
            putString(EM_KIT_AD_ID, adId)
            apply()
        }
    }

    override fun loadAdOptIn(): Boolean {
        return sharedPreferences.getBoolean(EM_KIT_AD_ID_OPT_IN, false)
    }

    override fun saveAdOptIn(adOptIn: Boolean) {
        sharedPreferences.edit().run {
            putBoolean(EM_KIT_AD_ID_OPT_IN, adOptIn)
            apply()
        }
    }

    /**
     * Returns the URL from the last non-null application data, with no 24-hour limit.
     */
    override fun loadSightingURL(): String? {
        return sharedPreferences.getString(EM_KIT_URL_SIGHTING_PREF, null)
    }

    override fun loadBeaconsURL(): String? {
        return sharedPreferences.getString(EM_KIT_URL_BEACON_PREF, null)
    }

    override fun loadDeviceInfo(): DeviceInfo? {
        val deviceDataString = sharedPreferences.getString(EM_KIT_DEVICE_DATA_PREF, null)
        // An empty stored string is treated like a missing one.
        return if (deviceDataString != null && deviceDataString.isNotEmpty()) {
            Gson().fromJson(deviceDataString, DeviceInfo::class.java)
        } else {
            null
        }
    }

    override fun saveDeviceInfo(deviceInfo: DeviceInfo) {
        sharedPreferences.edit().run {
            putString(EM_KIT_DEVICE_DATA_PREF, Gson().toJson(deviceInfo))
            apply()
        }
    }

    override fun saveInitReceivedTime(initReceivedTime: Long) {
        sharedPreferences.edit().run {
            putLong(EM_KIT_INIT_RECEIVED_TIME, initReceivedTime)
            apply()
        }
    }

    override fun loadInitReceivedTime(): Long? {
        // Never null in practice, because a missing value comes back as 0.
        return sharedPreferences.getLong(EM_KIT_INIT_RECEIVED_TIME, 0)
    }
}
