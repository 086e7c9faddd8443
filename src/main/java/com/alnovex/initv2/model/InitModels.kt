package com.alnovex.initv2.model

import com.google.gson.annotations.SerializedName

/**
 * A deep link that failed, with its error code.
 */
class EmkitError {
    var deeplinkUrl: String? = null
    var emkitErrorCode: EmkitErrorCode? = null
}

enum class EmkitProxyEnum {
    GET, POST, PUT
}

/**
 * A call made through the framework proxy: targetUrl is appended to the app's proxy path.
 */
class EmkitProxyRequestObject {
    var requestType: EmkitProxyEnum? = null
    var targetUrl: String? = null
    var payload: Any? = null
    var customHeaders: Map<String, String>? = null
    var contentType: String? = null
    var isAttachUserToken: Boolean = false
    var userRequest: Any? = null
}

/**
 * Colours and texts used by the wallet screens.
 */
class EmkitAppearanceConfig {
    var primaryColor: String? = null
    var primaryTextColor: String? = null
    var secondaryColor: String? = null
    var secondaryTextColor: String? = null
    var isDisplayCCPromoText: Boolean = false
    var promoCardType: String? = null
    var promoCardDiscountPercentage: String? = null
    var tournamentID: String? = null
    var walletConfigDescription: String? = null
    var navBarImage: String? = null
    var backButtonColor: String? = null
}

data class Geofence(
    val id: String?,
    val latitude: Double?,
    val longitude: Double?,
    val radius: Double?
)

/**
 * An inbox message.
 */
class EmkitMessageObject {
    var id: String? = null
    var instantPushId: Long = 0
    var title: String? = null
    var message: String? = null
    var type: String? = null
    var deeplinkUrl: String? = null
    var isRead: Boolean = false
    var receivedAt: String? = null
}

/**
 * One page of inbox messages.
 */
class EmkitMessageObjectData {
    var content: List<EmkitMessageObject>? = null
    var totalElements: Int = 0
    var totalPages: Int = 0
}

data class NotificationResponse(val status: String?)

data class NotificationCategory(
    val notificationCategoryKey: String,
    val notificationCategoryValue: String
)

class NotificationCategoryObject {
    var key: String? = null
    var value: String? = null
    var isEnabled: Boolean = false
}

/**
 * One sighting sent to the framework's sighting URL.
 */
class EmkitSightingObject {
    var battery_level: String? = null
    var receiver_id: String? = null
    var receiver_owner_id: String? = null
    var receiver_name: String? = null
    var transmitter_id: String? = null
    var transmitter_owner_id: String? = null
    var transmitter_name: String? = null
    var triggering_event: String? = null
    var time: String? = null
    var emKitApiKey: String? = null
}

class EmkitSightingsResponse {
    var errorCode: String? = null
    var message: String? = null
    var title: String? = null
    var deeplinkUrl: String? = null
}

class UserCurrentPlaces {
    var placeName: String? = null
}

/**
 * The user and the places the user is at, sent with the menu requests.
 */
class MenuJsonData {
    var appUserId: String? = null
    var userCurrentPlaces: List<UserCurrentPlaces>? = null
}

class UserProfile {
    var propertyName: String? = null
    var propertyValue: String? = null
}

/**
 * The app user as the framework returns it: its profile properties.
 */
class UpdateUser {
    var appUserId: String? = null
    var userProfile: List<UserProfile>? = null
}

/**
 * The app user record of the framework.
 */
class UserAppData {
    var appUserId: String? = null
    var userProfile: List<UserProfile>? = null
    @SerializedName("externalUserIds")
    var externalUserIds: Map<String, String>? = null
}
