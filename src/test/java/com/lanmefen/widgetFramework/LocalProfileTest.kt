/*
 * Merges an identity profile with an app-user profile through
 * UpdateLocalUserProfileUseCase.byProfile, then applies a property map with byProperties. Each
 * result is read from WidgetUserManager.profileDataFlow. That flow is shared state, so the test
 * sets it back to null at the end.
 */
package com.lanmefen.widgetFramework

import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.user.ProfileHolder
import com.lanmefen.widgetFramework.models.user.ProfileProperty
import com.lanmefen.widgetFramework.useCases.auth.UpdateLocalUserProfileUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.alnovex.venueidentity.model.ProfileProperty as IdentityProperty

/**
 * The local profile after sign-in: non-blank app-user properties win over the identity profile,
 * blank or missing ones fall back to it; a later property update replaces the fields it names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalProfileTest {

    @Test
    fun appUserPropertiesWinOverTheIdentityProfileAndUpdatesReplaceThem() = runBlocking {
        val profile = VzUserProfile(
            "guid-1", "vz-1", listOf(
                IdentityProperty("firstName", "Ann"),
                IdentityProperty("lastName", "Lee"),
                IdentityProperty("email", "ann@example.com"),
                IdentityProperty("postalCode", "10001")
            )
        )
        // The app user has a non-blank first name and a blank last name, and no email or postal
        // code. The last three should therefore come from the identity profile.
        val appUser = ProfileHolder(listOf(ProfileProperty("firstName", "Bea"), ProfileProperty("lastName", "")))

        UpdateLocalUserProfileUseCase().byProfile(profile, appUser)
        // The !! fails the test if the merge published no profile.
        val local = WidgetUserManager.profileDataFlow.value!!
        assertEquals("Bea", local.firstName)
        assertEquals("Lee", local.lastName)
        assertEquals("10001", local.postalCode)
        assertEquals("ann@example.com", local.email)
        // The user id comes from the profile's second constructor argument, not from its property
        // list.
        assertEquals("vz-1", local.vzUserId)

        // Only the postal code is named, so every other field must keep its merged value.
        UpdateLocalUserProfileUseCase().byProperties(mapOf("postalCode" to "94105"))
        val updated = WidgetUserManager.profileDataFlow.value!!
        assertEquals("94105", updated.postalCode)
        assertEquals("Bea", updated.firstName)
        // Clears the shared flow so that later tests start with no profile.
        WidgetUserManager.profileDataFlow.value = null
    }
}
