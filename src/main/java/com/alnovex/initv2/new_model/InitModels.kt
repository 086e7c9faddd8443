package com.alnovex.initv2.new_model

/**
 * Body of the init call: the framework user id and the application data.
 */
data class EmKitInit(
        val vzUserId: String?,
        val application: ApplicationData?
)

data class ProximityServices(
        val lowBattery: String?,
        val radiusBle: String?,
        val gimbalBle: String?
)

/**
 * Device values sent with the device info; deviceKey is the push token.
 */
data class DeviceData(var deviceKey: String?) {
    var androidId: String? = null
    var model: String? = null
    var carrierName: String? = null
    var adId: String? = null
    var optIn: Boolean = false

    override fun equals(other: Any?): Boolean =
            other is DeviceData && deviceKey == other.deviceKey && androidId == other.androidId &&
                    model == other.model && carrierName == other.carrierName && adId == other.adId &&
                    optIn == other.optIn

    override fun hashCode(): Int = listOf(deviceKey, androidId, model, carrierName, adId, optIn).hashCode()
}

/**
 * The device info last accepted by the server for a user.
 */
data class DeviceInfo(
        val vzUserId: String,
        val deviceData: DeviceData
)
