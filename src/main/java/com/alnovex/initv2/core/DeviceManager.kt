package com.alnovex.initv2.core

import android.content.Context

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.alnovex.initv2.EmkitInstance
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.persistence.DevicePersistence

/**
 * {@hide}
 * Class that communicates with the Device information stored on the Android device, such as information
 * required for initialization or sending data to the framework services.
 */
class DeviceManager(private val context: Context, private val persistence: DevicePersistence) :
  DeviceCore {

  private val deviceData: DeviceData

  init {
    val instance = EmkitInstance.getInstance(context)
    deviceData = DeviceData(instance.deviceId)

    deviceData.androidId = persistence.getAndroidId(context)
    deviceData.model = persistence.getDeviceModel()
    deviceData.carrierName = persistence.getCarrierName(context)
  }

  override val deviceKey: String?
    get() = deviceData.deviceKey

  override val androidId: String?
    get() = deviceData.androidId

  override val deviceModel: String?
    get() = deviceData.model

  override val carrierName: String?
    get() = deviceData.carrierName

  /**
   * Calls Google Play Services to load Google Advertising Information. This requires a call to the
   * Google Play Services method, which requires a background thread. The new thread allows loading
   * of this information to not interfere with the rest of the SDK if the user of the app does not
   * make similar calls on a background thread.
   *
   * @param listener
   * Listener for the response, either a success or failure. This response includes successfully
   * retrieved information from the device.
   */
  override fun loadDeviceAdInfo(listener: DeviceInfoListener) {
    // Fill the device key from persistence only when it is still empty, so a key already held is
    // kept. This runs on the caller's thread, before the background thread starts.
    if (deviceData.deviceKey.isNullOrEmpty()) {
      deviceData.deviceKey = persistence.deviceId
    }
    val apiAvailability = GoogleApiAvailability.getInstance()
    if (apiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
      // A new thread is started for every call. The listener is therefore called on that thread,
      // not on the caller's thread.
      Thread {
        try {
          val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
          if (adInfo != null) {
            deviceData.adId = adInfo.id
            // Opt-in is the inverse of the limit-ad-tracking flag.
            deviceData.optIn = !adInfo.isLimitAdTrackingEnabled
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }

        if (!deviceData.adId.isNullOrEmpty()) {
          // The listener is notified before the ad id and opt-in are persisted.
          listener.onSuccess(deviceData)
          persistence.saveAdId(deviceData.adId)
          persistence.saveAdOptIn(deviceData.optIn)
        } else {
          listener.onFailure("Couldn't find the Google Advertising Id")
        }
      }.start()
    } else {
      // In this case the failure is reported synchronously, on the caller's thread.
      listener.onFailure("Google Play Services are not available")
    }
  }
}
