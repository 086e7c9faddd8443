/*
 * Declares the init contracts. InitCore exposes the stored user id, init info, ad values and
 * framework URLs, and starts network calls that each report to a listener or notifier. DeviceCore
 * exposes device identifiers and loads ad info.
 */
package com.alnovex.initv2.core

import com.alnovex.initv2.holder.EmkitUpdateUserNotifier

/**
 * The init side of the SDK: the framework user id, the init call, application data, user updates
 * and device info.
 */
interface InitCore {
    val vzUserId: String?
    val emkitInfo: String?
    val initReceivedTime: Long?
    val adId: String?
    var adOptIn: Boolean

    fun setVzUserId(VzUserId: String)
    fun setAdId(adId: String)
    fun clearVzUserId()
    fun clearEmkitInfo()
    fun getApplicationInfo(listener: ApplicationDataListener?)
    fun getSightingURL(): String?
    fun getBeaconsURL(): String?
    fun updateUserInfo(appUserId: String?, profileProperties: Map<String, String>?,
                       externalIds: Map<String, String>?, notifier: EmkitUpdateUserNotifier?)
    /**
     * Does the same update, with an extra map of extraData alongside the profile properties and
     * external ids.
     */
    fun updateUserInfo(appUserId: String?, profileProperties: Map<String, String>?,
                       externalIds: Map<String, String>?, extraData: Map<String, String>?,
                       notifier: EmkitUpdateUserNotifier?)
    fun emKitUserLogOut(listener: SignOutListener?)
    fun initEmKit(identityGuid: String?, listener: EmKitInitListener?)
    fun sendDeviceInfo(listener: DeviceInfoListener?)
}

interface DeviceCore {
    /**
     * Each device value is nullable, so callers must handle a missing one.
     */
    val deviceKey: String?
    val androidId: String?
    val deviceModel: String?
    val carrierName: String?

    fun loadDeviceAdInfo(listener: DeviceInfoListener)
}
