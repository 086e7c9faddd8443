/*
 * Reads the current value of the user manager's profile flow synchronously, without suspending;
 * null means no profile is held.
 */
package com.lanmefen.widgetFramework.useCases.auth

import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.models.user.IdentityUserObjectLocal

internal class GetUserIdentityDataUseCase(private val userManager: WidgetUserManager) {
    operator fun invoke(): IdentityUserObjectLocal? {
        return userManager.profileDataFlow.value
    }
}
