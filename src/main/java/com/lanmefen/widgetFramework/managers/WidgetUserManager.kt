package com.lanmefen.widgetFramework.managers

import com.lanmefen.widgetFramework.models.user.IdentityUserObjectLocal
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Singleton class for managing widget user data.
 */
object WidgetUserManager {
    /**
     * Holds the current profile. Null means logged out, and isLoggedIn reads this value.
     */
    var profileDataFlow = MutableStateFlow<IdentityUserObjectLocal?>(null)
    /**
     * Has no replay or buffer, so late subscribers miss earlier updates and emit waits for current
     * collectors.
     */
    var profileUpdateFlow = MutableSharedFlow<IdentityUserObjectLocal?>()

    /**
     * Replaces the current profile and tells the profile listeners; null logs the user out.
     */
    suspend fun updateProfileData(profile: IdentityUserObjectLocal?) {
        profileDataFlow.emit(profile)
        profileUpdateFlow.emit(profile)
    }

    /**
     * Checks if the user is logged in based on the profile data.
     *
     * @return `true` if the user is logged in, `false` otherwise.
     */
    fun isLoggedIn(): Boolean {
        return profileDataFlow.value != null
    }

    /**
     * Returns the user GUUID from the profile data.
     */
    fun getUserGUUID(): String? {
        // id is preferred. The external "user_identity_GUID" entry is used only when id is null or
        // empty.
        var guuid = profileDataFlow.value?.id
        if (guuid.isNullOrEmpty()) {
            guuid = profileDataFlow.value?.externalUserIds?.get("user_identity_GUID")
        }
        return guuid
    }

    /**
     * Checks if the enroll status is verified.
     *
     * @return True if the enroll status is verified, false if not verified, or null if the status is unknown.
     */
    fun isEnrollStatusVerified(): Boolean? {
        // Null when there is no profile or no externalUserIds. False when the map exists but has
        // no match, including when it is empty.
        var isVerified: Boolean? = null
        profileDataFlow.value?.externalUserIds?.let {
            isVerified = false
            if (it.isNotEmpty()) {
                for (entry in it) {
                    // Either key name matches ignoring case, and the value must equal PIN_VERIFIED
                    // ignoring case.
                    if ((entry.key.equals(
                            "enroll_status",
                            ignoreCase = true
                        ) || entry.key.equals(
                            "idm_enroll_status",
                            ignoreCase = true
                        )) && entry.value.equals(
                            "PIN_VERIFIED",
                            ignoreCase = true
                        )
                    ) {
                        isVerified = true
                        break
                    }
                }
            }
        }
        return isVerified
    }
}
