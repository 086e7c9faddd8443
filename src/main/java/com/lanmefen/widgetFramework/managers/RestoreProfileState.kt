/*
 * Restores the saved profile from a bundle, pushing the same parcelable into WidgetUserManager's
 * state flow and then its update flow, as updateProfileData does.
 */
package com.lanmefen.widgetFramework.managers

import android.os.Build
import android.os.Bundle
import com.lanmefen.widgetFramework.models.user.IdentityUserObjectLocal

/**
 * Restores the profile state from the given bundle.
 *
 * @param outState The bundle containing the profile state.
 */
internal suspend fun restoreProfileState(outState: Bundle) {
    // A missing key gives null, which isLoggedIn then reads as logged out.
    WidgetUserManager.profileDataFlow.emit(
        when {
            // API 33 and later use the typed overload; older levels use the untyped one.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                outState.getParcelable(
                    "com.lanmefen.vzsportsapp.managers.-profileData",
                    IdentityUserObjectLocal::class.java
                )
            }
            else -> {
                outState.getParcelable(
                    "com.lanmefen.vzsportsapp.managers.-profileData"
                )
            }
        }
    )

    // With no replay, this value reaches only collectors already subscribed.
    WidgetUserManager.profileUpdateFlow.emit(
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                outState.getParcelable(
                    "com.lanmefen.vzsportsapp.managers.-profileData",
                    IdentityUserObjectLocal::class.java
                )
            }
            else -> {
                outState.getParcelable(
                    "com.lanmefen.vzsportsapp.managers.-profileData"
                )
            }
        }
    )
}
