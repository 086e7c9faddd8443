/*
 * Logs each profile and, once Airship is initialized, passes its id to updateAirshipContact, or
 * null when the profile is null.
 */
package com.lanmefen.widgetFramework.delegates

import com.lanmefen.widgetFramework.config.WidgetFwkConfigurator
import com.lanmefen.widgetFramework.models.user.IdentityUserObjectLocal
import timber.log.Timber

internal suspend fun WidgetActivityDelegate.handleProfile(profile: IdentityUserObjectLocal?) {
    if (WidgetFwkConfigurator.initializedAirship.value) {
        updateAirshipContact(profile?.id)
    }
    Timber.tag("#ActivityDelegate").d("Profile: $profile")
}
