/*
 * Contract for the init network calls; each reports through a listener instead of returning a
 * value. Only setDeviceInfo requires a non-null user id, and its listener gets no typed body.
 */
package com.alnovex.initv2.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.new_model.EmKitInit
import com.lanmefen.utils.network.BaseResponseLessListener
import com.lanmefen.utils.network.NetworkListener
import okhttp3.RequestBody

/**
 * The init endpoints of the framework.
 */
interface InitNetworkCore {
    fun initEmKit(identityGuid: String?, listener: NetworkListener<EmKitInit>)
    fun getApplicationInfo(listener: NetworkListener<ApplicationData>)
    fun updateUserData(vzUserId: String?, body: RequestBody, listener: NetworkListener<UserAppData>)
    fun emKitUserLogOut(vzUserId: String?, listener: NetworkListener<Any>)
    fun setDeviceInfo(vzUserId: String, deviceData: DeviceData, listener: BaseResponseLessListener)
}
