/*
 * Pushes user profile changes into the shared flows held by WidgetUserManager. byProfile builds a
 * new profile object, with a property map only when the holder gives properties, and emits it to
 * both the data flow and the update flow. byProperties instead edits the current value of the data
 * flow.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.user.IdentityUserObjectLocal
import com.lanmefen.widgetFramework.models.user.ProfileHolder
import com.lanmefen.widgetFramework.models.user.UserPropertyMap
import kotlinx.coroutines.flow.update
import timber.log.Timber

class UpdateLocalUserProfileUseCase {

    suspend fun byProfile(profile: VzUserProfile?, profileHolder: ProfileHolder? = null) {
        Timber.tag("#Profile").d("Profile update:: $profile profileHolder: $profileHolder")
        WidgetUserManager.profileDataFlow.emit(IdentityUserObjectLocal(profile, profileHolder?.getUserProperties()?.let {
            UserPropertyMap(it)
        }))
        WidgetUserManager.profileUpdateFlow.emit(IdentityUserObjectLocal(profile, profileHolder?.getUserProperties()?.let {
            UserPropertyMap(it)
        }))
    }

    fun byProperties(properties: Map<String, String>) {
        Timber.tag("#Profile").d("Properties update:: $properties")
        WidgetUserManager.profileDataFlow.update {
            // If the data flow holds null, it stays null, so properties given before any profile
            // has been set are dropped.
            it?.copyAndUpdateObject(properties)
        }
    }
}
