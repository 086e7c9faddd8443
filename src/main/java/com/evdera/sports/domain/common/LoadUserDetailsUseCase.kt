/*
 * Fetches the current user profile from the widget framework and returns null when the fetch
 * result is a failure.
 */
package com.evdera.sports.domain.common

import com.lanmefen.widgetFramework.managers.WidgetFwkManager
import com.lanmefen.widgetFramework.models.user.ProfileHolder
import javax.inject.Inject

class LoadUserDetailsUseCase @Inject constructor() {

    suspend operator fun invoke(): ProfileHolder? =
        WidgetFwkManager.Utils.vzGetUserProfile().getOrNull()
}
