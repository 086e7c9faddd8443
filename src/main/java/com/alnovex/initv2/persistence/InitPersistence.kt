/*
 * Contracts for two stores. InitPersistence keeps the user id, init info, application data, ad
 * values, URLs, the last accepted device info and the init time. DevicePersistence reads device
 * identifiers and keeps its own ad values.
 */
package com.alnovex.initv2.persistence

import android.content.Context
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit

interface InitPersistence {
    val emKitInitInfo: String?

    fun loadVzUserId(): String?
    fun saveVzUserId(VzUserId: String)
    fun deleteVzUserId()
    fun saveEmKitInitInfo(emKitInit: EmKitInit?)
    fun deleteEmKitInitInfo()
    fun saveApplicationData(applicationData: ApplicationData?)
    fun loadApplicationData(): ApplicationData?
    fun loadAdId(): String?
    fun saveAdId(adId: String)
    /**
     * Returns a plain Boolean, so an implementation must choose a value when nothing is saved.
     */
    fun loadAdOptIn(): Boolean
    fun saveAdOptIn(adOptIn: Boolean)
    fun loadSightingURL(): String?
    fun loadBeaconsURL(): String?
    fun loadDeviceInfo(): DeviceInfo?
    fun saveDeviceInfo(deviceInfo: DeviceInfo)
    fun saveInitReceivedTime(initReceivedTime: Long)
    /**
     * Nullable, so callers must handle a missing time.
     */
    fun loadInitReceivedTime(): Long?
}

interface DevicePersistence {
    val deviceId: String?

    fun getAndroidId(context: Context): String?
    fun getDeviceModel(): String
    fun getCarrierName(context: Context): String?
    fun loadAdId(): String?
    fun saveAdId(adId: String?)
    fun loadAdOptIn(): Boolean
    fun saveAdOptIn(adOptIn: Boolean)
}
