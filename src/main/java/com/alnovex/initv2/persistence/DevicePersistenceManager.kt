/*
 * Reads device details and keeps advertising settings in the "emkit_info" preference file. The
 * device id is only read here, and no method in this class writes it. The Android ID, model and
 * carrier come from the platform on each call and are never stored. The advertising id and opt-in
 * use the same file and keys as InitPersistenceManager, so either class sees the other's writes.
 */
package com.alnovex.initv2.persistence

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import java.util.Locale

class DevicePersistenceManager(context: Context) : DevicePersistence {

    private val sharedPreferences = context.getSharedPreferences(
            EM_KIT_SHARED_PREFS,
            Context.MODE_PRIVATE
    )

    override val deviceId: String?
        get() = sharedPreferences.getString(EM_KIT_DEVICE_KEY_PREF, null)

    /**
     * Uses the caller's context, not the one given to the constructor.
     */
    override fun getAndroidId(context: Context): String? {
        return Settings.Secure.getString(
                context.contentResolver, Settings.Secure.ANDROID_ID
        )
    }

    /**
     * capitalize() uppercases only the first character. For example, manufacturer "acme" with
     * model "X1" gives "Acme X1", while model "Acme X1" already starts with the manufacturer and
     * stays "Acme X1".
     */
    override fun getDeviceModel(): String =
            Build.MANUFACTURER.let { manufacturer ->
                Build.MODEL.let { model ->
                    // Skip the manufacturer prefix when the model name already starts with it
                    if (model.lowercase(Locale.getDefault()).startsWith(manufacturer.lowercase(Locale.getDefault())))
                        model.capitalize()
                    else
                        "$manufacturer $model".capitalize()
                }
            }

    /**
     * Prefers the network operator name and falls back to the SIM operator name when that is null
     * or empty, and the fallback may itself be empty.
     */
    override fun getCarrierName(context: Context): String? =
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).let { telephonyManager ->
                telephonyManager.networkOperatorName.let { carrierName ->
                    if (carrierName.isNullOrEmpty())
                        telephonyManager.simOperatorName
                    else
                        carrierName
                }
            }


    companion object {
        private const val EM_KIT_SHARED_PREFS = "emkit_info"
        private const val EM_KIT_AD_ID_PREF = "advertisingId"
        private const val EM_KIT_AD_ID_OPT_IN_PREF = "advertisingIdOptIn"
        private const val EM_KIT_DEVICE_KEY_PREF = "device_id"
    }

    override fun loadAdId(): String? {
        return sharedPreferences.getString(EM_KIT_AD_ID_PREF, null)
    }

    override fun saveAdId(adId: String?) {
        sharedPreferences.edit().run {
            // A null or empty id is stored as "", so after this call loadAdId returns "" rather
            // than null.
            putString(EM_KIT_AD_ID_PREF, if (adId.isNullOrEmpty()) "" else adId)
            apply()
        }
    }

    override fun loadAdOptIn(): Boolean {
        // Defaults to false when no choice has been saved.
        return sharedPreferences.getBoolean(EM_KIT_AD_ID_OPT_IN_PREF, false)
    }

    override fun saveAdOptIn(adOptIn: Boolean) {
        sharedPreferences.edit().run {
            putBoolean(EM_KIT_AD_ID_OPT_IN_PREF, adOptIn)
            apply()
        }
    }
}
